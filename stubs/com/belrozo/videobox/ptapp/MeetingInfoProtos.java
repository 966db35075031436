// Stand-in for the native meeting engine type MeetingInfoProtos: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class MeetingInfoProtos {
    public static com.belrozo.videobox.ptapp.AvailableDialinCountry AvailableDialinCountry;
    public static com.belrozo.videobox.ptapp.JoinMeetingRegionSetting JoinMeetingRegionSetting;
    public static java.lang.Object templateSetting;
    public static java.lang.Object arrMeetingTemplates;
    public static class MeetingInfoProto {
    }
    public static class JoinMeetingRegionSetting {
    }
    public static class AvailableDialinCountry {
    }
    public static class templateSetting {
    }
    public static class arrMeetingTemplates {
    }
    public static class arrTransferMeeting {
    }
}
