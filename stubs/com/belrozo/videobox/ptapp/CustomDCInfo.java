// Stand-in for the native meeting engine type CustomDCInfo: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class CustomDCInfo {
    public java.lang.Object setSelect(boolean a0) {
        return null;
    }
    public java.lang.String isSelect() {
        return "";
    }
    public java.lang.String getName() {
        return "";
    }
}
