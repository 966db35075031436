// Stand-in for the native meeting engine type CmmUserList: plain Java, state kept in memory.
package com.belrozo.videobox.confapp;

public class CmmUserList {
    public java.lang.String getLeftUserById(long a0) {
        return "";
    }
}
