package com.belrozo.videobox.view.mm.message;

public class MeetCardPostRequestInfo {
    public com.belrozo.videobox.ptapp.PTAppProtos.MeetCardPostRequestInfo.Builder newBuilder() {
        return null;
    }
}
