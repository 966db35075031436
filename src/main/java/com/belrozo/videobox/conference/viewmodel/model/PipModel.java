package com.belrozo.videobox.conference.viewmodel.model;

// The meeting-state model as the wait-to-join screen reads it.
public interface PipModel {
    us.zoom.proguard.WaitJoinInfo getWaitJoinInfo();
}
