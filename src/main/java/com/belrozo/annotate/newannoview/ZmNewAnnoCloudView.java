/*
 * Concrete cloud annotation view for the newer layout. It mutes and unmutes video through the
 * picture-in-picture video model scoped to the host activity, not a global component manager.
 * checkVideoState mutes, records that video was on before the share, and posts TRUE to the
 * share-pause live data. restoreVideoState unmutes. When the model cannot be found, both methods
 * report a null-pointer through the exception dump utility instead of acting. The class also
 * exposes show and getters for the view model and listener kept by the base class.
 */
package com.belrozo.annotate.newannoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.annotate.ZmAnnoListener;
import com.belrozo.annotate.viewmodel.ZmAnnoViewModel;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.module.CloudDocumentStatusMgr;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.PipVideoModelKey;
import com.belrozo.videobox.conference.viewmodel.model.pip.VideoPipModel;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.videomeetings.R;

public class ZmNewAnnoCloudView extends ZmCmmAnnoCloudView {
    private static final String TAG = "ZmNewAnnoCloudView";

    public ZmNewAnnoCloudView(@NonNull Context context) {
        super(context);
    }

    public ZmNewAnnoCloudView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmNewAnnoCloudView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.zm_anno_cloud_view_new, null, false);
    }

    @Override
    public void setPipMode(boolean pipMode) {

    }

    @Override
    public void checkVideoState() {
        ZMLog.i(TAG, "checkVideoState");
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        // The model is looked up by class name for the host activity; the cast assumes the
        // provider returns that type.
        PipVideoModelKey pipVideoModelKey = (PipVideoModelKey) ConfViewModelProvider.getInstance().getModel(activity, PipVideoModelKey.class.getName());
        VideoSessionMgr conf = app.helpers.BuilderAppender.getVideoSessionMgr();
        // Uses the same trigger as the older view: running video, or video stopped by moving to
        // the background.
        if ((conf != null && conf.isVideoStarted()) || ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            if (pipVideoModelKey != null) {
                pipVideoModelKey.muteVideo(true);
                // The flag is set only when muting actually happens, so a later detach restores
                // only after this path ran.
                CloudDocumentStatusMgr.getInstance().setVideoOnBeforeShare(true);
                // Notifies observers of the share pause status with TRUE; a missing live data
                // object is skipped silently.
                ZmMutableLiveData value = pipVideoModelKey.getLiveData(ZmShareLiveDataType.SHARE_PAUSE_STATUS_CHANGED);
                if (value != null) {
                    value.setValue(Boolean.TRUE);
                }
            } else {
                // Without the model nothing is muted and the flag stays unset, so detach will not
                // call restoreVideoState.
                ZmExceptionDumpUtils.throwNullPointException("checkVideoState");
            }
        }
    }

    @Override
    public void restoreVideoState() {
        ZMLog.i(TAG, "restoreVideoState");
        FragmentActivity activity = ZmUIUtils.getActivityFromView(this);
        // The variable is typed as the VideoPipModel supertype because only muteVideo is needed.
        VideoPipModel pipVideoModelKey = (PipVideoModelKey) ConfViewModelProvider.getInstance().getModel(activity, PipVideoModelKey.class.getName());
        if (pipVideoModelKey != null) {
            pipVideoModelKey.muteVideo(false);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("restoreVideoState");
        }
    }

    public void show() {
        // Only changes visibility; the attach-time setup is done in the base class.
        setVisibility(View.VISIBLE);
    }

    @Nullable
    public ZmAnnoViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public ZmAnnoListener getAnnoListener() {
        return mAnnoListener;
    }
}
