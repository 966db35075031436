package com.belrozo.videobox.conference.ui.dialog;

public class ZMDialogParam extends android.os.Bundle {
    public int intParam;
    public long longParam;
    public ZMDialogParam(int a0, long a1) {
    }
    public ZMDialogParam() {
    }
}
