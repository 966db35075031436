package com.belrozo.videobox.view.mm;

public class MeetingCardMember {
    public java.lang.Object jid;
    public java.lang.Object avatarUrl;
    public java.lang.Object name;
}
