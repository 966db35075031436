// Stand-in for the native meeting engine type AudioSessionSwitch: the members the module calls, answering as an engine with nothing loaded;
// the breakout room answers come from the engine's breakout room manager (ZmBOMgr).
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
        return com.belrozo.videobox.confapp.bo.ZmBOMgr.getInstance().isBOControllerStarted();
    }
    public static boolean isBoHelpVisible() {
        return false;
    }
    // The breakout button: shown while there is a room to go to; it opens the room picker or joins the room.
    public static boolean isBoJoinAllowed() {
        return new com.belrozo.videobox.confapp.bo.ZmBOServiceImpl().isBOJoinButtonNeedShow();
    }
    public static void startBreakout() {
        new com.belrozo.videobox.confapp.bo.ZmBOServiceImpl().onClickJoinBO();
    }
    public static boolean shouldUseCustomTitle() {
        return false;
    }
    public static java.lang.String getTitle(int a0) {
        return "";
    }
    public static boolean canEndMeeting() {
        return com.belrozo.videobox.utils.meeting.MeetingUtil.isHost();
    }
    public static boolean isInBo() {
        return com.belrozo.videobox.confapp.bo.ZmBOMgr.getInstance().isInBOMeeting();
    }
    public static boolean canLeaveBo() {
        return isInBo();
    }
    public static boolean isEnabled() {
        return false;
    }
}
