package com.belrozo.videobox.view.mm;

public class MeetingCardPostInfo {
    public java.lang.Object sessionId;
}
