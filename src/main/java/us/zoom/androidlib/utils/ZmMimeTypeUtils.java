/*
 * MIME and intent helpers in which hasActivityForIntent and selectImageNoDefault do real work. The
 * icon, image, Play Store and gallery methods ignore their arguments and return 0, false or
 * nothing.
 */
package us.zoom.androidlib.utils;

public class ZmMimeTypeUtils {
    // Whether an installed activity handles the intent.
    public static boolean hasActivityForIntent(android.content.Context a0, android.content.Intent a1) {
        // resolveActivity returns null when no installed activity matches, which gives false here.
        return a1.resolveActivity(a0.getPackageManager()) != null;
    }
    public static int getIconForFile(CharSequence a0) {
        return 0;
    }
    public static boolean hasGooglePlayStoreApp(com.belrozo.videobox.VideoBoxApplication a0) {
        return false;
    }
    public static boolean isImageFile(java.lang.String a0) {
        return false;
    }
    public static void addImageToGallery(android.content.Context a0, java.io.File a1, int a2) {
    }
    /** Lets the user pick an image with any installed picker (no default app is set). */
    public static void selectImageNoDefault(us.zoom.androidlib.app.ZMActivity activity, int titleRes, int requestCode) {
        if (activity == null) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(android.content.Intent.CATEGORY_OPENABLE);
        // The chooser appears on every call and no choice is remembered as the default; the result
        // comes back to the activity under requestCode.
        activity.startActivityForResult(android.content.Intent.createChooser(intent, activity.getString(titleRes)), requestCode);
    }
}
