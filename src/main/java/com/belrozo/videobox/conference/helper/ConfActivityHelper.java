/*
 * Static helpers for the meeting activities, with no fields and no state kept between calls.
 * isConfActivity tells in-meeting activities apart by type, and handleUserLeaveHint starts
 * ZmConfPipActivity once the user moves away from a connected meeting. returnToConf and
 * startConfActivity both launch the class from getConfActivityClass() with the intent flags they
 * are given. handleLeaveContainer passes a Leave tap on to ZmLeaveContainer.onClickLeave. Two text
 * helpers hand back a string they are given, turning null into an empty string.
 */
package com.belrozo.videobox.conference.helper;

public class ConfActivityHelper {
    /**
     * Any subclass of ZmBaseConfActivity also matches, so ZmConfPipActivity counts as a conference
     * activity. A null activity gives false, because instanceof rejects null.
     */
    public static boolean isConfActivity(android.app.Activity activity) {
        return activity instanceof com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
    }
    // The user left the meeting screen (home, another app): while the meeting is on, it goes on in picture-in-picture
    // (ZmConfPipActivity).
    public static void handleUserLeaveHint(android.app.Activity a0, boolean a1) {
        // Each condition cancels the switch: a missing or finishing activity, or an OS below O,
        // where ZmConfPipActivity never enters picture-in-picture. It is also cancelled when the
        // activity already is the picture-in-picture one, which would otherwise start itself
        // again, or when the meeting is not connected.
        if (a0 == null || a0.isFinishing() || !us.zoom.androidlib.utils.ZmOsUtils.isAtLeastO() || a0 instanceof com.belrozo.videobox.conference.ui.ZmConfPipActivity
                || !com.belrozo.videobox.conference.module.confinst.ConfInstMgr.getInstance().getDefaultConfInst().isConfConnected()) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(a0, com.belrozo.videobox.conference.ui.ZmConfPipActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        a0.startActivity(intent);
    }
    public static Class<?> getGrActivityClass() {
        return com.belrozo.videobox.GreenRoomTransformActivity.class;
    }    public static void onStopRecord(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public static Class<?> getConfActivityClass() {
        // This is the class that startConfActivity launches, and so the one that returnToConf
        // brings forward.
        return com.belrozo.videobox.ConfActivityNormal.class;
    }    public static void requestPermissionInPip(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
    }
    // Brings the running meeting screen back to the front.
    public static void returnToConf(android.content.Context a0) {
        // REORDER_TO_FRONT moves an existing instance of the conference activity to the top of its
        // task instead of creating a second one. NEW_TASK lets a context that is not an activity,
        // such as the application, start it.
        startConfActivity(a0, android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }
    public static java.lang.String getWebinarEndMessage(us.zoom.androidlib.app.ZMActivity a0) {
        return "";
    }
    public static void applyLayoutPadding(us.zoom.androidlib.app.ZMActivity a0, android.view.ViewGroup a1) {
    }
    public static java.lang.Object setShareFocusListener(us.zoom.androidlib.app.ZMActivity a0, us.zoom.proguard.ShareFocusListener a1) {
        return null;
    }
    public static void updateAudioSourceView(us.zoom.androidlib.app.ZMActivity a0, android.widget.ImageView a1) {
    }
    public static void onRegulatedUserStatusChanged(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public static java.lang.String buildDeclineMessage(androidx.fragment.app.FragmentActivity a0, com.belrozo.videobox.conference.viewmodel.model.ui.NamedValueInfo a1) {
        return "";
    }
    public static void animateLiveStreamPanel(boolean a0, android.view.View a1) {
    }
    public static void showLobbyErrorDialog(int a0, long a1, androidx.fragment.app.FragmentManager a2) {
    }
    public static void animateLobbyPanel(boolean a0, android.view.View a1) {
    }
    public static java.lang.Object runWhenReady(us.zoom.androidlib.app.ZMActivity a0, Runnable a1) {
        return null;
    }
    public static java.lang.Object registerActivityCallback(us.zoom.androidlib.app.ZMActivity a0, Runnable a1) {
        return null;
    }
    public static void showUserList(us.zoom.androidlib.app.ZMActivity a0, int a1) {
    }
    public static void showAppearanceChangeResult(androidx.fragment.app.FragmentManager a0, boolean a1) {
    }
    public static void showReclaimHostDialog(long a0, androidx.fragment.app.FragmentManager a1) {
    }
    public static java.lang.Object registerLifecycleListener(us.zoom.androidlib.app.ZMActivity a0, us.zoom.proguard.ShareFocusListener a1) {
        return null;
    }
    public static void stopShare(us.zoom.androidlib.app.ZMActivity a0) {
    }
    // The message as the screen reader announces it.
    public static java.lang.String formatChatMessageForAccessibility(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
        // Callers can hand the result straight to a view without a null check, since null becomes
        // an empty string. Any other text comes back unchanged.
        return a1 == null ? "" : a1;
    }
    public static java.lang.Object registerRefreshCallback(us.zoom.androidlib.app.ZMActivity a0, Runnable a1) {
        return null;
    }
    public static boolean isWebinarActiveSpeaker(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    /**
     * The context must be non-null, because startActivity is called on it. The flags are added to
     * whatever the intent already carries, so returnToConf gets NEW_TASK and REORDER_TO_FRONT
     * together.
     */
    public static void startConfActivity(android.content.Context context, int flags) {
        android.content.Intent intent = new android.content.Intent(context, getConfActivityClass());
        intent.addFlags(flags);
        context.startActivity(intent);
    }
    // The Leave button: the leave container shows (or closes) its leave panel.
    public static void handleLeaveContainer(us.zoom.androidlib.app.ZMActivity a0, com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer a1) {
        // A null activity or container skips the tap. Because onClickLeave toggles, two calls in a
        // row open the panel and then close it again.
        if (a0 != null && a1 != null) {
            a1.onClickLeave();
        }
    }
    public static void showAudioSourceMenu(int a0, us.zoom.androidlib.app.ZMActivity a1) {
    }
    public static void showQaPanel(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public static void refreshPresentingPrompt(us.zoom.androidlib.app.ZMActivity a0, android.widget.LinearLayout a1, com.belrozo.videobox.view.AvatarView a2, android.widget.TextView a3) {
    }
    public static void onVisibilityChanged(int a0, java.lang.Object a1) {
    }
    public static void startAppShare(us.zoom.androidlib.app.ZMActivity a0, java.lang.Object a1) {
    }
    // The archiving notice: the reason, which already names what is archived.
    public static CharSequence getArchiveDescription(us.zoom.androidlib.app.ZMActivity activity, com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus confStatus, int archiveOptions, java.lang.String reason) {
        // Only the reason decides the result, and null becomes an empty string. For example,
        // reason "Chat" returns "Chat" whatever archiveOptions holds.
        return reason == null ? "" : reason;
    }
}
