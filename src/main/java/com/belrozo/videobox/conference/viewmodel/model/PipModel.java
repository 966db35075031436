package com.belrozo.videobox.conference.viewmodel.model;

public class PipModel {
    public us.zoom.proguard.WaitJoinInfo getWaitJoinInfo() {
        return null;
    }
}
