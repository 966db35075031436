/*
 * Keeps the lobby user list up to date for a host or co-host and shows join and leave feedback
 * during a conference. setActivity attaches one conference command observer, five conference live
 * data observers and an activity refresh callback. Most of these end in refreshDelayed or
 * quickRefresh, which cancel any pending refreshRunnable on the shared handler before posting it
 * again, so a burst of events leads to a single LobbyViewModel.refreshUserList call. User UI
 * events go to handleUserUiEvent, which shows toasts and reuses one WaitingRoomEntryDialog.
 * release must run to drop any refresh still queued on the handler.
 */
package com.belrozo.videobox.conference.ui.proxy;

import android.os.Handler;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.ui.dialog.WaitingRoomEntryDialog;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.LobbyViewModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.UserModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.UserPipModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ConfViewState;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.HashMap;

import app.helpers.ComposeGroupEnder;
import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.CoHostChangeInfo;
import us.zoom.proguard.LowerHandInfo;
import us.zoom.proguard.ToastTipHelper;
import us.zoom.proguard.UserEventData;
import us.zoom.videomeetings.R;

public class UserUIProxy extends BaseConfUIProxy {
    @NonNull
    private Handler handler = new Handler();

    @NonNull
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            LobbyViewModel lobbyViewModel = (LobbyViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), LobbyViewModel.class.getName());
            if (lobbyViewModel != null) {
                lobbyViewModel.refreshUserList();
            }
        }
    };

    /**
     * Created on the first type 0 notification and kept for the proxy's life; later notifications
     * show this same instance again.
     */
    private WaitingRoomEntryDialog dialog;

    @NonNull
    @Override
    public String getProxyName() {
        return "ZmUserUIProxy";
    }

    @Override
    public void setActivity(@NonNull ZMActivity zMActivity) {
        super.setActivity(zMActivity);
        registerCommandObservers(zMActivity);
        registerLiveDataObservers(zMActivity);

        // Refreshes driven by the activity take the 400 ms quickRefresh path rather than the
        // immediate one.
        ConfActivityHelper.registerRefreshCallback(zMActivity, new Runnable() {
            @Override
            public void run() {
                quickRefresh();
            }
        });
    }

    @Override
    public void release() {
        // A null token removes every runnable and message on this handler, so no lobby refresh
        // fires after release.
        handler.removeCallbacksAndMessages(null);
        super.release();
    }

    private void registerCommandObservers(@NonNull ZMActivity zMActivity) {
        SparseArray<Observer> sparseArray = new SparseArray<>();
        // 33: allow raise hand status changed
        sparseArray.put(33, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean allowRaiseHand) {
                if (allowRaiseHand == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CMD_CONF_ALLOW_RAISE_HAND_STATUS_CHANGED");
                } else {
                    refreshDelayed(0);
                }
            }
        });
        confLiveData.addConfCmdObservers(zMActivity, zMActivity, sparseArray);
    }

    private void registerLiveDataObservers(@NonNull ZMActivity zMActivity) {
        final HashMap<ZmConfLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmConfLiveDataType.QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND, new Observer<LowerHandInfo>() {
            @Override
            public void onChanged(LowerHandInfo lowerHandInfo) {
                if (lowerHandInfo == null) {
                    ZmExceptionDumpUtils.throwNullPointException("QA_ON_WEBINAR_ATTENDEE_RAISE_LOWER_HAND");
                } else {
                    // The user id only picks the delay. Any non-zero id, say 16, gives a 1000 ms
                    // wait, while an id of 0 refreshes at once.
                    refreshDelayed(lowerHandInfo.getUserId());
                }
            }
        });

        observerMap.put(ZmConfLiveDataType.QA_ON_USER_REMOVED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {
                if (value == null) {
                    ZmExceptionDumpUtils.throwNullPointException("QA_ON_USER_REMOVED");
                } else {
                    quickRefresh();
                }
            }
        });

        observerMap.put(ZmConfLiveDataType.ON_USER_UI_EVENTS, new Observer<ConfViewState>() {
            @Override
            public void onChanged(ConfViewState userUIEvent) {
                if (userUIEvent == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_UI_EVENTS");
                } else {
                    handleUserUiEvent(userUIEvent);
                }
            }
        });

        observerMap.put(ZmConfLiveDataType.ON_USER_EVENTS, new Observer<com.belrozo.videobox.conference.viewmodel.model.pip.UserEventsInfo>() {
            @Override
            public void onChanged(com.belrozo.videobox.conference.viewmodel.model.pip.UserEventsInfo changeData) {
                if (changeData == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_USER_EVENTS");
                } else {
                    // Looked up under the UserModel name and used as a UserPipModel; when no model
                    // is found the event is dropped without a report.
                    UserPipModel userModel = (UserPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), UserModel.class.getName());
                    if (userModel != null) {
                        userModel.handleOnUserEvent(changeData);
                    }
                }
            }
        });

        observerMap.put(ZmConfLiveDataType.CO_HOST_CHANGE, new Observer<CoHostChangeInfo>() {
            @Override
            public void onChanged(CoHostChangeInfo coHostChange) {
                if (coHostChange == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CO_HOST_CHANGE");
                } else if (coHostChange.isMyselfChanged()) {
                    refreshDelayed(0);
                }
            }
        });

        confLiveData.addConfLiveDataObservers(zMActivity, zMActivity, observerMap);
    }

    /**
     * Schedules the lobby refresh only when myself is known and is host or co-host; otherwise
     * nothing is posted, and a refresh already queued stays queued. The delay argument acts as a
     * flag: 0 posts with no wait, and any other value waits 1000 ms. So raise-hand events for user
     * 42 and then user 7 merge into one refresh, one second after the last event.
     */
    private void refreshDelayed(long delay) {
        CmmUser userById = ComposeGroupEnder.getMyself(1);

        if (userById != null && (userById.isHost() || userById.isCoHost())) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, delay != 0 ? 1000 : 0);
        }
    }

    /**
     * Same role check and cancellation as refreshDelayed, but with a fixed 400 ms wait. It is used
     * for user removals, departures and activity refresh callbacks.
     */
    private void quickRefresh() {
        CmmUser userById = ComposeGroupEnder.getMyself(1);

        if (userById != null && (userById.isHost() || userById.isCoHost())) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, 400);
        }
    }

    /**
     * Passed to ToastTipHelper.show as its last argument; it is false when no SceneViewModel is
     * found.
     */
    private boolean isAllowed() {
        SceneViewModel sceneViewModel = (SceneViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity2(), SceneViewModel.class.getName());
        return sceneViewModel != null && sceneViewModel.getSceneInfo().isAllowed();
    }

    private void handleUserUiEvent(@NonNull ConfViewState userUIEvent) {
        ZMActivity zMActivity = getActivity2();
        if (zMActivity == null) {
            return;
        }
        // Column 0 is a join, 1 a departure and 2 a highlight-only event; any other value does
        // nothing.
        switch (userUIEvent.getColumns()) {
            // user joined
            case 0:

                // Clears the current toast first so the join message takes its place.
                if (userUIEvent.isActive()) {
                    ToastTipHelper.dismiss(zMActivity.getSupportFragmentManager());
                }

                String uft8userName = userUIEvent.getName();
                if (!ZmStringUtils.isEmptyOrNull(uft8userName)) {
                    ToastTipHelper.show(zMActivity.getSupportFragmentManager(), zMActivity.getString(R.string.zm_msg_user_joined_41162, uft8userName), 3000, isAllowed());
                }

                if (userUIEvent.isHighlighted()) {
                    showNotificationDialog(0);
                }
                break;
            // user left
            case 1:
                // A departure changes the lobby list, so a refresh is queued before the toast is
                // shown.
                quickRefresh();

                String uft8UserName = userUIEvent.getName();
                if (!ZmStringUtils.isEmptyOrNull(uft8UserName)) {
                    ToastTipHelper.show(zMActivity.getSupportFragmentManager(), zMActivity.getString(R.string.zm_msg_user_left_41162, uft8UserName), 3000, isAllowed());
                }

                if (userUIEvent.isHighlighted()) {
                    showNotificationDialog(1);
                }
                break;
            case 2:
                if (userUIEvent.isHighlighted()) {
                    showNotificationDialog(2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Type 0 always shows the dialog and creates it if needed. Any other type only shows it again
     * when the dialog already exists and is showing, so a departure never opens a new dialog. Each
     * time the dialog is shown, a waiting-room notification is also posted.
     */
    private void showNotificationDialog(int type) {
        FragmentActivity activity = getActivity2();
        if (activity == null) {
            return;
        }
        if (type != 0 && (dialog == null || !dialog.isShowing(activity.getSupportFragmentManager()))) {
            return;
        }
        if (dialog == null) {
            dialog = new WaitingRoomEntryDialog();
        }
        dialog.showDialog(activity.getSupportFragmentManager());
        NotificationMgr.showWaitingRoomNotification(VideoBoxApplication.getGlobalContext());
    }
}
