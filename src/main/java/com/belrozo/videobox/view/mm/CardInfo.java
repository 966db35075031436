package com.belrozo.videobox.view.mm;

public class CardInfo {
    public java.lang.Object channelId;
    public java.lang.Object chatId;
    public java.lang.String title;
    public java.lang.Object groupId;
    public java.lang.Object name;
    public java.lang.Object jid;
    public long startTime;
    public long endTime;
    public java.lang.Object members;
    public boolean hasRecording;
    public boolean hasChat;
    public java.lang.Object link;
    public int totalCount;
    public java.lang.Object time;
}
