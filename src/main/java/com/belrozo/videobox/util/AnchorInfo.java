package com.belrozo.videobox.util;

public class AnchorInfo {
    public java.lang.Object groupId;
    public java.lang.Object displayName;
    public int chatType;
}
