package com.belrozo.videobox.conference.context;

// The group of UI sessions an activity of the meeting belongs to.
public enum ZmContextGroupSessionType {
    CONF_NORMAL
}
