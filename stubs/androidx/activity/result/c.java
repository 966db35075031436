// Stand-in for androidx.activity.result.c, a name that no activity version holds: reports a misuse
// the meeting module wants to know about.
package androidx.activity.result;

import android.util.Log;

public final class c
{
    private c() {}

    public static void e(String message)
    {
        Log.e("Assert", message, new IllegalStateException(message));
    }
}
