/*
 * Connects a shared-screen render view to conference events and to the UI that drives it.
 * bindToActivity registers two observers with liveDataHolder: one on conference commands and one
 * on user commands. Their callbacks forward watermark changes to the current rendering unit and
 * share data-size changes to the render view. The ProxyUiCallback methods do the rest of the work:
 * switching, restarting or stopping the user being rendered, and passing render operations to the
 * unit. Each call first looks up the current view or unit and does nothing when there isn't one.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.handler;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.IZmRenderUnitMessageConsumer;
import com.belrozo.videobox.confapp.meeting.scene.ZmAbsRenderView;
import com.belrozo.videobox.confapp.meeting.scene.ZmSingleUserSubscribingView;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareRenderUnit;
import com.belrozo.videobox.confapp.meeting.scene.share.ZmUserShareView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.ProxyUiCallback;
import com.belrozo.videobox.utils.meeting.CameraUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.ShareDataSizeListener;

public class ShareRenderProxy<T extends ZmSingleUserSubscribingView>
        extends SingleRenderViewHandler<T>
        implements ShareDataSizeListener, ProxyUiCallback {

    public ShareRenderProxy(@NonNull String logTag) {
        super(logTag);
    }

    /**
     * The anonymous watermark observer calls this static helper to reach the private
     * sinkWatermarkStatusChanged on the enclosing instance.
     */
    public static void notifyWatermarkChanged(ShareRenderProxy renderProxy) {
        renderProxy.sinkWatermarkStatusChanged();
    }

    private void observeWatermark(@NonNull FragmentActivity activity,
                                       @NonNull LifecycleOwner owner) {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();

        // Key 185 goes in the conference-command map. A null payload is reported through
        // ZmExceptionDumpUtils and then dropped. Any non-null Boolean, true or false, triggers the
        // watermark refresh, because the value itself is never read.
        observerSparseArray.put(185, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WATERMARK_STATUS_CHANGED");
                    return;
                }
                ShareRenderProxy.notifyWatermarkChanged(ShareRenderProxy.this);
            }
        });

        // The watermark observer is registered as a conference-level command, but the data-size
        // observer below is registered as a user-level command.
        liveDataHolder.addConfCmdObservers(activity, owner, observerSparseArray);
    }

    private void observeShareDataSize(@NonNull FragmentActivity activity,
                                           @NonNull LifecycleOwner owner) {
        SparseArray<Observer> observerSparseArray = new SparseArray<>();

        observerSparseArray.put(66, new Observer<CmdMessage>() {
            @Override
            public void onChanged(CmdMessage value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_SHARE_DATASIZECHANGED");
                    return;
                }
                ZMLog.d(getLogTag(), "CMD_SHARE_DATASIZECHANGED ZmUserInstTypeInfo=%s", value.toString());
                // Only the conference instance type and the user id are taken from the message,
                // and both are passed on unchanged to updateShareDataSize.
                int confInstType = value.getConfInstType();
                long userId = value.getUserId();
                ShareRenderProxy.this.updateShareDataSize(confInstType, userId);

            }
        });
        liveDataHolder.addUserCmdObservers(activity, owner, observerSparseArray);
    }

    /**
     * Runs when the watermark command arrives. If no rendering unit is attached yet, the event is
     * ignored and not queued.
     */
    private void sinkWatermarkStatusChanged() {
        IZmRenderUnitMessageConsumer renderUnit = getRenderingUnit();
        if (renderUnit == null) {
            return;
        }
        renderUnit.onWatermarkStatusChanged();
    }

    @Override
    public void updateShareDataSize(int confInstType, long userId) {
        ZmSingleUserSubscribingView shareView = getRenderView();
        // Only views that implement ShareDataSizeListener receive the new size. Any other view
        // type, or a null view, skips the update without any message.
        if (shareView instanceof ShareDataSizeListener) {
            ShareDataSizeListener viewWhichCanDrawShareDataSize = (ShareDataSizeListener) shareView;
            viewWhichCanDrawShareDataSize.updateShareDataSize(confInstType, userId);
        }
    }

    @Override
    public void bindToActivity(@NonNull FragmentActivity activity, @NonNull LifecycleOwner owner) {
        observeShareDataSize(activity, owner);
        observeWatermark(activity, owner);
    }

    @Override
    public void switchSubscribedUser(@NonNull CmdMessage cmdMessage) {
        ZmSingleUserSubscribingView renderView = getRenderView();
        ZMLog.e(getLogTag(), "setUserId renderView =" + renderView);
        if (renderView != null) {
            // Two users count as the same only when both the conference instance type and the user
            // id match. In that case the running subscription is kept as it is.
            boolean isSameUser = MeetingUtil.isSameUser(cmdMessage.getConfInstType(), cmdMessage.getUserId(), renderView.getConfInstType(), renderView.getUserId());
            if (!isSameUser) {
                ZMLog.e(getLogTag(), "setUserId is not the same with last user");

                // The old subscription is stopped with false. The unit is then fetched and its
                // annotation is closed before startRunning, so the annotation being closed belongs
                // to the previous user. The cast assumes that the view's unit is a
                // ZmUserShareRenderUnit.
                renderView.stopRunning(false);
                ZmUserShareRenderUnit unit = (ZmUserShareRenderUnit) renderView.getRenderingUnit();
                if (unit != null) {
                    unit.closeAnnotation();
                }
                renderView.startRunning(cmdMessage.getConfInstType(), cmdMessage.getUserId());
                // After the new subscription starts, the last camera frame is set as the view's
                // backsplash.
                renderView.setBacksplash(CameraUtils.getCameraDeviceLastFrame());
            } else {
                ZMLog.e(getLogTag(), "setUserId is the same user");
            }
        }
    }

    @Override
    public void refreshRenderUnit() {
        IZmRenderUnit renderUnit = getRenderingUnit();
        if (renderUnit != null) {
            renderUnit.updateUnit();
        }
    }

    @Override
    public void stopSubscribing(boolean isStopRendering) {
        ZmAbsRenderView renderView = getRenderView();
        if (renderView != null) {
            renderView.stopRunning(isStopRendering);
        }
    }

    @Override
    public void applyRenderOperations(@NonNull List<RenderOperation> operationList) {
        IZmRenderUnit renderingUnit = getRenderingUnit();
        if (renderingUnit == null) {
            return;
        }
        renderingUnit.doRenderOperations(operationList);
    }

    @Override
    public void restartSubscribing() {
        // The cast assumes that the view is a ZmUserShareView. The restart reuses the view's own
        // conference instance type and user id, and it calls the no-argument stopRunning, unlike
        // stopSubscribing.
        ZmUserShareView shareView = (ZmUserShareView) getRenderView();
        if (shareView != null) {
            shareView.stopRunning();
            shareView.startRunning(shareView.getConfInstType(), shareView.getUserId());
        }
    }
}
