package com.belrozo.videobox.confapp.bo;

public class BOUser {
    public int getUserStatus() {
        return 0;
    }
}
