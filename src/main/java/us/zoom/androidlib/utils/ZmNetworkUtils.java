/*
 * Reads the active network from ConnectivityManager through one private helper; a null context or
 * a missing service means no network. Both public checks count a network only while it is
 * connected.
 */
package us.zoom.androidlib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;

public class ZmNetworkUtils {
    /** True when the device has a connected data network. */
    public static boolean hasDataNetwork(@Nullable Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /** The ConnectivityManager.TYPE_* of the active network, or -1 without one. */
    public static int getDataNetworkType(@Nullable Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A connected Wi-Fi network gives ConnectivityManager.TYPE_WIFI; a network that is still
        // connecting gives -1, the same as none.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    @Nullable
    private static NetworkInfo getActiveNetwork(@Nullable Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo itself returns null when there is no default network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
