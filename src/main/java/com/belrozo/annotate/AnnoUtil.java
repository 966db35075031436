/*
 * Static lookups for the annotation screens: getViewModel resolves a view model scoped to the
 * activity in front, and every other method answers with a fixed value. The managers and session
 * come back null, the boolean methods false and the user role 0.
 */
package com.belrozo.annotate;

public class AnnoUtil {
    public static com.belrozo.annotate.AnnoViewMgr getAnnoViewMgr() {
        return null;
    }
    // The annotation view model of the activity in front, if any.
    public static com.belrozo.annotate.viewmodel.ZmAnnoViewModel getViewModel() {
        us.zoom.androidlib.app.ZMActivity activity = us.zoom.androidlib.app.ZMActivity.getFrontActivity();
        // NewInstanceFactory builds ZmAnnoViewModel with its no-argument constructor the first
        // time; later calls on the same activity get that instance back from its ViewModelStore.
        return activity == null ? null : new androidx.lifecycle.ViewModelProvider(activity, new androidx.lifecycle.ViewModelProvider.NewInstanceFactory()).get(com.belrozo.annotate.viewmodel.ZmAnnoViewModel.class);
    }
    public static com.belrozo.annotate.AnnoDataMgr getAnnoDataMgr() {
        return null;
    }
    public static boolean isTablet(android.content.Context a0) {
        return false;
    }
    public static boolean canModifyContent() {
        return false;
    }
    public static boolean canViewCollaborators() {
        return false;
    }
    public static boolean canRenamePage() {
        return false;
    }
    public static boolean canExport() {
        return false;
    }
    /**
     * Answers false for any page id and bitmap, including a null bitmap.
     */
    public static boolean saveImageToAlbum(long a0, android.graphics.Bitmap a1) {
        return false;
    }
    public static boolean canViewPage() {
        return false;
    }
    public static boolean canAddPage() {
        return false;
    }
    public static boolean canDeletePage() {
        return false;
    }
    public static boolean canEditShareLinkSetting() {
        return false;
    }
    public static boolean canMakeAnotherUserOwner() {
        return false;
    }
    public static boolean canDeleteCollaborators() {
        return false;
    }
    public static int getCDCUserRole() {
        return 0;
    }
    public static boolean canChangeCollaboratorsRole() {
        return false;
    }
    public static boolean canChangeTempRole() {
        return false;
    }
    public static com.belrozo.videobox.conference.jni.annotation.AnnotationSession getAnnoSession() {
        return null;
    }
}
