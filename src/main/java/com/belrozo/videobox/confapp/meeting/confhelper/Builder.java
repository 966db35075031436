package com.belrozo.videobox.confapp.meeting.confhelper;

public class Builder {
    public Builder(com.belrozo.videobox.ConfActivity a0) {
    }
    public Builder() {
    }
}
