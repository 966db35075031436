package com.belrozo.videobox;

public class PasscodeTextUtil {
    // What the field holds, without leading and trailing blanks ("" for an empty field).
    public static java.lang.String getText(android.widget.EditText a0) {
        return a0 == null || a0.getText() == null ? "" : a0.getText().toString().trim();
    }
    public static java.lang.String getInputText(android.widget.EditText a0) {
        return getText(a0);
    }
}
