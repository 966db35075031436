package us.zoom.androidlib.utils;

public class ZmCollectionsUtils {
    public static boolean isListEmpty(java.util.ArrayList<String> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.List<String> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.List<com.belrozo.videobox.view.GreenRoomItem> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.ArrayList<com.belrozo.videobox.view.UserItem> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.List<com.belrozo.videobox.view.ScheduledMeetingItem> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.List<PhoneMatch> a0) {
        return false;
    }
    public static boolean isCollectionEmpty(java.util.List<String> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.List<us.zoom.proguard.ChannelPreviewMemberItem> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.List<com.belrozo.videobox.view.mm.MMZoomFile> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.List<com.belrozo.videobox.view.IMAddrBookItem> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.List<us.zoom.androidlib.data.emoji.CommonEmoji> a0) {
        return false;
    }
    public static boolean isCollectionEmpty(java.util.ArrayList<CAP#1> a0) {
        return false;
    }
    public static boolean isListEmpty(java.util.List<us.zoom.proguard.CallMonitorEndpointInfo> a0) {
        return false;
    }
}
