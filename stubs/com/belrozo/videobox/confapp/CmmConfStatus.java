// Stand-in for the native meeting engine type CmmConfStatus: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class CmmConfStatus {
    public boolean isMyself(long a0) {
        return false;
    }
}
