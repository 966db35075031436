/*
 * Abstract fragment base whose performResume and performStop let callers trigger the real resume
 * or pause directly, logging under the subclass's tag. Each acts only when mResumed shows a change
 * is due. It then mirrors that change into the fragment's view lifecycle registry when ZmUIUtils
 * returns one, and reports whether it acted.
 */
package us.zoom.androidlib.app;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.uicommon.widget.fragment.ZmBaseFragment;

public abstract class ZmMvvmViewPageFragment extends ZmBaseFragment {

    @NonNull
    public abstract String getTAG();

    @Override
    public void onRealResume() {
        super.onRealResume();
        ZMLog.d(getTAG(), "onRealResume: ");

    }

    @Override
    public void onRealPause() {
        super.onRealPause();
        ZMLog.d(getTAG(), "onRealPause: ");

    }

    public boolean performResume() {
        ZMLog.d(getTAG(), "performResume mResumed=%b", mResumed);
        if (!mResumed) {
            onRealResume();
            LifecycleRegistry registry = ZmUIUtils.getFragmentViewLifecycleRegistry(this);
            if (registry != null) {
                // Sends ON_RESUME to the fragment's view lifecycle registry, if there is one, right
                // after the real resume.
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
            }
            return true;
        }
        // When the fragment is already resumed, nothing is called and the registry is left as it
        // is.
        return false;
    }

    public boolean performStop() {
        ZMLog.d(getTAG(), "performStop mResumed=%b", mResumed);
        if (mResumed) {
            onRealPause();
            LifecycleRegistry registry = ZmUIUtils.getFragmentViewLifecycleRegistry(this);
            if (registry != null) {
                // Sends ON_STOP right after the real pause; no separate ON_PAUSE is sent from
                // here.
                registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
            }
            return true;
        }
        return false;
    }
}
