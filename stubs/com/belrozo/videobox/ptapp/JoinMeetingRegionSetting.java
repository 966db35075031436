// Stand-in for the native meeting engine type JoinMeetingRegionSetting: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class JoinMeetingRegionSetting {
    public com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionSetting parseFrom(byte[] a0) {
        return null;
    }
}
