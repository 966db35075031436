package com.belrozo.videobox.conference.ui.container.state;

public class AvatarParams {
    public java.lang.Object setPath(java.lang.Object a0) {
        return null;
    }
    public java.lang.Object setPath(java.lang.String a0) {
        return null;
    }
}
