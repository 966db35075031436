/*
 * Detects whether the soft keyboard is open, and roughly how tall it is, for one activity. It
 * shows a transparent popup window that is zero pixels wide and full height, with adjust-resize
 * input mode, so the keyboard shrinks the popup. Every layout change of the popup's content
 * recomputes the height and notifies the listeners. Detectors are cached in a static map keyed by
 * activity and obtained through getInstance. A lifecycle observer re-shows the popup on every
 * resume, and on destroy it dismisses the popup, clears the listeners and drops the map entry. The
 * height and the open flag are only as fresh as the popup's last layout pass.
 */
package us.zoom.androidlib.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.R;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.widget.ZMKeyboardDetector;

/**
 * This helper detector used for detect the keyboard open or not and calculate the keyboard height (inaccurately).
 * One detector is kept per activity.
 */
public class ZmKeyboardDetector2 {

    /**
     * One detector per activity, holding the activity strongly until its entry is removed. Entries
     * are removed on destroy, by getInstance for a destroyed activity, or when the posted show
     * finds the content view detached.
     */
    private final static HashMap<Activity, ZmKeyboardDetector2> sKeyboardDetectorsMap = new HashMap<>();

    @Nullable
    private List<ZMKeyboardDetector.KeyboardListener> mKeyboardListeners;

    private boolean mIsKeyboardOpen;
    private int mKeyboardHeight;

    private final ZMActivity mActivity;

    @Nullable
    private PopupWindow mPopupWindow;

    /**
     * The constructor is private so that getInstance alone creates detectors and keeps them one
     * per activity. The observer is what drives showing and teardown.
     */
    private ZmKeyboardDetector2(@NonNull ZMActivity activity) {
        mActivity = activity;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_RESUME:
                        // Each resume replaces the popup with a new one.
                        showPopupWindow();
                        break;
                    case ON_DESTROY:
                        onDestroy();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * This is synchronized on the class and returns null for a destroyed activity, first purging
     * any stale entry. Otherwise it reuses the cached detector or creates and registers one.
     */
    @Nullable
    public static synchronized ZmKeyboardDetector2 getInstance(@NonNull ZMActivity activity) {
        ZmKeyboardDetector2 detector = sKeyboardDetectorsMap.get(activity);
        if (activity.isDestroyed()) {
            if (detector != null) {
                sKeyboardDetectorsMap.remove(activity);
            }
            return null;
        }
        if (detector == null) {
            detector = new ZmKeyboardDetector2(activity);
            sKeyboardDetectorsMap.put(activity, detector);
        }
        return detector;
    }

    private void onDestroy() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }

        if (mKeyboardListeners != null) {
            mKeyboardListeners.clear();
        }
        sKeyboardDetectorsMap.remove(mActivity);
    }

    /**
     * Estimates the keyboard as the part of the decor view that is neither the resized popup nor
     * fixed system UI. For example, a decor height of 2000, a popup height of 1200 and 100 of
     * other decor children give 700 px.
     */
    private void onLayoutChanged(@NonNull View popupContentView) {
        final View decorView = mActivity.getWindow().getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            return;
        }
        final ViewGroup decorViewGroup = (ViewGroup) decorView;
        int fixedUIHeight = 0;

        // Sum the heights of the decor children that do not hold the content view
        final int decorViewChildCount = decorViewGroup.getChildCount();
        for (int i = 0; i < decorViewChildCount; i++) {
            final View childItem = decorViewGroup.getChildAt(i);
            // A child that contains the app content view is the app's own area, so only the
            // remaining children count as fixed UI.
            final View contentView = childItem.findViewById(android.R.id.content);
            if (contentView != null) {
                continue;
            }
            fixedUIHeight += childItem.getHeight();
        }

        mKeyboardHeight = decorView.getHeight() - popupContentView.getHeight() - fixedUIHeight;

        // The threshold is 100 dp, which is 300 px at density 3, so the 700 px example reads as
        // open.
        mIsKeyboardOpen = mKeyboardHeight > ZmUIUtils.dip2px(popupContentView.getContext(), 100);

        // Listeners are called on every layout change, even when the state has not changed, so
        // they can get repeated open or closed calls.
        if (!ZmCollectionsUtils.isCollectionEmpty(mKeyboardListeners)) {
            for (ZMKeyboardDetector.KeyboardListener keyboardListener : mKeyboardListeners) {
                if (mIsKeyboardOpen) {
                    keyboardListener.onKeyboardOpen();
                } else {
                    keyboardListener.onKeyboardClosed();
                }
            }
        }
    }

    private void showPopupWindow() {
        // Dismissing the old popup before building a new one keeps at most one popup showing per
        // detector.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        mPopupWindow = new PopupWindow(mActivity);

        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final View popupContentView = inflater.inflate(R.layout.zm_keyborad_detector_pop, null, false);
        mPopupWindow.setContentView(popupContentView);
        // Zero width keeps the popup from covering anything. Full height lets the resize reflect
        // the space the keyboard takes.
        mPopupWindow.setWidth(0);
        mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // With adjust-resize, the keyboard shrinks the popup window instead of panning it, which
        // the height formula relies on.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The listener is attached before the popup is shown, so the first layout is captured.
        popupContentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                onLayoutChanged(v);
            }
        });

        final View contentView = mActivity.findViewById(android.R.id.content);
        // Without a content view the popup is built but never shown, so no updates arrive.
        if (contentView == null) {
            return;
        }
        // Posting defers the show until the content view can be attached. If it still has no
        // window token, the entry is removed so that a later getInstance builds a fresh detector.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (contentView.getWindowToken() != null) {
                    // If the view is attached to a window then we can show the popup.
                    mPopupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
                } else {
                    sKeyboardDetectorsMap.remove(mActivity);
                }
            }
        });
    }

    /**
     * The list is created on first use. There is no duplicate check, so a listener added twice is
     * called twice.
     */
    public void addKeyboardListener(ZMKeyboardDetector.KeyboardListener keyboardListener) {
        if (mKeyboardListeners == null) {
            mKeyboardListeners = new ArrayList<>();
        }
        mKeyboardListeners.add(keyboardListener);
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public boolean isKeyboardOpen() {
        return mIsKeyboardOpen;
    }
}
