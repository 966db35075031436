/*
 * Drives the present-to-room screen by switching between a waiting panel and a sharing panel.
 * initViews wires click handling on both panels and their buttons, picks the starting panel from
 * PresentModel.isPresenting, and subscribes to two live-data streams. UI-change info switches and
 * focuses panels, and a change to silent view mode finishes sharing. Clicks on the close or
 * stop-share button ask PTAppDelegation to stop presenting. The panels carry the same listener, so
 * clicks on them are taken but cause no action. The PresentModel is looked up from the activity's
 * conference view model on each use.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.PresentModel;
import com.belrozo.videobox.ptapp.delegate.PTAppDelegation;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ContentInsets;
import us.zoom.proguard.PresentRoomUiInfo;
import us.zoom.videomeetings.R;

public class PresentRoomStateContainer extends BaseMeetingContainer implements View.OnClickListener {

    @Nullable
    private ViewGroup waitingView;
    @Nullable
    private ViewGroup sharingView;
    @Nullable
    private View btnClose;
    @Nullable
    private View btnStopShare;

    @NonNull
    @Override
    public String getTag() {
        return "ZmPresentRoomStateContainer";
    }

    /**
     * A second release only logs. Otherwise the view fields are cleared after the base release,
     * and finishShare and updateShareView check them for null.
     */
    @Override
    public void release() {
        if (!isInitialized) {
            ZMLog.e(getTag(), "uninit again");
            return;
        }

        super.release();

        waitingView = null;
        sharingView = null;
        btnClose = null;
        btnStopShare = null;
    }

    /**
     * Raises the model's present state to 1 only when its present status allows presenting;
     * otherwise the state is left alone.
     */
    @Override
    public void updateContent() {
        PresentModel model = getPresentModel();
        if (model == null) {
            return;
        }
        if (model.getPresentStatus().isCanPresent()) {
            model.setPresentState(1);
        }
    }

    /**
     * Resets the model's present state to 0 even when the views are gone. It then shows the
     * waiting panel in place of the sharing panel, but only if the container is initialized and
     * both panels exist.
     */
    private void finishShare() {
        ZMLog.d(getTag(), "finishShare");
        PresentModel model = getPresentModel();
        if (model != null) {
            model.setPresentState(0);
        }
        if (!isInitialized || sharingView == null || waitingView == null) {
            return;
        }
        waitingView.setVisibility(View.VISIBLE);
        sharingView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnClose || id == R.id.btnStopShare) {
            ZMLog.d(getTag(), "stop share");
            PTAppDelegation.getInstance().stopPresentToRoom(false);
        }
    }

    /**
     * Returns null when there is no activity. When the view model is missing it reports the
     * problem and returns null. Otherwise it returns the model registered under PresentModel's
     * class name, cast to PresentModel.
     */
    @Nullable
    private PresentModel getPresentModel() {
        ZMActivity activity = getActivity();
        if (activity == null) {
            return null;
        }

        ZmBaseConfViewModel confMainViewModel = com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider.getInstance().getConfViewModel(activity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("getPresentConfModel mConfMainViewModel is null");
            return null;
        }
        return (PresentModel) confMainViewModel.getConfModel(PresentModel.class.getName());
    }

    @Override
    public void initViews(@NonNull ViewGroup vContentLayout) {
        super.initViews(vContentLayout);

        // Each button is searched inside its own panel rather than the whole root. Panels and
        // buttons are wired before the model lookup, so clicks are handled even when no
        // PresentModel exists.
        waitingView = vContentLayout.findViewById(R.id.waitingView);
        btnClose = waitingView.findViewById(R.id.btnClose);
        waitingView.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        sharingView = vContentLayout.findViewById(R.id.frSharingView);
        btnStopShare = sharingView.findViewById(R.id.btnStopShare);
        sharingView.setOnClickListener(this);
        btnStopShare.setOnClickListener(this);

        PresentModel model = getPresentModel();
        // Without a model, init stops here: no starting panel is chosen, no insets are applied and
        // no observers are registered.
        if (model == null) {
            return;
        }

        if (model.isPresenting()) {
            sharingView.setVisibility(View.VISIBLE);
            waitingView.setVisibility(View.GONE);
        } else {
            sharingView.setVisibility(View.GONE);
            waitingView.setVisibility(View.VISIBLE);
        }

        // The stored insets are pushed through applyInsets so that btnClose can pick up their
        // padding.
        ContentInsets insets = getInsets();
        if (insets != null) {
            applyInsets(insets);
        }

        HashMap<ZmConfLiveDataType, Observer> liveData = new HashMap<>();
        liveData.put(ZmConfLiveDataType.PRESENT_ROOM_UICHANGED, new Observer<PresentRoomUiInfo>() {
            @Override
            public void onChanged(PresentRoomUiInfo presentRoomUiInfo) {
                updateShareView(presentRoomUiInfo);
            }
        });
        liveData.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED, new Observer<ZmConfViewMode>() {
            @Override
            public void onChanged(ZmConfViewMode confViewMode) {
                // Only SILENT_VIEW triggers finishShare; other view modes leave the panels as they
                // are.
                if (confViewMode == ZmConfViewMode.SILENT_VIEW) {
                    finishShare();
                }
            }
        });
        liveDataBinder.observeConfLiveData(getActivity(), getActivity(), liveData);
    }

    /**
     * Only btnClose is padded; the sharing panel and its stop button keep their layout padding.
     */
    @Override
    public void applyInsets(@NonNull ContentInsets insets) {
        super.applyInsets(insets);

        if (!isInitialized) {
            return;
        }

        if (btnClose != null) {
            btnClose.setPadding(insets.getPaddingLeft(), insets.getPaddingTop(), insets.getPaddingRight(), insets.getPaddingBottom());
        }
    }

    /**
     * Sharing visibility wins when both flags are set, and when neither is set the panels keep
     * their current visibility. Focus is decided separately, with waiting focus checked first, so
     * at most one accessibility focus event is sent.
     */
    private void updateShareView(@NonNull PresentRoomUiInfo presentRoomUiInfo) {
        if (!isInitialized || sharingView == null || waitingView == null) {
            return;
        }

        if (presentRoomUiInfo.isSharingVisible()) {
            sharingView.setVisibility(View.VISIBLE);
            waitingView.setVisibility(View.GONE);
        } else if (presentRoomUiInfo.isWaitingVisible()) {
            waitingView.setVisibility(View.VISIBLE);
            sharingView.setVisibility(View.GONE);
        }
        if (presentRoomUiInfo.isFocusWaiting()) {
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(waitingView);
        } else if (presentRoomUiInfo.isFocusSharing()) {
            ZmAccessibilityUtils.sendAccessibilityFocusEvent(sharingView);
        }
    }

}
