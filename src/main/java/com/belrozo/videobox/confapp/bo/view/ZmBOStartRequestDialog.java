package com.belrozo.videobox.confapp.bo.view;

public class ZmBOStartRequestDialog {
    public static java.lang.Object showDialog(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.String a2) {
        return null;
    }
}
