/*
 * Drives two overlays in a share view: a waiting panel naming the sharing user, and a
 * sharing-title panel naming the current sharer. attachView finds both groups and registers this
 * class as their click listener; a click on the waiting panel asks ConfCcOptionViewModel to show
 * its option. refreshSharingPanel decides whether the title is visible from the option, share and
 * share-pip state, fills in the title text, and restarts a 5-second timer that hides the title.
 * showWaiting fills and shows, or hides, the waiting panel and records the opposite flag in
 * ConfSceneModel's waiting state.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ShareUiNotifier;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ConfSceneModel;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.ActiveShareUserEvent;
import us.zoom.proguard.ContainerHost;
import us.zoom.videomeetings.R;

public class ViewShareContainer extends DynamicViewContainer implements View.OnClickListener {

	/**
	 * Delay before hideHandler hides the sharing title. refreshSharingPanel restarts this timer on
	 * every call.
	 */
	private final static long HIDE_DELAY_MS = 5000L;

	@Nullable
	private Group waitingPanel;
	@Nullable
	private TextView waitingText;

	@Nullable
	private Group sharingTitlePanel;
	
	/**
	 * Any message on this handler hides the title panel. It does nothing once the activity is
	 * gone.
	 */
	@NonNull
	private Handler hideHandler = new Handler() {

		@Override
		public void handleMessage(@NonNull Message msg) {
			ZMActivity activity = getActivity();
			if (activity == null) {
				return;
			}
			if (sharingTitlePanel != null) {
				sharingTitlePanel.setVisibility(View.GONE);
			}
		}
	};

	public ViewShareContainer(@NonNull ContainerHost containerContext) {
		super(containerContext);
	}

	@Override
	public void updateTopic() {

	}

	@NonNull
	@Override
	public String getLogTag() {
		return "ZmDynamicViewShareContainer";
	}

	@Override
	public void attachView(@NonNull ViewGroup containerView, int resViewId) {
		super.attachView(containerView, resViewId);
		waitingPanel = (Group) containerView.findViewById(R.id.panelWaitingShare);
		waitingPanel.setOnClickListener(this);
		waitingText = (TextView) containerView.findViewById(R.id.txtMsgWaitingShare);
		sharingTitlePanel = (Group) containerView.findViewById(R.id.panelSharingTitle);
		sharingTitlePanel.setOnClickListener(this);
	}

	/**
	 * The title is shown only when the option view model exists and is not showing, the share is
	 * not active, and the scene model reports the share pip visible. A missing ConfSceneModel
	 * counts as not visible.
	 */
	public void refreshSharingPanel() {
		ZMActivity zmActivity = getActivity();
		if (zmActivity == null) {
			return;
		}
		if (sharingTitlePanel == null) {
			return;
		}
		boolean inPipMode  = zmActivity instanceof ZmConfPipActivity;
		// Pip mode decides which session info and share source id are read, both here and for the
		// title text.
		ActiveShareUserEvent result = ShareUiNotifier.getInstance().getSessionInfo(inPipMode);
		ConfSceneModel sceneModel = (ConfSceneModel) ConfViewModelProvider.getInstance().get(zmActivity, ConfSceneModel.class.getName());
		boolean openShareMainPipPannelAfterStopASVC = false;
		if (sceneModel != null) {
			openShareMainPipPannelAfterStopASVC = sceneModel.isSharePipVisible();
		}
		ConfCcOptionViewModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().get(zmActivity, ConfCcOptionViewModel.class.getName());
		SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().get(zmActivity, SceneViewModel.class.getName());
		if (sceneViewModel == null) {
			return;
		}
		if (ccOptionViewModel != null && !ccOptionViewModel.isCcCshown()
				&& !sceneViewModel.getSceneState().getShareState().isActive()
				&& openShareMainPipPannelAfterStopASVC ){
			sharingTitlePanel.setVisibility(View.VISIBLE);
		} else {
			sharingTitlePanel.setVisibility(View.GONE);
		}
		updateSharingTitle(zmActivity, ShareUiNotifier.getInstance().getShareSourceId(inPipMode), result.getUserId());
		// All pending messages are removed before posting, so each refresh pushes back the hide
		// time. Calls at 0 s and 3 s hide the title at 8 s.
		hideHandler.removeCallbacksAndMessages(null);
		hideHandler.sendEmptyMessageDelayed(0,HIDE_DELAY_MS);
	}

	@Override
	public void onClick(View v) {
		// Only the waiting panel reacts to clicks. A click on the title panel reaches this method
		// but does nothing.
		if (v == waitingPanel) {
			ZMActivity activity = getActivity();
			ConfCcOptionViewModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().get(activity, ConfCcOptionViewModel.class.getName());
			if (ccOptionViewModel != null) {
				ccOptionViewModel.showCcOption();
			}
		}
	}

	/**
	 * Showing sets the scene model's waiting state to false, and hiding sets it to true. Nothing
	 * changes if a view, the activity or the scene model is missing.
	 */
	public void showWaiting(boolean show) {
		ZMLog.i(getLogTag(), "showWaiting, show=%b", show);
		if (waitingText == null || waitingPanel == null) {
			return;
		}
		Context context = getActivity();
		if (context == null) {
			return;
		}
		ConfSceneModel sceneModel = (ConfSceneModel) ConfViewModelProvider.getInstance().get(getActivity(), ConfSceneModel.class.getName());
		if (sceneModel == null) {
			return;
		}
		if (show) {
			ConfInstMgr instMgr = ConfInstMgr.getInstance();
			ShareUiNotifier notifier = ShareUiNotifier.getInstance();
			// Looks up the conference instance for the current share source, then the sharing user
			// within it. If the user is not found, the panel is left as it was.
			IConfInst confInst = instMgr.getConfInst(notifier.getShareSourceId(context instanceof ZmConfPipActivity));

			CmmUser user = confInst.getUserById(ShareUiNotifier.getInstance().getSessionInfo(context instanceof ZmConfPipActivity).getUserId());
			if (user == null) {
				return;
			}
			final String sharer = ZmStringUtils.safeString(user.getScreenName());
			// Instance type 2 uses its own message. For other types, a name ending in lowercase
			// "s" gets the variant string for that case.
			if (confInst.getConfinstType() == 2) {
				waitingText.setText(context.getString(R.string.zm_msg_waiting_share_222609, sharer));
			} else if (sharer.endsWith("s")){
				waitingText.setText(context.getString(R.string.zm_msg_waiting_share_s, sharer));
			} else {
				waitingText.setText(context.getString(R.string.zm_msg_waiting_share, new Object[]{sharer}));
			}
			waitingPanel.setVisibility(View.VISIBLE);
			if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(context)) {
				ZmAccessibilityUtils.announceForAccessibilityCompat(waitingText, waitingText.getText());
			}
			sceneModel.setWaitingState(false);
		} else {
			// INVISIBLE keeps the panel's layout space, unlike GONE.
			waitingPanel.setVisibility(View.INVISIBLE);
			sceneModel.setWaitingState(true);
		}
	}

	/**
	 * Static accessors that expose the title panel and activity to other classes.
	 */
	public static Group getSharingTitlePanel(ViewShareContainer container) {
		return container.sharingTitlePanel;
	}

	public static ZMActivity getActivity(ViewShareContainer container) {
		return container.getActivity();
	}

	/**
	 * Resets the background to the normal title colour on each call. It then fills the sharer line
	 * only for a positive userId whose user is found. A non-positive id returns before the
	 * own-name line is touched.
	 */
	private void updateSharingTitle(@NonNull Context context, int instType, long userId) {
		if (sharingTitlePanel == null) {
			return;
		}
		if (containerView == null) {
			return;
		}
		sharingTitlePanel.setBackgroundResource(R.color.zm_sharing_title_bg);
		IConfInst confInst = ConfInstMgr.getInstance().getConfInst(instType);
		if (userId <= 0) {
			return;
		}
		CmmUser user = confInst.getUserById(userId);
		if (user != null) {
			String sharer = ZmStringUtils.safeString(user.getScreenName());
			TextView txtSharingTitle = (TextView) containerView.findViewById(R.id.txtSharingTitle);
			if (sharer.endsWith("s")) {
				txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing_s, sharer));
			} else {
				txtSharingTitle.setText(context.getString(R.string.zm_msg_sharing, new Object[]{sharer}));
			}
		}
		// Your own screen name is hidden by default. It is shown, over the half background, only
		// in meeting sharing mode when the current instance returns a self user.
		TextView txtMyScreenName = (TextView) containerView.findViewById(R.id.txtMyScreenName);
		txtMyScreenName.setVisibility(View.GONE);
		if (MeetingUtil.isMeetingSharingMode()) {
			sharingTitlePanel.setBackgroundResource(R.color.zm_sharing_title_half_bg);
			CmmUser myself = ConfInstMgr.getInstance().getCurrentConfInst().getMyself();
			if (myself != null) {
				txtMyScreenName.setVisibility(View.VISIBLE);
				txtMyScreenName.setText(myself.getScreenName());
			}
		}
	}
}
