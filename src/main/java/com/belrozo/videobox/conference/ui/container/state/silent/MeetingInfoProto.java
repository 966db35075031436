package com.belrozo.videobox.conference.ui.container.state.silent;

public class MeetingInfoProto {
}
