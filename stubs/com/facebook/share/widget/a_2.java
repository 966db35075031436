// Stand-in for com.facebook.share.widget.a_2, a name that no Facebook SDK version holds: builds
// fragment argument bundles.
package com.facebook.share.widget;

import android.os.Bundle;

public final class a_2
{
    private a_2() {}

    public static Bundle a(String key1, String value1, String key2, String value2)
    {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }
}
