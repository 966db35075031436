package us.zoom.androidlib.utils;

/**
 * Snackbars of the meeting module.
 */
public class ZmSnackbarUtils {
    // A short snackbar with the text, on the screen that holds the view; the caller shows it.
    public static com.google.android.material.snackbar.Snackbar Short(android.view.View a0, java.lang.String a1) {
        return com.google.android.material.snackbar.Snackbar.make(a0, a1, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT);
    }
}
