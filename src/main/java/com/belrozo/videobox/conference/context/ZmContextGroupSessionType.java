package com.belrozo.videobox.conference.context;

public class ZmContextGroupSessionType {
    public static com.belrozo.videobox.conference.context.ZmContextGroupSessionType CONF_NORMAL;
    public java.lang.Object ordinal() {
        return null;
    }
}
