package com.belrozo.videobox.conference.ui;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * In-meeting activity that asks for runtime permissions (camera, microphone, storage) when the meeting needs them.
 */
public class ZmBaseConfPermissionActivity extends ZmBaseConfActivity {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public int zm_checkSelfPermission(@NonNull String permission) {
        return ContextCompat.checkSelfPermission(this, permission);
    }

    // Asks after delayMs; nothing is asked when the permission is already granted.
    public void requestPermission(@NonNull String permission, int requestCode, long delayMs) {
        if (zm_checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        handler.postDelayed(() -> {
            if (!isFinishing()) {
                zm_requestPermissions(new String[]{permission}, requestCode);
            }
        }, delayMs);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
