/*
 * Broadcast receiver that watches close-system-dialogs intents and tells a registered listener
 * whether the Home key or the recent-apps key caused them. It logs the extras, reads the "reason"
 * extra, and calls onHomePressed for "homekey" or onRecentPressed for "recentapps". Any other
 * reason, missing extras or a missing listener ends the call with no callback.
 */
package us.zoom.androidlib.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.Set;

import us.zoom.androidlib.util.ZMLog;

public class ZmCloseSystemDialogBroadcastReceiver extends BroadcastReceiver {

    private final String TAG = "ZmCloseSystemDialogBroadcastReceiver";

    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";
    private static final String SYSTEM_HOME_RECENT_APPS = "recentapps";

    @Nullable
    private OnKeyListener mKeyListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            Bundle bundl = intent.getExtras();
            // Without extras there is no reason to read, so nothing further is logged or
            // dispatched.
            if (bundl == null) {
                ZMLog.d(TAG, "bundl == null return ");
                return;
            }
            ZMLog.d(TAG, "ACTION_CLOSE_SYSTEM_DIALOGS intent=" + bundl);

            // The key listing is for logging only and does not affect dispatch.
            Set<String> keys = bundl.keySet();
            ZMLog.d(TAG, "ACTION_CLOSE_SYSTEM_DIALOGS keys=" + keys);
            if (keys != null && !keys.isEmpty()) {
                for (String key : keys) {
                    ZMLog.d(getClass().getName(), "ACTION_CLOSE_SYSTEM_DIALOGS key=" + key);
                }
            }

            String reason = intent.getStringExtra(SYSTEM_REASON);
            ZMLog.d(getClass().getName(), "ACTION_CLOSE_SYSTEM_DIALOGS reason=" + reason);
            ZMLog.d(getClass().getName(), "ACTION_CLOSE_SYSTEM_DIALOGS mKeyListener=" + mKeyListener);

            if (mKeyListener == null) {
                return;
            }
            // Calling equals on the constant keeps a missing reason from throwing; it simply
            // matches neither branch.
            if (SYSTEM_HOME_KEY.equals(reason)) {
                mKeyListener.onHomePressed();
            } else if (SYSTEM_HOME_RECENT_APPS.equals(reason)) {
                mKeyListener.onRecentPressed();
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops dispatch.
     */
    public void setKeyListener(@Nullable OnKeyListener keyListener) {
        this.mKeyListener = keyListener;
    }

    public interface OnKeyListener {
        void onHomePressed();
        void onRecentPressed();
    }
}
