package com.belrozo.videobox.confapp.meeting.videoeffects;

public class Tab {
    public com.belrozo.videobox.confapp.meeting.videoeffects.Tab Backgrounds;
    public com.belrozo.videobox.confapp.meeting.videoeffects.Tab Filters;
    public com.belrozo.videobox.confapp.meeting.videoeffects.Tab Effects;
}
