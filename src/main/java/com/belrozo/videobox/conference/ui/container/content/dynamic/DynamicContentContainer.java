/*
 * Hosts on-demand overlay panels for a meeting screen (FECC panel, remote-control float panel and
 * mouse, share waiting state, companion mode, device test), all placed into this container's own
 * view. attachView registers LiveData observers for conference events, UI commands, share events
 * and a device-test command. Each observer null-checks its value, then creates, updates or hides a
 * panel through containerFactory by layout resource. A panel is updated only after createView, and
 * only when getContainer returns the expected subtype. Pending camera-control request dialogs are
 * tracked per requester and dismissed in release before the factory and superclass are released.
 */
package com.belrozo.videobox.conference.ui.container.content.dynamic;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.FeccHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.module.confinst.ShareUiNotifier;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.container.BaseMeetingContainer;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.FeccModel;
import com.belrozo.videobox.conference.viewmodel.model.scene.ShareSceneModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.TimedTitle;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.util.HashMap;
import java.util.Objects;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmAccessibilityUtils;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.ConfStatusChecker;
import us.zoom.proguard.FeccUiState;
import us.zoom.proguard.RenderInfoHolder;
import us.zoom.videomeetings.R;

public class DynamicContentContainer extends BaseMeetingContainer {

  /**
   * Builds and tracks child panel containers by layout resource id. Every supported layout
   * resolves to this container's view as its parent, so all panels stack inside one parent.
   */
  @NonNull
  private DynamicContainerManager containerFactory = new DynamicContainerManager() {

    @Nullable
    @Override
    public ViewGroup inflateLayout(int layoutRes) {
      // A layout id for which layoutViewIds yields 0 is rejected before the id checks below: the
      // failure is reported and null is returned, so no panel is built for it.
      if (layoutViewIds.get(layoutRes) == 0) {
        ZmExceptionDumpUtils.throwNullPointException("ZmDynamicContentContainerFactory getViewGroup");
        return null;
      }

      // Each of the six supported layouts resolves to the same parent, containerView. The chain
      // only separates supported ids from unknown ones, which fall through to the report below.
      if (layoutRes == R.layout.zm_dynamic_fecc_panel) {
        return DynamicContentContainer.this.containerView;
      } else if (layoutRes == R.layout.zm_dynamic_rc_float_panel) {
        return DynamicContentContainer.this.containerView;
      } else if (layoutRes == R.layout.zm_dynamic_rc_mouse) {
        return DynamicContentContainer.this.containerView;
      } else if (layoutRes == R.layout.zm_dynamic_view_share_state_panel) {
        return DynamicContentContainer.this.containerView;
      } else if (layoutRes == R.layout.zm_conf_state_companion_mode) {
        return DynamicContentContainer.this.containerView;
      } else if (layoutRes == R.layout.zm_dynamic_view_device_test_state_panel) {
        return DynamicContentContainer.this.containerView;
      }
      ZmExceptionDumpUtils.throwNullPointException("ZmDynamicContentContainerFactory getViewGroup");
      return null;
    }

    @Nullable
    @Override
    public ViewGroup getContainerView() {
      return DynamicContentContainer.this.containerView;
    }

    @NonNull
    @Override
    public String getContainerTag() {
      return "ZmDynamicContentContainers";
    }
  };

  /**
   * Open camera-control request dialogs, keyed by requester id. An entry exists from just before
   * show until the dialog's dismiss listener runs, and while it exists it blocks a second dialog
   * for the same requester.
   */
  private final HashMap<Long, ZMAlertDialog> pendingDialogs = new HashMap<>();

  @Override
  public void attachView(@NonNull ViewGroup containerView) {
    super.attachView(containerView);

    // Without an activity, no observer is bound and no panel can be created, so the container then
    // reacts to no events.
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    // 绑定 Conf 级别的 LiveData
    observeConfLiveData(activity);
    observeConfUiCmd(activity);
    // 绑定共享会话相关的 LiveData
    observeShareLiveData(activity);

    // The factory's pip flag starts from whether the conference resource is held; setCompanionMode
    // later overwrites it through the same setter.
    containerFactory.setInPipMode(ConfUIStatusMgr.getInstance().isConfResourceHeld());

    // Bound after the other observers. In device-test mode it can show the panel at once, before
    // its own command observer is registered.
    observeDeviceTestLiveData(activity);
  }

  /**
   * Registers a command observer under key 39 of the conf command map. It also shows the
   * device-test panel right away when ConfDataHelper already reports device-test mode.
   */
  private void observeDeviceTestLiveData(@NonNull ZMActivity activity) {
    ZMLog.i(getLogTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD initDeviceTestLiveData");
    SparseArray<Observer> liveDataMap = new SparseArray<>();
    liveDataMap.put(39,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean isResume) {
            // A null value makes requireNonNull throw a NullPointerException with this message.
            // Any non-null value, true or false, shows the panel, since the flag itself is never
            // read.
            Objects.requireNonNull(
                isResume, "CMD_AUTO_SHOW_DEVICE_WIZARD");
            ZMLog.i(getLogTag(), "CMD_AUTO_SHOW_DEVICE_WIZARD");
            showDeviceTestPanel();
          }
        });
    if (ConfDataHelper.getInstance().isDeviceTestMode()) {
      showDeviceTestPanel();
    }
    confLiveDataBinder.addConfCmdObservers(activity, activity, liveDataMap);
  }

  /**
   * Each share observer below maps one share event to a panel action. All of them are registered
   * together at the end, with the activity as both arguments to addShareObservers.
   */
  private void observeShareLiveData(@NonNull ZMActivity activity) {
    HashMap<ZmShareLiveDataType, Observer> liveDataMap =
        new HashMap<ZmShareLiveDataType, Observer>();

    liveDataMap.put(ZmShareLiveDataType.SHARE_EVENT_MY_SHARE_STATUS_CHANGED,
        new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean renewed) {
        // Status changes for the user's own share and for another party's share feed the same
        // companion handling: true hides the companion panel, and false shows it when in companion
        // mode.
        if (renewed == null) {
          ZmExceptionDumpUtils.throwNullPointException("SHARE_EVENT_MY_SHARE_STATUS_CHANGED");
          return;
        }
        applyCompanionMode(renewed);
      }
    });

    liveDataMap.put(ZmShareLiveDataType.SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED,
        new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean renewed) {
        if (renewed == null) {
          ZmExceptionDumpUtils.throwNullPointException("SHARE_EVENT_OTHER_SHARE_STATUS_CHANGED");
          return;
        }
        applyCompanionMode(renewed);
      }
    });

    liveDataMap.put(ZmShareLiveDataType.ON_USER_GET_REMOTE_CONTROL_PRIVILEGE,
        new Observer<CmdMessage>() {
          @Override
          public void onChanged(CmdMessage cmdMessage) {
            ZMActivity activity = getActivity();
            // This activity check only validates; applyRemoteControlPrivilege fetches the activity
            // again itself.
            if (cmdMessage == null || activity == null) {
              ZmExceptionDumpUtils.throwNullPointException("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
              return;
            }

            applyRemoteControlPrivilege(cmdMessage);
          }
        });

    liveDataMap.put(ZmShareLiveDataType.REMOTE_CONTROL_STARTED,
        new Observer<Long>() {
          @Override
          public void onChanged(Long userInfo) {
            ZMActivity activity = getActivity();
            if (userInfo == null || activity == null) {
              ZmExceptionDumpUtils.throwNullPointException("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
              return;
            }

            // The Long is used as the node id that is compared against the local user to decide
            // whether this user holds remote control.
            applyRemoteControl(userInfo);
          }
        });

    liveDataMap.put(ZmShareLiveDataType.REMOTE_CONTROL_MOUSE_MOVE_TO,
        new Observer<Point>() {
          @Override
          public void onChanged(Point point) {
            ZMActivity activity = getActivity();
            if (point == null || activity == null) {
              ZmExceptionDumpUtils.throwNullPointException("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
              return;
            }

            // Position updates only move an existing mouse panel and never create one, so a move
            // that arrives before the mouse panel exists is dropped.
            moveRemoteMouse(point);
          }
        });

    liveDataMap.put(ZmShareLiveDataType.SHOW_SHARE_WAIT,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean show) {
            ZMActivity activity = getActivity();
            if (show == null || activity == null) {
              ZmExceptionDumpUtils.throwNullPointException("ON_USER_GET_REMOTE_CONTROL_PRIVILEGE");
              return;
            }

            showWaiting(show);
          }
        });

    liveDataMap.put(ZmShareLiveDataType.SWITCHOUT_FROM_SHARE,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean switchout) {
            ZMActivity activity = getActivity();
            if (switchout == null || activity == null) {
              ZmExceptionDumpUtils.throwNullPointException("SHARE_SETTING_TYPE_CHANGED");
              return;
            }

            // Once the value is non-null, both the share state panel and the remote-control float
            // panel are hidden, whether the Boolean is true or false.
            containerFactory.hideLayout(R.layout.zm_dynamic_view_share_state_panel);
            containerFactory.hideLayout(R.layout.zm_dynamic_rc_float_panel);
          }
        });

    liveDataMap.put(ZmShareLiveDataType.SHARE_UPDATESHARINGTITLE, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean update) {
        ZMActivity activity = getActivity();
        if (update == null || activity == null) {
          ZmExceptionDumpUtils.throwNullPointException("SHARE_UPDATESHARINGTITLE");
          return;
        }

        // The value is used only for the null check: true and false both trigger a refresh, which
        // does nothing if the share state panel was never created.
        refreshShareStatePanel();
      }
    });

    shareLiveDataBinder.addShareObservers(activity, activity, liveDataMap);
  }

  /**
   * When the share state panel was never created, getContainer yields nothing of type
   * ViewShareContainer, and the refresh is skipped.
   */
  private void refreshShareStatePanel() {
    BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_dynamic_view_share_state_panel);
    if (container instanceof ViewShareContainer) {
      ((ViewShareContainer) container).refreshSharingPanel();
    }
  }

  private void observeConfLiveData(@NonNull ZMActivity activity) {
    HashMap<ZmConfLiveDataType, Observer> liveDataMap =
        new HashMap<ZmConfLiveDataType, Observer>();

    // Leaving companion mode hides the companion panel whatever the Boolean value is.
    liveDataMap.put(ZmConfLiveDataType.ON_LEAVE_VIDEO_COMPANION_MODE,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean leave) {
            if (leave == null) {
              ZmExceptionDumpUtils.throwNullPointException("ON_LEAVE_VIDEO_COMPANION_MODE");
              return;
            }

            containerFactory.hideLayout(R.layout.zm_conf_state_companion_mode);
          }
        });

    liveDataMap.put(ZmConfLiveDataType.FECC_SWITCH_CAMERA_AX,
        new Observer<Boolean>() {
          @Override
          public void onChanged(Boolean front) {
            ZMActivity activity = getActivity();
            if (front == null || activity == null) {
              ZmExceptionDumpUtils.throwNullPointException("FECC_SWITCH_CAMERA_AX");
              return;
            }

            // The announcement is made only when spoken feedback is on. true selects the
            // front-camera string and false the back-camera string.
            if (ZmAccessibilityUtils.isSpokenFeedbackEnabled(activity)) {
              ZmAccessibilityUtils.announceNoInterruptForAccessibilityCompat(
                  containerView,
                  front ? R.string.zm_accessibility_selected_front_camera_23059 : R.string.zm_accessibility_selected_back_camera_23059);
            }
          }
        });

    liveDataMap.put(ZmConfLiveDataType.REFRESH_FECC_UI,
        new Observer<FeccUiState>() {
          @Override
          public void onChanged(FeccUiState feccUiState) {
            if (feccUiState == null) {
              ZmExceptionDumpUtils.throwNullPointException("REFRESH_FECC_UI");
              return;
            }

            // A missing activity here returns without a report, after the state value itself was
            // checked.
            if (getActivity() == null) {
              return;
            }

            // A hidden panel ends the handler early. Otherwise createView runs before
            // getContainer, so the FECC container exists when its control visibility is set from
            // the same state.
            if (!feccUiState.isPanelVisible()) {
              containerFactory.hideLayout(R.layout.zm_dynamic_fecc_panel);
              return;
            }

            containerFactory.createView(activity, R.layout.zm_dynamic_fecc_panel);
            BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_dynamic_fecc_panel);
            if (container instanceof FeccContainer) {
              ((FeccContainer) container).setControlsVisible(feccUiState.isControlsVisible());
            }
          }
        });

    liveDataMap.put(ZmConfLiveDataType.FECC_USER_REQEST_CONTROL_MY_CAM,
        new Observer<TimedTitle>() {
          @Override
          public void onChanged(TimedTitle title) {
            if (title == null) {
              ZmExceptionDumpUtils.throwNullPointException("FECC_USER_REQEST_CONTROL_MY_CAM");
              return;
            }

            // While a dialog for a requester is open, showFeccRequestDialog ignores further
            // requests from that requester.
            showFeccRequestDialog(title);
          }
        });

    liveDataMap.put(ZmConfLiveDataType.ON_CONF_VIEW_MODE_CHANGED,
        new Observer<ZmConfViewMode>() {
          @Override
          public void onChanged(ZmConfViewMode viewMode) {
            ZMActivity activity = getActivity();
            if (viewMode == null || activity == null) {
              ZmExceptionDumpUtils.throwNullPointException("ON_CONF_VIEW_MODE_CHANGED");
              return;
            }
            // Only a switch to CONF_VIEW acts; other modes leave the companion panel as it is. In
            // CONF_VIEW the panel is created when in companion mode and MeetingStateUtils does not
            // report it hidden; otherwise it is hidden.
            if (viewMode == ZmConfViewMode.CONF_VIEW) {
              if (MeetingUtil.isInVideoCompanionMode() && !MeetingStateUtils.isCompanionPanelHidden()) {
                // After creation, the container's onHide is called at once, the same sequence
                // applyCompanionMode uses.
                containerFactory.createView(activity, R.layout.zm_conf_state_companion_mode);
                BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_conf_state_companion_mode);
                if (container != null) {
                  container.onHide();
                }
              } else {
                containerFactory.hideLayout(R.layout.zm_conf_state_companion_mode);
              }
            }
          }
        });

    confLiveDataBinder.addConfLiveDataObservers(activity, activity, liveDataMap);
  }

  private void observeConfUiCmd(@NonNull ZMActivity activity) {
    HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();

    // The Boolean is only null-checked. The command is forwarded to the FeccModel view model, and
    // nothing happens when that model is not available.
    observers.put(ZmConfUICmdType.VIDEO_FECC_CMD, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean updateByConfChanged) {
        if (updateByConfChanged == null) {
          ZmExceptionDumpUtils.throwNullPointException("initConfUICmdLiveData VIDEO_FECC_CMD");
          return;
        }
        FeccModel uiModel = (FeccModel) ConfViewModelProvider.getInstance()
            .getViewModel(getActivity(), FeccModel.class.getName());
        if (uiModel != null) {
          uiModel.onFeccCmd();
        }
      }
    });

    confLiveDataBinder.addConfUICmdObservers(activity, activity, observers);
  }

  /**
   * Builds the waiting text for the current sharer, or returns null when the sharing user cannot
   * be found. The pip flag picks which share source and session are read. A conf instance of type
   * 2 gets its own string. Otherwise the _s variant is used when the name ends in a lowercase "s":
   * "James" gets zm_msg_waiting_share_s, while "JAMES" or "Anna" get zm_msg_waiting_share.
   */
  @Nullable
  private String getWaitingMessage() {
    ZMActivity activity = getActivity();
    boolean isPip = activity instanceof ZmConfPipActivity;
    IConfInst confInst = ConfInstMgr.getInstance().getConfInst(ShareUiNotifier.getInstance().getShareSourceId(isPip));
    CmmUser user = confInst.getUserById(ShareUiNotifier.getInstance().getSessionInfo(isPip).getUserId());
    if (user == null) {
      return null;
    }

    String sharingUserName = ZmStringUtils.safeString(user.getScreenName());
    Context instance = VideoBoxApplication.getNonNullInstance();
    if (confInst.getConfinstType() == 2) {
      return instance.getString(R.string.zm_msg_waiting_share_222609, sharingUserName);
    }
    if (sharingUserName.endsWith("s")) {
      return instance.getString(R.string.zm_msg_waiting_share_s, sharingUserName);
    }
    return instance.getString(R.string.zm_msg_waiting_share, sharingUserName);
  }

  private void showDeviceTestPanel() {
    ZMLog.i(getLogTag(), "showDeviceTest, ");
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Camera and record-audio permissions are requested with code 2101 on every call, and the
    // panel is created without waiting for the result.
    String[] strings = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    activity.zm_requestPermissions(strings, 2101);
    containerFactory.createView(activity, R.layout.zm_dynamic_view_device_test_state_panel);
  }

  /**
   * true builds the panel only when getWaitingMessage finds a sharer; the text itself is not
   * passed on, and only its presence gates the panel. false updates an existing panel and never
   * creates one.
   */
  private void showWaiting(boolean show) {
    ZMLog.i(getLogTag(), "showWaiting, show=%b", show);

    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    if (show) {
      String message = getWaitingMessage();
      if (message == null) {
        return;
      }

      containerFactory.createView(activity, R.layout.zm_dynamic_view_share_state_panel);
      BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_dynamic_view_share_state_panel);
      if (container instanceof ViewShareContainer) {
        ((ViewShareContainer) container).showWaiting(true);
        ((ViewShareContainer) container).refreshSharingPanel();
      }
    } else {
      BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_dynamic_view_share_state_panel);
      if (container instanceof ViewShareContainer) {
        ((ViewShareContainer) container).showWaiting(false);
        ((ViewShareContainer) container).refreshSharingPanel();
      }
    }
  }

  /**
   * Enabling creates the mouse panel if needed and makes it visible; disabling only hides a mouse
   * panel that already exists.
   */
  private void setMouseControl(boolean enable) {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    if (enable) {
      containerFactory.createView(activity, R.layout.zm_dynamic_rc_mouse);
      BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_dynamic_rc_mouse);
      if (container instanceof RcMouseContainer) {
        ((RcMouseContainer) container).setRcMouseVisible(true);
      }
    } else {
      BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_dynamic_rc_mouse);
      if (container instanceof RcMouseContainer) {
        ((RcMouseContainer) container).setRcMouseVisible(false);
      }
    }
  }

  private void moveRemoteMouse(@NonNull Point point) {
    BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_dynamic_rc_mouse);
    if (container instanceof RcMouseContainer) {
      ((RcMouseContainer) container).correctPosition(point.x, point.y);
    }
  }

  /**
   * Starts or disables remote control for the active share. It proceeds only when an active share
   * exists, its visible share status equals 3, and a status checker exists for its conf instance
   * type.
   */
  private void applyRemoteControl(long myNodeId) {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    ShareSessionMgr shareSession = ConfInstMgr.getInstance().getActiveShareObj();
    if (shareSession == null) {
      return;
    }

    if (shareSession.getVisibleShareStatus() != 3) {
      return;
    }

    int confinstType = shareSession.getConfinstType();
    ConfStatusChecker statusChecker = ConfInstMgr.getInstance().getConfStatus(confinstType);
    if (statusChecker == null) {
      return;
    }

    // isMyself stays false when the current conf instance differs in type from the share's, so
    // control is then disabled without any id comparison.
    IConfInst currentConfInst = ConfInstMgr.getInstance().getCurrentConfInst();
    boolean isMyself = false;
    if (currentConfInst.getConfinstType() == confinstType) {
      CmmUser myself = currentConfInst.getMyself();
      // If the local user is missing, the method returns before the float panel is created.
      if (myself == null) {
        return;
      }
      isMyself = statusChecker.isSameUser(
          confinstType,
          myself.getNodeId(),
          confinstType,
          myNodeId);
    }

    containerFactory.createView(activity, R.layout.zm_dynamic_rc_float_panel);
    BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_dynamic_rc_float_panel);
    if (!(container instanceof RemoteControlContainer)) {
      return;
    }

    // For the local user, the render info from the ShareSceneModel's render state is passed to
    // startRemoteControl before the panel is enabled and the mouse shown. A missing model or
    // holder aborts after the float panel has already been created.
    if (isMyself) {
      ShareSceneModel sceneModel = (ShareSceneModel) ConfViewModelProvider.getInstance()
          .getViewModel(activity, ShareSceneModel.class.getName());
      if (sceneModel == null) {
        return;
      }
      RenderInfoHolder holder = sceneModel.getShareRenderState().getRenderInfoHolder();
      if (holder == null) {
        return;
      }
      ZMLog.d(getLogTag(), "onRemoteControlStarted: " + holder.getRenderInfo());
      shareSession.startRemoteControl(holder.getRenderInfo());
      ((RemoteControlContainer) container).enableRc(true);
      setMouseControl(true);
    } else {
      ((RemoteControlContainer) container).enableRc(false);
      setMouseControl(false);
    }
  }

  /**
   * Sets the float panel's remote-control state from a privilege command. It is active only when
   * canRemoteControl returns true and the command's user id matches the local node id in the
   * command's conf instance. canRemoteControl is given whether the activity is the pip activity.
   * Every other case sets the state inactive.
   */
  private void applyRemoteControlPrivilege(@NonNull CmdMessage cmdMessage) {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    boolean isActivityInPipMode = activity instanceof ZmConfPipActivity;
    boolean isPip = MeetingStateUtils.canRemoteControl(isActivityInPipMode);
    IConfInst confInst = ConfInstMgr.getInstance().getConfInst(cmdMessage.getConfInstType());

    // A missing local user ends the method before any panel is created.
    if(confInst.getMyself() == null) {
      return;
    }

    long selfUserId = confInst.getMyself().getNodeId();

    ConfStatusChecker statusChecker = ConfInstMgr.getInstance().getConfStatus(cmdMessage.getConfInstType());
    if (statusChecker == null) {
      return;
    }

    boolean isSelfRequestRc = statusChecker.isSameUser(
        cmdMessage.getConfInstType(),
        selfUserId,
        cmdMessage.getConfInstType(),
        cmdMessage.getUserId());

    containerFactory.createView(activity, R.layout.zm_dynamic_rc_float_panel);
    BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_dynamic_rc_float_panel);
    if (!(container instanceof RemoteControlContainer)) {
      return;
    }

    if (isPip && isSelfRequestRc) {
      ((RemoteControlContainer) container).setRemoteControlActive(true, true);
    } else {
      ((RemoteControlContainer) container).setRemoteControlActive(false, false);
    }
  }

  /**
   * Shows one non-cancelable approve/decline dialog per requester. Either button sends the answer
   * with the requester id to FeccModel, which is looked up again at click time.
   */
  private void showFeccRequestDialog(@NonNull TimedTitle timedTitle) {
    ZMActivity activity = getActivity();
    if (activity == null) {
      return;
    }

    HashMap<Long, ZMAlertDialog> dialogs = pendingDialogs;
    if (dialogs.containsKey(timedTitle.getRequesterId())) {
      return;
    }

    String message = FeccHelper.getRequestTitle(activity, timedTitle);
    ZMAlertDialog dialog = new ZMAlertDialog.Builder(activity)
        .setTitle(message)
        .setPositiveButton(R.string.zm_fecc_btn_approve, new DialogInterface.OnClickListener(){

          @Override
          public void onClick(DialogInterface dialog, int which) {
            FeccModel culModel = (FeccModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), FeccModel.class.getName());
            if (culModel != null) {
              culModel.respondFeccRequest(true, timedTitle.getRequesterId());
            }
          }
        })
        .setNegativeButton(R.string.zm_fecc_btn_decline, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            FeccModel culModel = (FeccModel) ConfViewModelProvider.getInstance()
                .getViewModel(getActivity(), FeccModel.class.getName());
            if (culModel != null) {
              culModel.respondFeccRequest(false, timedTitle.getRequesterId());
            }
          }
        })
        .create();
    // Removing the entry on dismissal lets the same requester raise a new dialog later.
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        pendingDialogs.remove(timedTitle.getRequesterId());
      }
    });
    dialog.setCancelable(false);
    // The entry is stored before show, so a request from the same requester that arrives while the
    // dialog is displayed is suppressed.
    pendingDialogs.put(timedTitle.getRequesterId(), dialog);
    dialog.show();
  }

  /**
   * true hides the companion panel only in companion mode. false creates the panel and calls
   * onHide in companion mode, and hides it otherwise. With true outside companion mode, nothing
   * changes.
   */
  private void applyCompanionMode(boolean isActiveContent) {
    if (isActiveContent) {
      if (MeetingUtil.isInVideoCompanionMode()) {
        containerFactory.hideLayout(R.layout.zm_conf_state_companion_mode);
      }
    } else {
      if (MeetingUtil.isInVideoCompanionMode()) {
        containerFactory.createView(getActivity(), R.layout.zm_conf_state_companion_mode);
        BaseMeetingContainer container = containerFactory.getContainer(R.layout.zm_conf_state_companion_mode);
        if (container != null) {
          container.onHide();
        }
      } else {
        containerFactory.hideLayout(R.layout.zm_conf_state_companion_mode);
      }
    }
  }

  @Override
  public void release() {
    // Dismissal runs over an array copy because the dismiss listeners remove entries from the same
    // map; clear then empties the map whatever the listeners have done.
    for (ZMAlertDialog dialog : pendingDialogs.values().toArray(new ZMAlertDialog[0])) {
      dialog.dismiss();
    }
    pendingDialogs.clear();
    // Dialogs are closed first, then the child panels through the factory, then this container
    // itself.
    containerFactory.release();
    super.release();
  }

  /**
   * Forwards the flag to the factory's setInPipMode, replacing the value set in attachView.
   */
  public void setCompanionMode(boolean companionMode) {
    containerFactory.setInPipMode(companionMode);
  }

  @Override
  public void onHide() {

  }

  @NonNull
  @Override
  public String getLogTag() {
    // Same string as the factory's container tag, so the factory and this container report under
    // one name.
    return "ZmDynamicContentContainers";
  }
}
