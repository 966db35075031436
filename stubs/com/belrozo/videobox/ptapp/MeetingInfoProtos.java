// Stand-in for the native meeting engine type MeetingInfoProtos: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

/**
 * Parsers ignore their bytes: the region and dial-in parsers give null, the template parsers give
 * new empty objects, and meeting info getters give fixed empty values; arrTransferMeeting hands
 * out its own list, which starts empty.
 */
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
    public static class TransferMeetingInfo {
        private final String meetingNumber;
        private final String password;
        private final String topic;
        public TransferMeetingInfo(String meetingNumber, String password, String topic) {
            this.meetingNumber = meetingNumber;
            this.password = password;
            this.topic = topic;
        }
        public String getMeetingNumber() {
            return meetingNumber;
        }
        public String getPassword() {
            return password;
        }
        public String getTopic() {
            return topic;
        }
    }
    public static class arrTransferMeeting {
        private final java.util.List<TransferMeetingInfo> transferMeetingInfo = new java.util.ArrayList<>();
        public java.util.List<TransferMeetingInfo> getTransferMeetingInfoList() {
            return transferMeetingInfo;
        }
        public int getTransferMeetingInfoCount() {
            return transferMeetingInfo.size();
        }
    }
}
