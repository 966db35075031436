// Stand-in for the native meeting engine type CmmConfContext: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class CmmConfContext {
    public boolean inSilentMode() {
        return false;
    }
}
