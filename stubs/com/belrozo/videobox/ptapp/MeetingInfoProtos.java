// Stand-in for the native meeting engine type MeetingInfoProtos: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class MeetingInfoProtos {
    public static class MeetingInfoProto {
        public java.lang.String getTopic() {
            return "";
        }
        // Start time in seconds.
        public long getStartTime() {
            return 0;
        }
        public java.lang.Object getMeetingNumber() {
            return null;
        }
        public java.lang.String getPassword() {
            return "";
        }
        public boolean getIsSelfTelephonyOn() {
            return false;
        }
        public java.lang.String getOtherTeleConfInfo() {
            return "";
        }
    }
    public static class JoinMeetingRegionSetting {
        public static com.belrozo.videobox.ptapp.MeetingInfoProtos.JoinMeetingRegionSetting parseFrom(byte[] a0) {
            return null;
        }
    }
    public static class AvailableDialinCountry {
        public static com.belrozo.videobox.ptapp.MeetingInfoProtos.AvailableDialinCountry parseFrom(byte[] a0) {
            return null;
        }
    }
    public static class templateSetting {
        public static com.belrozo.videobox.ptapp.MeetingInfoProtos.templateSetting parseFrom(byte[] a0) {
            return new templateSetting();
        }
    }
    public static class arrMeetingTemplates {
        public static com.belrozo.videobox.ptapp.MeetingInfoProtos.arrMeetingTemplates parseFrom(byte[] a0) {
            return new arrMeetingTemplates();
        }
    }
    public static class arrTransferMeeting {
        public java.lang.Object getTransferMeetingInfoList() {
            return null;
        }
    }
}
