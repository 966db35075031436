/*
 * Static typed read, write and remove calls over one private SharedPreferences file, each looking
 * the file up again through prefs(). Writes use apply, so they reach disk in the background, while
 * reads later in the same process already see the new value.
 */
package com.belrozo.videobox.util;

public class PreferenceUtil {
    // The module's settings, kept in the app's preferences once the SDK has its context; defaults before that.
    private static android.content.SharedPreferences prefs() {
        android.content.Context context = com.belrozo.videobox.VideoBoxApplication.getGlobalContext();
        return context == null ? null : context.getSharedPreferences("ZoomSDKPreferences", android.content.Context.MODE_PRIVATE);
    }
    public static void saveBooleanValue(java.lang.String a0, boolean a1) {
        if (prefs() != null) prefs().edit().putBoolean(a0, a1).apply();
    }
    public static boolean readBooleanValue(java.lang.String a0, boolean a1) {
        // The caller's default is also what SharedPreferences returns for a missing key, so a
        // missing key cannot be told apart from a stored value equal to the default.
        return prefs() == null ? a1 : prefs().getBoolean(a0, a1);
    }
    public static java.lang.String readStringValue(java.lang.String a0, java.lang.String a1) {
        return prefs() == null ? a1 : prefs().getString(a0, a1);
    }
    public static void removeValue(java.lang.String a0) {
        if (prefs() != null) prefs().edit().remove(a0).apply();
    }
    /**
     * Returns the given name unchanged.
     */
    public static java.lang.String getPreferenceName(java.lang.String a0) {
        return a0;
    }
    public static int readIntValue(java.lang.String a0, int a1) {
        return prefs() == null ? a1 : prefs().getInt(a0, a1);
    }
    public static void saveStringValue(java.lang.String a0, java.lang.String a1) {
        if (prefs() != null) prefs().edit().putString(a0, a1).apply();
    }
}
