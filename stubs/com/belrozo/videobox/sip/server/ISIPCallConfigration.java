// Stand-in for the native meeting engine type ISIPCallConfigration: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class ISIPCallConfigration {
    // Whether dialling a *67/*mp prefix asks first; on until the user turns it off.
    private boolean prefixPromptEnabled = true;
    public boolean isPrefixPromptEnabled() {
        return prefixPromptEnabled;
    }
    public void setPrefixPromptEnabled(boolean a0) {
        prefixPromptEnabled = a0;
    }
}
