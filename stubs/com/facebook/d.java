// Stand-in for com.facebook.d, a name that no Facebook SDK version holds: builds a fragment
// argument bundle with one string.
package com.facebook;

import android.os.Bundle;

public final class d
{
    private d() {}

    public static Bundle b(String key, String value)
    {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
