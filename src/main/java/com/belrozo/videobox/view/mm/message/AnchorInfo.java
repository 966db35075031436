package com.belrozo.videobox.view.mm.message;

public class AnchorInfo {
    public java.lang.Object sessionId;
    public java.lang.Object sessionName;
    public int sessionType;
    public java.lang.Object msgGuid;
    public long messageTime;
}
