/*
 * Concrete cloud annotation view that inflates the older layout and supplies the video hooks its
 * base class calls on attach and detach. When video is running, or was stopped by moving to the
 * background, checkVideoState mutes it through the component manager. It then records in
 * CloudDocumentStatusMgr that video was on before the share, and shows a toast offset below the
 * toolbar when the host is ConfActivity. restoreVideoState unmutes, and the base class calls it on
 * detach only while that flag is set.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.belrozo.videobox.ConfActivity;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.androidlib.widget.ZMToast;
import us.zoom.videomeetings.R;

public class ZmAnnoCloudView extends ZmCmmAnnoCloudView {
    private static final String TAG = "ZmAnnoCloudView";

    public ZmAnnoCloudView(@NonNull Context context) {
        super(context);
    }

    public ZmAnnoCloudView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmAnnoCloudView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.zm_anno_cloud_view_old, null, false);
    }

    @Override
    public void setPipMode(boolean pipMode) {

    }

    @Override
    public void checkVideoState() {
        ZMLog.i(TAG, "checkVideoState");
        VideoSessionMgr videoSessionMgr = ConfInstMgr.getInstance().getDefaultConfInst().getVideoObj();
        // Either condition counts as video having been on, so a stop caused by going to the
        // background is also restored later.
        if ((videoSessionMgr != null && videoSessionMgr.isVideoStarted()) || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            ZMConfComponentMgr.getInstance().sinkInMuteVideo(true);
            // This flag is what later makes the base class's detach call restoreVideoState.
            CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(true);
            Context context = ZmUIUtils.getActivityFromView(this);
            // The toast offset needs ConfActivity's toolbar height, so any other host activity
            // gets no toast at all.
            if (context instanceof ConfActivity) {
                final String videoStopedMsg = context.getString(R.string.zm_msg_share_video_stopped_promt);
                ZMToast.show(context.getApplicationContext(), videoStopedMsg, Toast.LENGTH_LONG,
                        null, 0, ((ConfActivity) context).getToolbarHeight());
            }
        }
    }

    @Override
    public void restoreVideoState() {
        ZMLog.i(TAG, "restoreVideoState");
        // Unmutes unconditionally; the caller has already checked and cleared the before-share
        // flag.
        ZMConfComponentMgr.getInstance().sinkInMuteVideo(false);
    }
}
