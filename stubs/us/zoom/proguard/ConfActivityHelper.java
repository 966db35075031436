// Stand-in for the native meeting engine type ConfActivityHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfActivityHelper {
    public static void endMeeting(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static void leaveMeeting(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static void onPasscodeCancelled(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static void leaveConf(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static void onEndedByHost(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static void onRemovedByHost(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static void onMeetingExpired(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static void onSwitchedToOtherDevice(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static void onConnectionLost(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static void handleCallTimeOut(us.zoom.proguard.ConfPasscodeActivity a0) {
    }
    public static java.lang.Object getLeaveReason(int a0) {
        return null;
    }
    public static void onLeaveWithError(us.zoom.proguard.ConfPasscodeActivity a0, java.lang.Object a1, java.lang.String a2) {
    }
}
