// Stand-in for the native meeting engine type CmmConfStatus: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.confapp;

public class CmmConfStatus {
    public boolean isMyself(long a0) {
        return false;
    }
}
