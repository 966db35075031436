package com.belrozo.videobox.view.mm;

public class AvatarParams {
    public java.lang.Object setNameAndJid(java.lang.String a0, java.lang.String a1) {
        return null;
    }
}
