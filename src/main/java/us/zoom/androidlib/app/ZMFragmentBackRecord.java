/*
 * Records a fragment through a weak reference, so holding a record does not keep the fragment from
 * being garbage-collected; once it is collected, getFragment and getArgs both return null.
 */
package us.zoom.androidlib.app;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public class ZMFragmentBackRecord {
    private WeakReference<Fragment> fragmentWeakReference;

    public ZMFragmentBackRecord(@NonNull Fragment fragment) {
        fragmentWeakReference = new WeakReference<>(fragment);
    }

    @Nullable
    public Fragment getFragment() {
        return fragmentWeakReference == null ? null : fragmentWeakReference.get();
    }

    @Nullable
    public Bundle getArgs() {
        if (fragmentWeakReference == null) {
            return null;
        }
        Fragment fragment = fragmentWeakReference.get();
        // Arguments are read from the fragment at call time, not captured when the record was
        // made.
        return fragment == null ? null : fragment.getArguments();
    }
}
