package us.zoom.androidlib.utils;

public class ZmSnackbarUtils {
    public static com.google.android.material.snackbar.Snackbar Short(android.view.View a0, java.lang.String a1) {
        return null;
    }
}
