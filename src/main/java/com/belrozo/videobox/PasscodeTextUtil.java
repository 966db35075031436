package com.belrozo.videobox;

public class PasscodeTextUtil {
    public static java.lang.String getText(android.widget.EditText a0) {
        return "";
    }
    public static java.lang.String getInputText(android.widget.EditText a0) {
        return "";
    }
}
