package com.belrozo.videobox.view.mm;

public class MeetingCardSummaryInfo {
    public java.lang.Object chatName;
    public java.lang.Object members;
}
