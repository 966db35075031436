// Stand-in for the native meeting engine type ISIPCallConfigration: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.sip.server;

public class ISIPCallConfigration {
    public boolean isPrefixPromptEnabled() {
        return false;
    }
    public void setPrefixPromptEnabled(boolean a0) {
    }
}
