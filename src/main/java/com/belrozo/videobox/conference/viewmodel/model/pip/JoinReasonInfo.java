package com.belrozo.videobox.conference.viewmodel.model.pip;

public class JoinReasonInfo {
    public void setJoiningBO(boolean a0) {
    }
    public void setBOJoinReason(int a0) {
    }
}
