package com.belrozo.videobox.utils.pbx;

public class PbxFormatUtil {
    public static java.lang.Object formatPhoneNumber(java.lang.Object a0, boolean a1) {
        return null;
    }
}
