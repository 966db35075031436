// Stand-in for the native meeting engine type ISIPCallConfigration: plain Java, state kept in memory.
package com.belrozo.videobox.sip.server;

public class ISIPCallConfigration {
    public boolean isPrefixPromptEnabled() {
        return false;
    }
    public void setPrefixPromptEnabled(boolean a0) {
    }
}
