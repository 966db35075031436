/*
 * Drives the screen shown while a call-in or call-out is connecting. initViews looks up the view
 * fields and registers two observers, and updateContent copies the CallingModel's CallConnectInfo
 * into whichever of those views were found. The CallingModel is fetched from the activity's
 * conference view model on each use. release resets that model and clears the view fields, which
 * updateContent null-checks before use. A click on the end-call button goes through onClick to
 * endCall, which ends the meeting for the original host and leaves it otherwise.
 */
package com.belrozo.videobox.conference.ui.container.state;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.CallingModel;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.AvatarView;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.CallConnectInfo;
import us.zoom.proguard.ConfActivityHelper;
import us.zoom.proguard.ConfPasscodeActivity;
import us.zoom.videomeetings.R;

public class CallingStateContainer extends BaseMeetingContainer implements View.OnClickListener {
    private static final String TAG = "ZmCallingStateContainer";
    /**
     * callin or callout
     */
    private View callingView;
    private Button endCallButton;
    private TextView screenNameText;
    private TextView tipMessageText;
    private AvatarView avatarView;

    /**
     * Looks the model up by its class name in the activity's conference view model. Returns null
     * when there is no activity, and reports the problem through ZmExceptionDumpUtils before
     * returning null when the view model is missing. The cast assumes the entry stored under that
     * name is a CallingModel.
     */
    @Nullable
    private CallingModel getCallingModel() {
        ZMActivity conferenceActivity = getActivity();
        if (conferenceActivity == null) {
            return null;
        }
        ZmBaseConfViewModel confMainViewModel = com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider.getInstance().getConfViewModel(conferenceActivity);
        if (confMainViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("getCallingModel confMainViewModel is null");
            return null;
        }
        return (CallingModel) confMainViewModel.getConfModel(CallingModel.class.getName());
    }

    /**
     * Delegates to MeetingUtil.changeSpeakerStatus with 0 as the first argument; does nothing once
     * the container has no activity.
     */
    private void toggleSpeaker() {
        ZMActivity activity = getActivity();
        if (activity != null) {
            MeetingUtil.changeSpeakerStatus(0, activity);
        }
    }

    /**
     * Acts only when a default conference context exists and the hosting activity is a
     * ConfPasscodeActivity; in every other case the click is ignored.
     */
    private void endCall() {
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return;
        }

        ZMActivity activity = getActivity();
        if (!(activity instanceof ConfPasscodeActivity)) {
            return;
        }

        ConfPasscodeActivity confPasscodeActivity = (ConfPasscodeActivity) activity;
        // getOrginalHost alone selects endMeeting over leaveMeeting.
        if (defaultConfContext.getOrginalHost()) {
            ConfActivityHelper.endMeeting(confPasscodeActivity);
        } else {
            // endCall for attendees
            ConfActivityHelper.leaveMeeting(confPasscodeActivity);
        }
    }

    @NonNull
    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * A second release only logs. Otherwise the base release runs first, then the shared
     * CallingModel is reset so the next updateContent reads reset data rather than this call's
     * info.
     */
    @Override
    public void release() {
        if (!isInitialized) {
            ZMLog.e(getTag(), "uninit again");
            return;
        }

        super.release();
        ZMActivity activity = getActivity();
        if (activity != null) {
            ZmBaseConfViewModel confMainViewModel = com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider.getInstance().getConfViewModel(activity);
            // Returning here also skips the clearing of the view fields further down.
            if (confMainViewModel == null) {
                ZmExceptionDumpUtils.throwNullPointException("uninit confMainViewModel is null");
                return;
            }
            CallingModel model = (CallingModel) confMainViewModel.getConfModel(CallingModel.class.getName());
            if (model == null) {
                ZmExceptionDumpUtils.throwNullPointException("uninit");
                return;
            }
            model.reset();
        }
        // With the references dropped, updateContent's null checks turn any later call into a
        // no-op for these views.
        callingView = null;
        endCallButton = null;
        screenNameText = null;
        tipMessageText = null;
        avatarView = null;

    }

    /**
     * A null model is reported and a null connect info is only logged; both return before any view
     * is touched.
     */
    @Override
    public void updateContent() {
        CallingModel callingModel = getCallingModel();
        ZMLog.i(TAG, "updateContent callingModel=" + callingModel);
        if (callingModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("updateContent");
            return;
        }

        CallConnectInfo callinOrCalloutInProcessUiInfo = callingModel.getCallConnectInfo();
        if (callinOrCalloutInProcessUiInfo == null) {
            ZMLog.e(TAG, "updateContent uiCallConnectInfo is null");
            return;
        }

        ZMLog.e(TAG, "updateContent uiCallConnectInfo =%s", callinOrCalloutInProcessUiInfo.toString());

        // A background resource of -1 leaves the current background in place.
        if (callinOrCalloutInProcessUiInfo.getBackgroundRes() != -1 && callingView != null) {
            callingView.setBackgroundResource(callinOrCalloutInProcessUiInfo.getBackgroundRes());
        }
        if (screenNameText != null) {
            screenNameText.setText(callinOrCalloutInProcessUiInfo.getTitle());
        }

        if (avatarView != null) {
            // Visibility and image are set independently, so the avatar path is loaded even when
            // the view is set to GONE.
            avatarView.setVisibility(callinOrCalloutInProcessUiInfo.isAvatarVisible() ? View.VISIBLE : View.GONE);
            avatarView.show(new AvatarView.AvatarParams().setPath(callinOrCalloutInProcessUiInfo.getAvatar()));
        }
        if (tipMessageText != null) {
            // Same -1 rule as the background: the previous tip text stays when no resource id is
            // given.
            if (callinOrCalloutInProcessUiInfo.getTipResId() != -1) {
                tipMessageText.setText(callinOrCalloutInProcessUiInfo.getTipResId());
            }
        }
    }

    /**
     * Dispatches by view id; any other id is ignored.
     */
    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.btnEndCall) {
            endCall();
        } else if (id == R.id.btnSpeaker) {
            toggleSpeaker();
        }
    }

    /**
     * Must run before updateContent can show anything, because it fills the view fields. The
     * layout is expected to contain btnEndCall, since its listener is attached without a null
     * check.
     */
    @Override
    public void initViews(@NonNull ViewGroup viewRoot) {
        super.initViews(viewRoot);
        ZMLog.i(TAG, "init");

        callingView = viewRoot.findViewById(R.id.confStateCallConnecting);
        endCallButton = viewRoot.findViewById(R.id.btnEndCall);
        screenNameText = viewRoot.findViewById(R.id.txtScreenName);
        tipMessageText = viewRoot.findViewById(R.id.txtMsgCalling);
        avatarView = viewRoot.findViewById(R.id.avatarView);

        endCallButton.setOnClickListener(this);

        ZMActivity activity = getActivity();

        {
            // Avatar updates arrive as a path string. Empty or null paths are dropped, so a blank
            // update does not clear the avatar that updateContent set.
            HashMap<ZmConfLiveDataType, Observer> liveDataMap = new HashMap<>();
            liveDataMap.put(ZmConfLiveDataType.SHOW_AVATAR_IN_CALL_CONNECTING, new Observer<String>() {
                @Override
                public void onChanged(String avatar) {
                    if (ZmStringUtils.isEmptyOrNull(avatar)) {
                        return;
                    }

                    if (avatarView != null) {
                        avatarView.show(new AvatarView.AvatarParams().setPath(avatar));
                    }
                }
            });

            liveDataBinder.observeConfLiveData(activity, activity, liveDataMap);
        }

        {
            HashMap<ZmConfUICmdType, Observer> liveDataCmdMap = new HashMap<>();
            // An audio-source change re-renders the whole screen; the Boolean payload itself is
            // ignored.
            liveDataCmdMap.put(ZmConfUICmdType.MY_AUDIO_SOURCE_TYPE_CHANGED, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean status) {
                    updateContent();
                }
            });

            liveDataBinder.observeConfUICmds(activity, activity, liveDataCmdMap);
        }
    }
}
