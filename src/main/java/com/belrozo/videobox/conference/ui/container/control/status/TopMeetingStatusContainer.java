/*
 * Drives the status strip at the top of a meeting screen, which holds a backstage hint, an
 * audio-sharing prompt and an audio-connecting panel with an icon and text. initView binds the
 * views and registers observers on conference, conference UI command, share and scene live data.
 * Those observers call refresh methods that fetch view models from ConfViewModelProvider and
 * switch visibility. The sharing prompt and the connecting panel are kept apart: showing the
 * prompt hides the panel and sets audioConnectHidden, and hiding the prompt later clears that flag
 * and refreshes the pip model. A Handler hides the panel one second after a final connect status,
 * and release drops any hide still pending.
 */
package com.belrozo.videobox.conference.ui.container.control.status;

import app.builder.ShareHelper;
import app.builder.TextBuilder;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmSceneLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.AudioConfPipModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.BackstageStateInfo;
import us.zoom.proguard.AudioConnectStatus;
import us.zoom.videomeetings.R;

public class TopMeetingStatusContainer extends BaseMeetingContainer {
  @Nullable
  private TextView backstageHintView;
  @Nullable
  private TextView audioSharingInfoView;
  @Nullable
  private TextView audioConnectTextView;
  @Nullable
  private ImageView audioConnectImageView;
  @Nullable
  private View audioConnectingPanel;
  // set when the audio connecting panel was hidden in favour of the audio sharing prompt
  private boolean audioConnectHidden = false;
  /**
   * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
   * this container.
   */
  @NonNull
  private Handler handler = new Handler();

  @Override
  public void release() {
    // A container that was never initialized skips both the callback cleanup and the base release.
    if (!initialized) {
      return;
    }
    // A null token removes every queued callback and message, including a pending
    // hideAudioConnectStatusRunnable, so it cannot touch the panel after release.
    handler.removeCallbacksAndMessages(null);
    super.release();
  }

  @Override
  public void refreshAll() {
    refreshBackstageHint();
    // Passing false means a full refresh shows or hides the sharing prompt with no fade animation.
    refreshAudioSharingPrompt(false);
    refreshMainVideoStatus();
    // The model is fetched by the ConfViewModel class name and cast to AudioConfPipModel; a null
    // result skips its refresh.
    AudioConfPipModel pIPFloatLogicModel = (AudioConfPipModel)ConfViewModelProvider.getInstance()
        .getViewModel(getParentActivity(), ConfViewModel.class.getName());
    if (pIPFloatLogicModel != null) {
      pIPFloatLogicModel.refresh();
    }
  }

  /**
   * The hint is shown only when GRMgr reports being in GR, the cc option model exists and it is
   * not in pip mode; a missing model hides the hint.
   */
  private void refreshBackstageHint() {
    if (backstageHintView == null) {
      // The view is bound in initView, so a null here is reported and the visibility stays
      // unchanged.
      ZmExceptionDumpUtils.throwNullPointException("refreshInBackstageHint");
      return;
    }
    ConfCcOptionViewModel ccOptionModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance()
        .getViewModel(getParentActivity(), ConfCcOptionViewModel.class.getName());
    if (GRMgr.getInstance().isInGR() && ccOptionModel != null && !ccOptionModel.isInPipMode()) {
      backstageHintView.setVisibility(View.VISIBLE);
    } else {
      backstageHintView.setVisibility(View.GONE);
    }
  }

  /**
   * The prompt is hidden with no animation when there is no share session, no user matches the
   * pure computer audio sharing user ID, or pure computer audio is not being viewed. A missing
   * activity, cc option model or scene model returns without changing anything.
   * postAccessibilityAnnounce only decides whether the visibility change fades.
   */
  private void refreshAudioSharingPrompt(boolean postAccessibilityAnnounce) {
    ShareSessionMgr sessionMgr = ShareHelper.getShareSession();
    if (sessionMgr == null) {
      showAudioSharingPrompt(false, false);
      return;
    }
    long userId = sessionMgr.getPureComputerAudioSharingUserID();
    CmmUser user = ConfInstMgr.getInstance().getUserList(sessionMgr.getConfinstType())
        .getUserById(userId);
    if (user == null) {
      showAudioSharingPrompt(false, false);
      return;
    }
    // A missing info view returns here without any report, unlike showAudioSharingPrompt.
    if (audioSharingInfoView == null) {
      return;
    }
    if (!sessionMgr.isViewingPureComputerAudio()) {
      showAudioSharingPrompt(false, false);
      return;
    }
    ZMActivity zmActivity = getParentActivity();
    if (zmActivity == null) {
      return;
    }
    ConfCcOptionViewModel ccOptionModel =
        (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity,
            ConfCcOptionViewModel.class.getName());
    if (ccOptionModel == null) {
      return;
    }
    SceneViewModel sceneViewModel =
        (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(zmActivity,
            SceneViewModel.class.getName());
    if (sceneViewModel == null) {
      return;
    }
    ZmSceneUIInfo sceneUIInfo = sceneViewModel.getSceneManager().getCurrentSceneUIInfo();
    // The prompt needs a main or secondary scene, MeetingStateUtils permission and no pip mode;
    // any other case hides it.
    if (sceneUIInfo != null && (sceneUIInfo.isMainScene()
        || sceneUIInfo.isSecondaryScene()) && MeetingStateUtils.canShowAudioSharing()
        && !ccOptionModel.isInPipMode()) {
      showAudioSharingPrompt(true, postAccessibilityAnnounce);
      String name = user.getScreenName();
      // With no screen name, the bare email becomes the whole text rather than being placed in the
      // "is sharing audio" string.
      if (ZmStringUtils.isEmptyOrNull(name)) {
        audioSharingInfoView.setText(user.getEmail());
      } else {
        audioSharingInfoView.setText(zmActivity.getString(
            R.string.zm_lbl_someone_is_sharing_audio_41468, name));
      }
      audioSharingInfoView.setCompoundDrawables(null, null, null, null);
    } else {
      showAudioSharingPrompt(false, postAccessibilityAnnounce);
    }
  }

  /**
   * This only hides the panel in pip mode and never shows it; onAudioConnectStatusChange is the
   * method that makes it visible.
   */
  private void refreshMainVideoStatus() {
    if (audioConnectingPanel == null) {
      ZmExceptionDumpUtils.throwNullPointException("refreshMainVideoAudioStatus");
      return;
    }
    ConfCcOptionViewModel ccOptionModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance()
        .getViewModel(getParentActivity(), ConfCcOptionViewModel.class.getName());
    if (ccOptionModel != null && ccOptionModel.isInPipMode()) {
      audioConnectingPanel.setVisibility(View.GONE);
      ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.GONE refreshMainVideoAudioStatus");
    }
  }

  /**
   * On a main scene the observer runs refreshAll. On any other scene it sets both views to GONE
   * directly, bypassing showAudioSharingPrompt, so onAudioSharingChanged is not called and
   * audioConnectHidden keeps its value.
   */
  private void observeSceneLiveData(@NonNull ZMActivity activity) {
    HashMap<ZmSceneLiveDataType, Observer> observerHashMap = new HashMap<>();
    observerHashMap.put(ZmSceneLiveDataType.ON_SCENE_CHANGED, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean b) {
        // The Boolean's value is never read; a null payload is only reported.
        if (null == b) {
          ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
          return;
        }
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.
            getInstance().getViewModel(getParentActivity(), SceneViewModel.class.getName());
        if (sceneViewModel == null) {
          ZmExceptionDumpUtils.throwNullPointException("ON_SCENE_CHANGING");
          return;
        }
        ZMLog.d(getLogTag(), "ON_SCENE_CHANGING start");
        ZmSceneUIInfo sceneUIInfo = sceneViewModel.getSceneManager().getCurrentSceneUIInfo();
        if (null != sceneUIInfo && sceneUIInfo.isMainScene()) {
          refreshAll();
        } else {
          ZMLog.d(getLogTag(), "ON_SCENE_CHANGING sceneUIInfo=" + sceneUIInfo);
          if (audioSharingInfoView != null) {
            audioSharingInfoView.setVisibility(View.GONE);
          }
          if (audioConnectingPanel != null) {
            audioConnectingPanel.setVisibility(View.GONE);
          }
          ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.GONE ON_SCENE_CHANGING");
        }
      }
    });
    liveDataRegistry.addSceneObservers(activity, activity, observerHashMap);
  }


  /**
   * Start and stop events both re-run refreshAudioSharingPrompt with announcing on, so the prompt
   * fades in or out as its visibility flips.
   */
  private void observeShareLiveData(@NonNull ZMActivity activity) {
    HashMap<ZmShareLiveDataType, Observer> shareLiveDataObserverHashMap = new HashMap<>();
    shareLiveDataObserverHashMap.put(
        ZmShareLiveDataType.START_VIEW_PURE_COMPUTER_AUDIO, new Observer<Long>() {
          @Override
          public void onChanged(Long aLong) {
            ZMActivity activity = getParentActivity();
            // Only whether the Long is non-null matters; its value is ignored.
            if (null == aLong || activity == null) {
              ZmExceptionDumpUtils.throwNullPointException("SHARE_SETTING_TYPE_CHANGED");
              return;
            }
            refreshAudioSharingPrompt(true);
          }
        });

    shareLiveDataObserverHashMap.put(
        ZmShareLiveDataType.STOP_VIEW_PURE_COMPUTER_AUDIO, new Observer<Long>() {
          @Override
          public void onChanged(Long aLong) {
            ZMActivity activity = getParentActivity();
            if (null == aLong || activity == null) {
              ZmExceptionDumpUtils.throwNullPointException("SHARE_SETTING_TYPE_CHANGED");
              return;
            }
            refreshAudioSharingPrompt(true);
          }
        });


    shareLiveDataRegistry.addShareObservers(activity, activity, shareLiveDataObserverHashMap);
  }

  private void observeConfUICmdLiveData(@NonNull ZMActivity activity) {
    HashMap<ZmConfUICmdType, Observer> confUICmdTypeObserverHashMap = new HashMap<>();
    confUICmdTypeObserverHashMap.put(
        ZmConfUICmdType.ON_UI_JOIN_LEAVE_BACKSTAGE_RESULT, new Observer<BackstageStateInfo>() {
          @Override
          public void onChanged(BackstageStateInfo backstageStateInfo) {
            // A null BackstageStateInfo is reported; a non-null one changes no view here.
            if (null == backstageStateInfo) {
              ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData");
              return;
            }
          }
        });
    liveDataRegistry.addConfUICmdObservers(activity, activity, confUICmdTypeObserverHashMap);
  }

  private void observeConfLiveData(@NonNull ZMActivity activity) {
    HashMap<ZmConfLiveDataType, Observer> observerHashMap = new HashMap<>();
    observerHashMap.put(
        ZmConfLiveDataType.SHOW_AUDIO_CONNECT_STATUS, new Observer<AudioConnectStatus>() {
          @Override
          public void onChanged(AudioConnectStatus audioConnectStatus) {
            if (null == audioConnectStatus) {
              ZmExceptionDumpUtils.throwNullPointException("SHOW_AUDIO_CONNECT_STATUS");
              return;
            }
            onAudioConnectStatusChange(audioConnectStatus);
          }
        });
    liveDataRegistry.addConfObservers(activity, activity, observerHashMap);
  }

  private void onAudioConnectStatusChange(AudioConnectStatus curAudioConnectStatus) {
    // add audio connect prompt
    ZMLog.d(getLogTag(), "onAudioConnectStatusChange curAudioConnectStatus=%s", curAudioConnectStatus.toString());
    ZMActivity activity = getParentActivity();
    // All three panel views and the activity must be present, because each branch below writes to
    // them.
    if (activity == null || audioConnectingPanel == null
        || audioConnectTextView == null
        || audioConnectImageView == null) {
      ZmExceptionDumpUtils.throwNullPointException("onAudioConnectStatusChange");
      return;
    }
    ConfCcOptionViewModel ccOptionModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance()
        .getViewModel(activity, ConfCcOptionViewModel.class.getName());
    // In pip mode the status is dropped, so the panel and its text stay as they were.
    if (ccOptionModel != null && ccOptionModel.isInPipMode()) {
      return;
    }
    SceneViewModel sceneViewModel =
        (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getParentActivity(),
            SceneViewModel.class.getName());
    if (sceneViewModel == null) {
      return;
    }
    ZmSceneUIInfo sceneUIInfo = sceneViewModel.getSceneManager().getCurrentSceneUIInfo();
    ZMLog.d(getLogTag(), "onAudioConnectStatusChange sceneUIInfo=%s", sceneUIInfo == null ? "" : sceneUIInfo.toString());
    // Outside the main scene the status is ignored, and the text and icon keep their old values.
    if (sceneUIInfo != null && sceneUIInfo.isMainScene()) {
      // While the sharing prompt is visible the panel stays hidden, and the flag records that the
      // prompt hid it. The text is not updated and nothing is announced.
      if (audioSharingInfoView != null
          && audioSharingInfoView.getVisibility() == View.VISIBLE) {
        audioConnectingPanel.setVisibility(View.GONE);
        ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.GONE onAudioConnectStatusChange");
        audioConnectHidden = true;
        return;
      }
      ZMLog.d(getLogTag(), TextBuilder.createMessage(
          "onAudioConnectStatusChange mTxtAudioSharing=%s").append(audioSharingInfoView).toString());
      // transfer status to txt
      CharSequence oldTxtLbl = audioConnectTextView.getText();
      // The old text is kept so that, after the update, TalkBack is told only when the wording
      // actually changed.
      String oldTxt = oldTxtLbl == null ? null : oldTxtLbl.toString();
      // The user name is cut to 32 characters by ellipseString before going into the string
      // resource.
      String name = ZmStringUtils.ellipseString(curAudioConnectStatus.getUserName(), 32);
      // 1: connecting, 2: connected, 3: not connected
      if (curAudioConnectStatus.getStatus() == 1) {
        audioConnectingPanel.setVisibility(View.VISIBLE);
        ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.VISIBLE onAudioConnectStatusChange");
        audioConnectTextView.setText(
            activity.getResources().getString(
                R.string.zm_lbl_someone_is_connecting_audio_and_not_hear_123338, name));
        // The connecting animation restarts only if the current drawable is not an
        // AnimationDrawable that is already running. So a second status 1 event in a row leaves
        // the spinner running instead of resetting it to its first frame.
        boolean needRestartProgressAnim = true;

        Drawable progressDrawable = audioConnectImageView.getDrawable();
        if (progressDrawable instanceof AnimationDrawable) {
          needRestartProgressAnim = !((AnimationDrawable) progressDrawable).isRunning();
        }

        if (needRestartProgressAnim) {
          // setImageResource replaces the drawable, so it is read again to start the new instance.
          audioConnectImageView.setImageResource(R.drawable.zm_audio_connecting);
          progressDrawable = audioConnectImageView.getDrawable();
          if (progressDrawable instanceof AnimationDrawable) {
            ((AnimationDrawable) progressDrawable).start();
          }
        }

      } else if (curAudioConnectStatus.getStatus() == 2) {
        // Connected does not change visibility: a hidden panel gets new text and icon but stays
        // hidden.
        audioConnectTextView.setText(activity.getResources().getString(
            R.string.zm_lbl_someone_connected_audio_123338, name));
        audioConnectImageView.setImageResource(R.drawable.ic_audio_connect_status_success);

        if (audioConnectingPanel.getVisibility() == View.VISIBLE) {
          // Removing before posting keeps at most one pending hide. Example: statuses 2 then 3
          // arriving 600 ms apart hide the panel 1000 ms after the 3, not after the 2.
          handler.removeCallbacks(hideAudioConnectStatusRunnable);
          handler.postDelayed(hideAudioConnectStatusRunnable, 1000);
        }
      } else if (curAudioConnectStatus.getStatus() == 3) {
        audioConnectTextView.setText(activity.getResources().getString(
            R.string.zm_lbl_someone_did_not_connect_audio_123338, name));
        audioConnectImageView.setImageResource(R.drawable.ic_audio_connect_status_fail);

        if (audioConnectingPanel.getVisibility() == View.VISIBLE) {
          handler.removeCallbacks(hideAudioConnectStatusRunnable);
          handler.postDelayed(hideAudioConnectStatusRunnable, 1000);
        }
      } else {
        // Any status other than 1, 2 or 3 hides the panel at once on the calling thread; a hide
        // already queued on the handler stays queued and only sets GONE again.
        hideAudioConnectStatusRunnable.run();
      }
      // tell talk back
      String newTxtLbl = null;
      CharSequence newT = audioConnectTextView.getText();
      if (newT != null) {
        newTxtLbl = newT.toString();
      }
      // Announcing needs spoken feedback on and a change in text. Example: two identical
      // "connected" events for the same name announce only the first.
      if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)
          && !ZmStringUtils.isSameString(oldTxt, newTxtLbl)) {
        ZmAccessibilityUtils.announceForAccessibilityCompat(audioConnectingPanel,
            audioConnectTextView.getText());
      }
    }
  }

  /**
   * True hides a visible connecting panel and remembers that. False, if the panel was hidden that
   * way, clears the flag and refreshes the pip model. The panel is not made visible again here.
   */
  private void onAudioSharingChanged(boolean isShown) {
    if (isShown) {
      if (audioConnectingPanel != null && audioConnectingPanel.getVisibility() == View.VISIBLE) {
        audioConnectHidden = true;
        audioConnectingPanel.setVisibility(View.GONE);
        ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility  View.GONE onAudioSharing");
      }
    } else {
      if (audioConnectHidden) {
        audioConnectHidden = false;
        AudioConfPipModel pIPFloatLogicModel = (AudioConfPipModel)ConfViewModelProvider.getInstance()
            .getViewModel(getParentActivity(), ConfViewModel.class.getName());
        if (pIPFloatLogicModel != null) {
          pIPFloatLogicModel.refresh();
        }
      }
    }
  }

  /**
   * This is posted with a 1000 ms delay after a connected or failed status, or run directly for
   * other statuses. It null-checks the panel because it can run whenever the handler delivers it.
   */
  private Runnable hideAudioConnectStatusRunnable = new Runnable() {
    @Override
    public void run() {
      if (audioConnectingPanel != null) {
        audioConnectingPanel.setVisibility(View.GONE);
      }
      ZMLog.d(getLogTag(), "mPanelAudioConnecting.setVisibility View.GONE mHideAudioConnectStatusRunnable");
    }
  };

  @Override
  @NonNull
  public String getLogTag() {
    return "ZmTopMeetingStatusContainer";
  }

  /**
   * Views are bound before any observer is registered, so callbacks always see the bound fields.
   * If the activity is missing, the views stay bound but no observers are added. Each registry
   * call receives the activity twice.
   */
  @Override
  public void initView(@NonNull ViewGroup containerView) {
    super.initView(containerView);
    backstageHintView = containerView.findViewById(R.id.txtInBackstageHint);
    audioSharingInfoView = containerView.findViewById(R.id.txtAudioShareInfo);
    audioConnectTextView = containerView.findViewById(R.id.txtAudioConnect);
    audioConnectImageView = containerView.findViewById(R.id.imgAudioConnect);
    audioConnectingPanel = containerView.findViewById(R.id.panelAudioConnecting);

    ZMActivity activity = getParentActivity();
    if (activity == null) {
      ZmExceptionDumpUtils.throwNullPointException("initData");
      return;
    }
    // The conference observers are registered first and the scene observers last.
    observeConfLiveData(activity);
    observeConfUICmdLiveData(activity);
    observeShareLiveData(activity);
    observeSceneLiveData(activity);
  }

  /**
   * Only a change in visibility does anything. Showing an already visible prompt, or hiding a
   * hidden one, returns with no animation and no onAudioSharingChanged call. So audioConnectHidden
   * is set or cleared only on a real flip.
   */
  private void showAudioSharingPrompt(boolean showing, boolean shouldAnnounce) {
    ZMActivity zmActivity = getParentActivity();
    if (zmActivity == null) {
      return;
    }
    if (audioSharingInfoView == null) {
      ZmExceptionDumpUtils.throwNullPointException("showAudioSharingPrompt");
      return;
    }
    if (showing && audioSharingInfoView.getVisibility() != View.VISIBLE) {
      audioSharingInfoView.setVisibility(View.VISIBLE);
      if (shouldAnnounce) {
        // The fade-in plays only when the caller asked to announce, as the share observers do;
        // refreshAll passes false and skips it.
        Animation animation = AnimationUtils.loadAnimation(zmActivity, R.anim.zm_fade_in);
        audioSharingInfoView.startAnimation(animation);
      }
      onAudioSharingChanged(true);
    } else if (!showing && audioSharingInfoView.getVisibility() == View.VISIBLE) {
      audioSharingInfoView.setVisibility(View.GONE);
      if (shouldAnnounce) {
        Animation animation = AnimationUtils.loadAnimation(zmActivity, R.anim.zm_fade_out);
        audioSharingInfoView.startAnimation(animation);
      }
      // Hiding the prompt lets onAudioSharingChanged refresh the pip model if the prompt had
      // earlier hidden the connecting panel.
      onAudioSharingChanged(false);
    }
  }
}
