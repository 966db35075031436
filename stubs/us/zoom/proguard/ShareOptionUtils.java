// Stand-in for the native meeting engine type ShareOptionUtils: plain Java, state kept in memory.
package us.zoom.proguard;

public class ShareOptionUtils {
    public static void stopScreenShare() {
    }
    public static boolean isShareTypeAllowed(com.belrozo.videobox.confapp.meeting.confhelper.ShareOptionType a0) {
        return false;
    }
}
