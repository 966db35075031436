/*
 * Turns the platform's lifecycle callbacks into one onRealResume/onRealPause pair whose trigger
 * depends on window mode. In multi-window or picture-in-picture the fragment counts as active from
 * onStart to onStop; otherwise it counts as active from onResume to onPause. mResumed, set by
 * those two methods, keeps onResume from repeating a resume already signalled in onStart, and
 * keeps onStop from repeating a pause already signalled in onPause.
 */
package us.zoom.uicommon.widget.fragment;

import android.app.Activity;
import android.os.Build;

import androidx.fragment.app.Fragment;

public abstract class ZmBaseFragment extends Fragment {
    
    public boolean mResumed;
    
    public ZmBaseFragment() {
        super();
    }
    
    private boolean isInMultWindowMode() {
        Activity act = getActivity();
        if (act == null) {
            return false;
        }
        
        if (Build.VERSION.SDK_INT >= 24) {
            return act.isInMultiWindowMode();
        } else {
            return false;
        }
    }
    
    private boolean isInPictureInPictureMode() {
        Activity act = getActivity();
        if (act == null) {
            return false;
        }
        
        if (Build.VERSION.SDK_INT >= 26) {
            return act.isInPictureInPictureMode();
        } else {
            return false;
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (!isInMultWindowMode() && !isInPictureInPictureMode()) {
            onRealPause();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (!mResumed) {
            onRealResume();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        if (isInMultWindowMode() || isInPictureInPictureMode()) {
            onRealResume();
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (mResumed) {
            onRealPause();
        }
    }
    
    /**
     * Subclasses overriding these must call super, or mResumed stops tracking the state.
     */
    public void onRealPause() {
        mResumed = false;
    }
    
    public void onRealResume() {
        mResumed = true;
    }
}
