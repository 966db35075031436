// Stand-in for the native meeting engine type CmmConfContext: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.confapp;

public class CmmConfContext {
    public boolean inSilentMode() {
        return false;
    }
}
