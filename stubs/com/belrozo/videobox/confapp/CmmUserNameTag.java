// Stand-in for the native meeting engine type CmmUserNameTag: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.confapp;

public class CmmUserNameTag {
    public java.lang.String getName() {
        return "";
    }
    public java.lang.String getDesc() {
        return "";
    }
    public java.lang.String getPronouns() {
        return "";
    }
    public boolean isValid() {
        return false;
    }
    public int getBGColor() {
        return 0;
    }
    public int getAccentColor() {
        return 0;
    }
    public int getTextColor() {
        return 0;
    }
}
