package us.zoom.androidlib.utils;

public class ZmResourcesUtils {
    // A boolean resource, or the default when the resource is missing.
    public static boolean getBoolean(android.content.Context context, int resId, boolean defValue) {
        try {
            return context.getResources().getBoolean(resId);
        } catch (android.content.res.Resources.NotFoundException e) {
            return defValue;
        }
    }
}
