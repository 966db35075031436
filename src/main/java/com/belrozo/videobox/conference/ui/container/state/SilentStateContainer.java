/*
 * Drives the silent-mode screen, which hosts three child containers for on-hold, no-host and
 * waiting-room content. updateContent shows the tip layer and pipStatusText according to whether
 * conference resources are held. It then makes one child visible and hides the other two, based on
 * the default conference status and context: a non-host lock selects no-host, support for the
 * waiting list on entry selects waiting-room, and on-hold is the fallback. initViews initializes
 * the children and subscribes to four conference commands, each of which re-runs updateContent.
 * Insets are forwarded only to the visible child.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.ui.container.state.silent.NoHostStateContainer;
import com.belrozo.videobox.conference.ui.container.state.silent.OnHoldStateContainer;
import com.belrozo.videobox.conference.ui.container.state.silent.WaitingRoomStateContainer;
import com.belrozo.videobox.utils.ConfLogUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ContentInsets;
import us.zoom.videomeetings.R;

public class SilentStateContainer extends BaseMeetingContainer {

    @Nullable
    private View silentTipLayer;
    @Nullable
    private TextView pipStatusText;

    /**
     * The child containers are created along with this object and kept across release, and
     * initViews and release are forwarded to all three of them.
     */
    @NonNull
    private OnHoldStateContainer onHoldPresenter = new OnHoldStateContainer();

    @NonNull
    private NoHostStateContainer noHostPresenter = new NoHostStateContainer();

    @NonNull
    private WaitingRoomStateContainer waitingRoomPresenter = new WaitingRoomStateContainer();

    @NonNull
    @Override
    public String getTag() {
        return "ZmSilentStateContainer";
    }

    @Override
    public void initViews(@NonNull ViewGroup viewRoot) {
        ConfLogUtil.log(getTag() + "init");
        super.initViews(viewRoot);

        // Each child gets its own sub-view of the root. The children are initialized before
        // updateContent so that it can set their visibility and content.
        onHoldPresenter.initViews(viewRoot.findViewById(R.id.onHoldView));
        noHostPresenter.initViews(viewRoot.findViewById(R.id.vNoHostView));
        waitingRoomPresenter.initViews(viewRoot.findViewById(R.id.vWaitingRoomView));

        silentTipLayer = viewRoot.findViewById(R.id.tipLayerForSilentMode);
        pipStatusText = viewRoot.findViewById(R.id.txtPipStatus);

        // The first render happens before the command observers are registered, so the screen
        // reflects the current status at once.
        updateContent();

        // keys are conf command ids, named in the log messages below
        SparseArray<Observer> uiCmdMap = new SparseArray<>();
        // Every observer below follows one pattern: a null payload is reported and ignored, and
        // any non-null value, true or false, triggers a full updateContent.
        uiCmdMap.put(8, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isReady) {
                if (isReady == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_READY");
                    return;
                }
                ZMLog.e(getTag(), "CMD_CONF_READY updateUI");
                updateContent();
            }
        });
        uiCmdMap.put(186, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isNonHostLocked) {
                if (isNonHostLocked == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_NON_HOST_LOCKED_CHANGED");
                    return;
                }
                ZMLog.e(getTag(), "CMD_CONF_NON_HOST_LOCKED_CHANGED updateUI");
                updateContent();
            }
        });
        uiCmdMap.put(152, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLogoReady) {
                if (isLogoReady == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WAITING_ROOM_LOGO_DOWNLOAD_STATUS_CHANGED");
                    return;
                }
                ZMLog.e(getTag(), "CMD_CONF_WAITING_ROOM_LOGO_DOWNLOAD_STATUS_CHANGED updateUI");
                updateContent();
            }
        });
        uiCmdMap.put(153, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isVideoReady) {
                if (isVideoReady == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_WAITING_ROOM_VIDEO_DOWNLOAD_STATUS_CHANGED");
                    return;
                }
                ZMLog.e(getTag(), "CMD_CONF_WAITING_ROOM_VIDEO_DOWNLOAD_STATUS_CHANGED updateUI");
                updateContent();
            }
        });

        ZMActivity conferenceActivity = getActivity();
        liveDataBinder.observeConfCmds(conferenceActivity, conferenceActivity, uiCmdMap);
    }

    /**
     * A second release only logs. Otherwise the base release runs first and then each child is
     * released, while the child objects themselves are kept for reuse.
     */
    @Override
    public void release() {
        if (!isInitialized) {
            ZMLog.e(getTag(), "uninit again");
            return;
        }

        super.release();
        onHoldPresenter.release();
        noHostPresenter.release();
        waitingRoomPresenter.release();
    }

    /**
     * The tip layer and pipStatusText are toggled in opposite directions by isConfResourceHeld.
     * When resources are held, the tip layer becomes INVISIBLE, keeping its space, and the text is
     * shown; otherwise the tip layer is shown and the text is set to GONE.
     */
    @Override
    public void updateContent() {
        if (silentTipLayer != null) {
            silentTipLayer.setVisibility(ConfUIStatusMgr.getInstance().isConfResourceHeld() ? View.INVISIBLE : View.VISIBLE);
        }
        if (pipStatusText != null) {
            pipStatusText.setVisibility(ConfUIStatusMgr.getInstance().isConfResourceHeld() ? View.VISIBLE : View.GONE);
        }

        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
        // The two visibility updates above run even when the context or status is missing; only
        // the child selection below is skipped in that case.
        if (defaultConfContext == null || defaultConfStatus == null) {
            return;
        }
        ZMLog.e(getTag(), "updateUI");
        // Worked case: a locked meeting that also supports the waiting list shows the no-host
        // child, because the lock is checked first.
        if (defaultConfStatus.isNonHostLocked()) {
            // If the meeting is locked, then will show "No Host" UI
            waitingRoomPresenter.setPresenterVisibility(View.GONE);
            onHoldPresenter.setPresenterVisibility(View.GONE);
            noHostPresenter.setPresenterVisibility(View.VISIBLE);
            // Each branch hides the other two children and refreshes only the visible one, so
            // hidden children are not updated.
            noHostPresenter.updateContent();
            if (pipStatusText != null) {
                pipStatusText.setText(R.string.zm_msg_host_lot_connection_159719);
            }
        } else {
            if (defaultConfContext.supportPutUserinWaitingListUponEntryFeature()) {
                // Waiting list on entry is supported, show waiting room UI
                waitingRoomPresenter.setPresenterVisibility(View.VISIBLE);
                onHoldPresenter.setPresenterVisibility(View.GONE);
                noHostPresenter.setPresenterVisibility(View.GONE);
                waitingRoomPresenter.updateContent();
                if (pipStatusText != null) {
                    pipStatusText.setText(R.string.zm_msg_waiting_meeting_nitification_277592);
                }
            } else {
                // Default, show silent mode UI
                waitingRoomPresenter.setPresenterVisibility(View.GONE);
                onHoldPresenter.setPresenterVisibility(View.VISIBLE);
                noHostPresenter.setPresenterVisibility(View.GONE);
                onHoldPresenter.updateContent();
                if (pipStatusText != null) {
                    pipStatusText.setText(R.string.zm_msg_you_are_in_silent_mode);
                }
            }
        }
        // Insets are re-applied after the switch because applyInsets targets whichever child is
        // now visible.
        ContentInsets insets = getInsets();
        if (insets != null) {
            applyInsets(insets);
        }
    }

    /**
     * Hides all three children without touching the tip layer or pipStatusText. The next
     * updateContent makes one visible again if the conference context and status exist.
     */
    public void hideAllPresenters() {
        waitingRoomPresenter.setPresenterVisibility(View.GONE);
        onHoldPresenter.setPresenterVisibility(View.GONE);
        noHostPresenter.setPresenterVisibility(View.GONE);
    }

    /**
     * Before init, only the base handles the insets. After init they go to the first visible child
     * in the order waiting room, no host, on hold; if no child is visible, nothing is forwarded.
     */
    @Override
    public void applyInsets(@NonNull ContentInsets insets) {
        super.applyInsets(insets);

        if (!isInitialized) {
            return;
        }

        if (waitingRoomPresenter.getVisibility() == View.VISIBLE) {
            waitingRoomPresenter.applyInsets(insets);
        } else if (noHostPresenter.getVisibility() == View.VISIBLE) {
            noHostPresenter.applyInsets(insets);
        } else if (onHoldPresenter.getVisibility() == View.VISIBLE) {
            onHoldPresenter.applyInsets(insets);
        }
    }
}
