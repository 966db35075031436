// Stand-in for com.google.android.gms.common.internal.a_2, a name that no Play services version
// holds: builds a fragment argument bundle with one int.
package com.google.android.gms.common.internal;

import android.os.Bundle;

public final class a_2
{
    private a_2() {}

    public static Bundle a(String key, int value)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        return bundle;
    }
}
