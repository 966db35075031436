package com.belrozo.videobox.conference.ui;

import android.app.PictureInPictureParams;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.ui.view.ZmMainPipContentLayout;

import us.zoom.androidlib.utils.ZmOsUtils;

/**
 * The meeting shown in picture-in-picture: the meeting's content (ZmMainPipContentLayout) in the small window.
 * Opening the window again brings the conference screen back.
 */
public class ZmConfPipActivity extends ZmBaseConfActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        setContentView(new ZmMainPipContentLayout(this));
        // Picture-in-picture windows exist from Android O on.
        if (ZmOsUtils.isAtLeastO()) {
            enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        ConfUIStatusMgr.getInstance().onPictureInPictureChanged(isInPictureInPictureMode, true);
        if (!isInPictureInPictureMode) {
            finish();
        }
    }
}
