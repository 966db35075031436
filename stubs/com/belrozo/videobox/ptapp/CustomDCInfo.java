// Stand-in for the native meeting engine type CustomDCInfo: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class CustomDCInfo {
    public java.lang.Object setSelect(boolean a0) {
        return null;
    }
    public boolean isSelect() {
        return false;
    }
    public java.lang.String getName() {
        return "";
    }
}
