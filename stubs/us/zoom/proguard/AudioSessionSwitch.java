// Stand-in for the native meeting engine type AudioSessionSwitch: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class AudioSessionSwitch {
    public static void setAudioSessionOn(boolean a0) {
    }
    public static java.lang.String create(int a0) {
        return "";
    }
    public static void refresh() {
    }
    public static boolean isBoAvailable() {
        return false;
    }
    public static boolean isBoHelpVisible() {
        return false;
    }
    public static boolean isBoJoinAllowed() {
        return false;
    }
    public static void startBreakout() {
    }
    public static boolean shouldUseCustomTitle() {
        return false;
    }
    public static java.lang.String getTitle(int a0) {
        return "";
    }
    public static boolean canEndMeeting() {
        return false;
    }
    public static boolean isInBo() {
        return false;
    }
    public static boolean canLeaveBo() {
        return false;
    }
    public static boolean isEnabled() {
        return false;
    }
}
