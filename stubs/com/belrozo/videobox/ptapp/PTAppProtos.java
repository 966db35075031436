// Stand-in for the native meeting engine type PTAppProtos: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class PTAppProtos {
    public static java.lang.Object InvitationItem;
    public static com.belrozo.videobox.ptapp.LoginMeetingAuthProtoList LoginMeetingAuthProtoList;
    public static java.lang.Object Download3rdStorageFileByUrlParam;
    public static com.belrozo.videobox.view.mm.message.MeetCardPostRequestInfo MeetCardPostRequestInfo;
    public static class FileStorageBaseResult {
    }
    public static class FileStorageDeleteFileParam {
    }
    public static class FileStorageGetRootNodeInfoResult {
    }
    public static class FileStorageGetShareInfoParam {
    }
    public static class FileStorageGetShareInfoResult {
    }
    public static class FileStorageRootNodeInfo {
    }
    public static class FileStorageSupportedTypeResult {
    }
    public static class InvitationItem {
    }
    public static class MeetCardPostRequestInfo {
        public static class Builder {
        }
    }
    public static class LoginMeetingAuthProtoList {
    }
    public static class FileStorageCreateDownloadLinkResult {
    }
    public static class FileStorageCreateDirectLinkResult {
    }
    public static class FileStorageAuthResult {
    }
    public static class GoogCalendarEvent {
    }
    public static class GoogCalendarEventList {
    }
    public static class VideoDeviceDescriptionListProto {
    }
    public static class CountryCodelistProto {
    }
    public static class MakeGroupResult {
    }
    public static class VideoDeviceDescriptionProto {
    }
    public static class CountryCodePT {
    }
}
