/*
 * Compares two Bundles by content: the same key set, recursion into nested Bundles, and equals for
 * every other value. Two nulls count as equal.
 */
package us.zoom.androidlib.utils;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Set;

public class ZmBundleUtils {
    public static boolean equals(@Nullable Bundle bundle1, @Nullable Bundle bundle2) {
        if (bundle1 == null && bundle2 == null) return true;
        if (bundle1 == null || bundle2 == null) return false;
        if (bundle1.size() != bundle2.size()) return false;
        Set<String> mine = bundle1.keySet();
        // Equal sizes plus containment of bundle2's keys means both bundles hold exactly the same
        // keys.
        if (!mine.containsAll(bundle2.keySet())) {
            return false;
        }
        Object value1;
        Object value2;

        for (String key : mine) {
            value1 = bundle1.get(key);
            value2 = bundle2.get(key);
            if (value1 == null && value2 == null) continue;
            if (value1 == null || value2 == null) return false;
            if (value1 instanceof Bundle && value2 instanceof Bundle) {
                if (!equals((Bundle) value1, (Bundle) value2)) {
                    return false;
                }
                continue;
            }
            // Arrays compare by identity here, so two bundles holding equal but distinct arrays
            // compare unequal.
            if (!value1.equals(value2)) {
                return false;
            }
        }
        return true;
    }


}
