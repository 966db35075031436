package com.belrozo.videobox.conference.module.confinst;

public class ActiveShareUserInfo {
    public int getConfInstType() {
        return 0;
    }
}
