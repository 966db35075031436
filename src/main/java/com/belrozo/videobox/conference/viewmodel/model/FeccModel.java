package com.belrozo.videobox.conference.viewmodel.model;

public class FeccModel {
    public void onFeccCmd() {
    }

    // The answer to a user's request to control this camera: the requester and whether it was granted.
    public long requesterId;
    public boolean approved;

    public void respondFeccRequest(boolean approve, long requesterId) {
        this.requesterId = requesterId;
        this.approved = approve;
    }
}
