/*
 * Static chat helpers in which only the two showToast overloads have an effect. One shows a short
 * toast through the given activity; the other shows a toast through the global context with the
 * caller's duration. Both do nothing if the context or text is null. Every other method returns a
 * fixed null, false, 0, empty string or new empty list, whatever its arguments. saveSortType
 * stores nothing, so getSortType stays 0.
 */
package com.belrozo.videobox.utils.im;

public class ChatColorUtils {
    public static androidx.fragment.app.FragmentManager findFragmentManager(com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment a0) {
        return null;
    }
    /**
     * Needs an activity; from code without one, the other overload goes through the global context
     * instead.
     */
    public static void showToast(us.zoom.androidlib.app.ZMActivity activity, java.lang.String text) {
        if (activity != null && text != null) {
            android.widget.Toast.makeText(activity, text, android.widget.Toast.LENGTH_SHORT).show();
        }
    }
    public static void showToast(java.lang.String text, int duration) {
        // The duration is passed straight to makeText, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        android.content.Context context = com.belrozo.videobox.VideoBoxApplication.getGlobalContext();
        if (context != null && text != null) {
            android.widget.Toast.makeText(context, text, duration).show();
        }
    }
    public static boolean isMeetingLink(java.lang.String a0) {
        return false;
    }
    public static boolean isWebLink(java.lang.String a0) {
        return false;
    }
    public static boolean isJoinLink(java.lang.String a0) {
        return false;
    }
    public static java.lang.String formatDuration(long a0) {
        return "";
    }
    public static int getFileGroupMode() {
        return 0;
    }
    public static boolean isPersonalNoteEnabled() {
        return false;
    }
    public static boolean canDownloadFiles(java.lang.Object a0, com.belrozo.videobox.view.mm.MMMessageItem a1) {
        return false;
    }
    /**
     * A fresh list on each call, so a caller can add to it without affecting later calls.
     */
    public static java.util.List<String> getAnnouncerJids(java.lang.String a0) {
        return new java.util.ArrayList<>();
    }
    public static boolean hasSignatureReminder(java.lang.String a0) {
        return false;
    }
    public static java.lang.String formatVoiceDuration(int a0) {
        return "";
    }
    public static int mapMakeGroupError(java.lang.Object a0) {
        return 0;
    }
    public static int mapAddBuddyError(java.lang.Object a0) {
        return 0;
    }
    public static int getChatColor(int a0) {
        return 0;
    }
    public static com.belrozo.videobox.view.mm.MMZoomFile getMMZoomFile(com.belrozo.videobox.ptapp.mm.MMFileContentMgr a0, java.lang.String a1, java.lang.String a2, int a3, java.lang.Object a4) {
        return null;
    }
    public static com.belrozo.videobox.view.mm.MMZoomFile getZoomFile(com.belrozo.videobox.ptapp.mm.MMFileContentMgr a0, java.lang.String a1, java.lang.String a2, int a3, java.lang.Object a4) {
        return null;
    }
    public static int getSortType() {
        return 0;
    }
    public static void saveSortType(int a0) {
    }
}
