// Stand-in for the native meeting engine type ShareStateHelper: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ShareStateHelper {
    public static void notifyDocumentStatus(androidx.fragment.app.FragmentActivity a0, java.lang.String a1, Integer a2) {
    }
    public static void refreshActiveSource() {
    }
    public static void onPauseShare() {
    }
    public static void onResumeShare() {
    }
    public static void onAnnoInitFailed() {
    }
    public static void releaseAnnoResources() {
    }
    public static boolean needCheckVideo() {
        return false;
    }
    public static void onAnnoViewAttached() {
    }
    public static void onAnnoViewDetached() {
    }
    public static void onActivityDetached(androidx.fragment.app.FragmentActivity a0) {
    }
    public static java.lang.String getCurrentDocId() {
        return "";
    }
    public static void clearShareState() {
    }
    public static void onAttach() {
    }
    public static int getLastError() {
        return 0;
    }
    public static boolean canRetryOpen() {
        return false;
    }
    public static void openDocument(java.lang.String a0, int a1, boolean a2) {
    }
    public static void reopenDocument(java.lang.String a0, int a1, boolean a2) {
    }
    public static void onShareCloudWhiteboardDenied() {
    }
    public static void setShareCancelled(boolean a0) {
    }
    public static void stopShare() {
    }
    public static boolean isSharing() {
        return false;
    }
    public static boolean canShowShareIcon() {
        return false;
    }
    public static void setIconVisible(android.widget.ImageView a0, boolean a1) {
    }
    public static void updateShareState(java.lang.Object a0, boolean a1) {
    }
    public static boolean canShareDocument() {
        return false;
    }
    public static boolean startShare(java.lang.String a0, int a1, boolean a2) {
        return false;
    }
    public static boolean shareDocument(java.lang.String a0, int a1, boolean a2) {
        return false;
    }
    public static int[] getLegalNoticeResIds() {
        return null;
    }
    public static boolean isLegalNoticeRequired() {
        return false;
    }
    public static void refreshShareState(java.lang.Object a0, boolean a1) {
    }
    public static boolean isSharingOut() {
        return false;
    }
    public static boolean isSpecialShareActive() {
        return false;
    }
    public static boolean initAnnoViewMgr(com.belrozo.annotate.AnnoViewMgr a0, java.lang.Object a1, java.lang.Object a2, int a3, int a4, int a5, int a6) {
        return false;
    }
}
