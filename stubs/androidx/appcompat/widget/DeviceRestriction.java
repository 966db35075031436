// Stand-in for androidx.appcompat.widget.DeviceRestriction, a name that no appcompat version holds:
// whether this device may use video effects.
package androidx.appcompat.widget;

import android.os.Build;

public final class DeviceRestriction
{
    private DeviceRestriction() {}

    // Video effects need Android 7 or newer.
    public static boolean isRestricted()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
