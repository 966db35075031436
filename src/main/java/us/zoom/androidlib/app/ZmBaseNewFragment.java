/*
 * Derives a "real" resume and pause from the fragment lifecycle: in multi-window mode they follow
 * onStart and onStop, otherwise onResume and onPause, with mResumed keeping each from firing
 * twice.
 */
package us.zoom.androidlib.app;

public class ZmBaseNewFragment extends ZMFragment {
    public boolean mResumed;

    @Override
    public void onPause() {
        super.onPause();
        if (!isInMultWindowMode()) {
            onRealPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mResumed) {
            this.onRealResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInMultWindowMode()) {
            onRealResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Also covers the multi-window case, where onPause skipped the real pause.
        if (this.mResumed) {
            this.onRealPause();
        }
    }

    public void onRealResume() {
        mResumed = true;
    }

    public void onRealPause() {
        mResumed = false;
    }
}
