package com.belrozo.videobox.view.sip.cbarge;

public class CloudPBX {
    public java.lang.Object getExtension() {
        return null;
    }
}
