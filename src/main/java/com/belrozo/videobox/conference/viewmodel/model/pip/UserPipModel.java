/*
 * Turns conference callbacks into values published on live data for the pip user views. Host
 * changes, single-user and bulk user status commands, and changes to myself are forwarded as small
 * message objects, keyed either by command code or by ZmConfLiveDataType. onUserEvents publishes a
 * copied UserEventsInfo and then asks the SceneViewModel to update its scene. handleOnUserEvent
 * turns a UserEventsInfo into a ConfViewState on ON_USER_UI_EVENTS. Both status handlers first let
 * the ConfBaseModel superclass consume the call, and they stop if it does.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;

import com.belrozo.videobox.CallModeHelper;
import com.belrozo.videobox.PipConfigUtil;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel;
import com.belrozo.videobox.conference.viewmodel.model.SceneViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ui.ConfViewState;
import com.belrozo.videobox.utils.meeting.MeetingUtil;

import java.util.ArrayList;
import java.util.List;

import app.helpers.ComposeGroupEnder;
import app.dispatch7.CurrentUserHolder;
import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.CmdMessage;
import us.zoom.proguard.HostChangeData;
import us.zoom.proguard.StatusChange;
import com.belrozo.videobox.conference.viewmodel.model.pip.UserEvent;
import com.belrozo.videobox.conference.viewmodel.model.pip.UserEventsInfo;

public class UserPipModel extends ConfBaseModel implements com.belrozo.videobox.conference.viewmodel.model.PipUserModelKey {

    @Override
    @NonNull
    public String getModelName() {
        // Every ZMLog call in this model uses this name as its log tag.
        return "ZmUserConfPipModel";
    }

    public UserPipModel(@NonNull ZmBaseConfViewModel zmBaseConfViewModel) {
        super(zmBaseConfViewModel);
    }

    /**
     * Publishes a HostChangeData with my own host and co-host flags, but only once CallModeHelper
     * reports the conference ready; before that the call does nothing. When myself is null, both
     * flags stay false.
     */
    public void notifyHostChanged(@NonNull CmdMessage cmdMessage) {
        if (CallModeHelper.isConfReady()) {
            CmmUser myself = ComposeGroupEnder.getMyself(1);
            boolean isHost = myself != null && myself.isHost();
            boolean isCoHost = myself != null && myself.isCoHost();
            IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
            // A missing default context counts as a meeting that is not E2E-encrypted.
            boolean isE2EEncMeeting = defaultConfContext != null ? defaultConfContext.isE2EEncMeeting() : false;
            HostChangeData hostChangeData = new HostChangeData();
            hostChangeData.setCoHost(isCoHost);
            hostChangeData.setHost(isHost);
            // The assign tip needs all three conditions: a count of at least 2 from
            // PipConfigUtil.getUserCount(true), me as host, and a meeting that is not
            // E2E-encrypted. Example: a count of 3, host, E2E off gives a tip; the same case as
            // co-host only gives none.
            if (PipConfigUtil.getUserCount(true) >= 2 && isHost && !isE2EEncMeeting) {
                hostChangeData.setShowAssignTip(true);
            }
            // With no live data registered for HOST_CHANGE, the computed data is dropped.
            ZmMutableLiveData liveData = getLiveData(ZmConfLiveDataType.HOST_CHANGE);
            if (liveData != null) {
                liveData.setValue(hostChangeData);
            }
        }
    }

    @Override
    public boolean onUsersStatusChanged(int instType, boolean isLargeGroup, int userCmd, @NonNull List<Long> userIds) {
        // A true result from the superclass means the call was consumed there, so nothing below
        // runs.
        if (super.onUsersStatusChanged(instType, isLargeGroup, userCmd, userIds)) {
            return true;
        }
        ZMLog.d(getModelName(), "onUsersStatusChanged instType=%d isLargeGroup=%b userCmd=%d userIds size=%d",
                instType, isLargeGroup, userCmd, userIds.size());
        // Only codes 15 and 16 are handled here; any other code returns false to report it
        // unhandled.
        if (userCmd != 15 && userCmd != 16) {
            return false;
        }
        // Both 15 and 16 are published through the user command live data for 16. They are set
        // only when that live data has active observers, so a change with nobody watching is not
        // stored. The method still returns true in both cases.
        ZmMutableLiveData liveData = getUserCmdLiveData(16);
        if (liveData != null && liveData.hasActiveObservers()) {
            liveData.setValue(new StatusChange(instType, userIds));
        }
        return true;
    }

    /**
     * Sets TRUE on conference command live data 185 only when the message's user is me; messages
     * about other users are ignored.
     */
    public void notifyMyselfChanged(@NonNull CmdMessage cmdMessage) {
        if (MeetingUtil.isMyself(cmdMessage.getInstType(), cmdMessage.getUserId())) {
            ZmMutableLiveData liveData = getConfCmdLiveData(185);
            if (liveData != null) {
                liveData.setValue(Boolean.TRUE);
            }
        }
    }

    @Override
    public boolean onUserEvents(int instType, boolean isLargeGroup, int eventType, @NonNull List<UserEvent> userEvents) {
        ZMLog.d(getModelName(), "onUserEvents isLargeGroup=%b eventType=%d userEvents size=%d",
                isLargeGroup, eventType, userEvents.size());
        // A shallow copy, so later changes to the caller's list do not alter the published
        // UserEventsInfo.
        ArrayList<UserEvent> eventsCopy = new ArrayList<>(userEvents);
        ZmMutableLiveData liveData = getLiveData(ZmConfLiveDataType.ON_USER_EVENTS);
        if (liveData != null) {
            liveData.setValue(new UserEventsInfo(instType, isLargeGroup, eventType, eventsCopy));
        }
        // After publishing, the scene model is looked up by class name and refreshed. A missing
        // view model or scene model only skips the refresh, and the method returns true either
        // way.
        ZmBaseConfViewModel zmBaseConfViewModel = this.confViewModel;
        if (zmBaseConfViewModel != null) {
            SceneViewModel sceneViewModel = (SceneViewModel) zmBaseConfViewModel.getConfModel(SceneViewModel.class.getName());
            if (sceneViewModel != null) {
                sceneViewModel.updateScene();
            }
        }
        return true;
    }

    /**
     * Routes single-user commands as CmdMessage(instType, userId) to the user command live data
     * with the same code. Codes 1, 46, 86, 97, 50, 51, 91 and 92 are published; any other code
     * returns false. Codes 1 and 50 publish and then return false, and the rest return true. Code
     * 51 alone uses setValue; the others use postValue.
     */
    @Override
    public boolean onUserStatusChanged(int instType, int cmd, long userId, int userAction) {
        if (super.onUserStatusChanged(instType, cmd, userId, userAction)) {
            return true;
        }
        ZMLog.d(getModelName(), "onUserStatusChanged instType=%d cmd=%d userId=%d userAction=%d",
                instType, cmd, userId, userAction);
        // The nested checks are a dispatch on cmd: each else branch handles the one code its if
        // excluded, and the innermost switch takes 91, 92 and everything else.
        if (cmd != 1) {
            if (cmd != 46) {
                if (cmd != 86) {
                    if (cmd != 97) {
                        if (cmd != 50) {
                            if (cmd != 51) {
                                switch (cmd) {
                                    case 91:
                                        ZmMutableLiveData liveData91 = getUserCmdLiveData(91);
                                        if (liveData91 != null) {
                                            liveData91.postValue(new CmdMessage(instType, userId));
                                        }
                                        break;
                                    case 92:
                                        ZmMutableLiveData liveData92 = getUserCmdLiveData(92);
                                        if (liveData92 != null) {
                                            liveData92.postValue(new CmdMessage(instType, userId));
                                        }
                                        break;
                                    default:
                                        return false;
                                }
                            } else {
                                ZmMutableLiveData liveData51 = getUserCmdLiveData(51);
                                if (liveData51 != null) {
                                    liveData51.setValue(new CmdMessage(instType, userId));
                                }
                            }
                        } else {
                            ZmMutableLiveData liveData50 = getUserCmdLiveData(50);
                            if (liveData50 != null) {
                                liveData50.postValue(new CmdMessage(instType, userId));
                            }
                            return false;
                        }
                    } else {
                        ZmMutableLiveData liveData97 = getUserCmdLiveData(97);
                        if (liveData97 != null) {
                            liveData97.postValue(new CmdMessage(instType, userId));
                        }
                    }
                } else {
                    ZmMutableLiveData liveData86 = getUserCmdLiveData(86);
                    if (liveData86 != null) {
                        liveData86.postValue(new CmdMessage(instType, userId));
                    }
                }
            } else {
                ZmMutableLiveData liveData46 = getUserCmdLiveData(46);
                if (liveData46 != null) {
                    liveData46.postValue(new CmdMessage(instType, userId));
                }
            }
            return true;
        }
        ZmMutableLiveData liveData1 = getUserCmdLiveData(1);
        if (liveData1 != null) {
            liveData1.postValue(new CmdMessage(instType, userId));
        }
        return false;
    }

    /**
     * Builds a ConfViewState from a UserEventsInfo and sets it on ON_USER_UI_EVENTS. Event type 0
     * marks users as joined, type 1 looks users up among those who left, and type 2 only examines
     * silent mode. Other types publish nothing, and nothing is published if the live data is
     * missing. The unencrypted-data prompt is raised only when the context enables it and an
     * involved user is unencrypted or cannot be found.
     */
    public void handleOnUserEvent(@NonNull UserEventsInfo userEventsInfo) {
        String modelName = getModelName();
        ZMLog.d(modelName, "handleOnUserEvent userEventsInfo.getEventType() " + userEventsInfo.getEventType());
        IDefaultConfContext defaultConfContext = ConfInstMgr.getInstance().getDefaultConfContext();
        // Without a default context the prompt setting counts as disabled, so no path below can
        // raise the unencrypted prompt.
        boolean promptEnabled = defaultConfContext != null && defaultConfContext.isUnencryptedDataPromptEnabled();
        List<UserEvent> userEvents = userEventsInfo.getUserEvents();
        ConfViewState confViewState = new ConfViewState(userEventsInfo.getInstType(), userEventsInfo.getEventType());
        ZmMutableLiveData liveData = getLiveData(ZmConfLiveDataType.ON_USER_UI_EVENTS);
        if (liveData != null) {
            ArrayList<Long> userIds = new ArrayList<>();
            switch (userEventsInfo.getEventType()) {
                case 0:
                    // With no events, the joined flag, the ids and the name are skipped. The view
                    // mode and auth tip below are still set, and the state is still published.
                    if (!userEvents.isEmpty()) {
                        confViewState.setUserJoined(true);
                        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(userEventsInfo.getInstType());
                        boolean hasSilentUser = false;
                        CmmUser namedUser = null;
                        for (UserEvent userEvent : userEvents) {
                            userIds.add(Long.valueOf(userEvent.getUserId()));
                            CmmUser userById = confInst.getUserById(userEvent.getUserId());
                            // A user the instance cannot find sets the prompt straight to the
                            // context setting, as if that user were unencrypted.
                            if (userById == null) {
                                confViewState.setShowUnencryptedPrompt(promptEnabled);
                            } else {
                                if (!confViewState.isShowUnencryptedPrompt() && promptEnabled && userById.isUnencrypted()) {
                                    confViewState.setShowUnencryptedPrompt(true);
                                }
                                // The name shown comes from the last event with action 0 whose
                                // user is neither a failover user nor view-only-can-talk, because
                                // later matches overwrite earlier ones. Example: A (action 0) then
                                // B (action 0) names B; A (action 0) then B (action 1) names A.
                                if (userEvent.getAction() == 0 && !userById.isFailoverUser() && !userById.isViewOnlyUserCanTalk()) {
                                    namedUser = userById;
                                }
                                if (userById.inSilentMode()) {
                                    hasSilentUser = true;
                                }
                            }
                        }
                        confViewState.setUserIds(userIds);
                        // The name is set only when join/leave names are enabled and the screen
                        // name is neither empty nor null.
                        if (namedUser != null && MeetingUtil.isShowJoinLeaveName()) {
                            String screenName = namedUser.getScreenName();
                            if (!ZmStringUtils.isEmptyOrNull(screenName)) {
                                confViewState.setScreenName(screenName);
                            }
                        }
                        // Silent mode is flagged as changed when any joined user is in silent mode
                        // and the meeting has silent mode enabled.
                        if (hasSilentUser && MeetingUtil.isSilentModeEnabled()) {
                            confViewState.setSilentModeChanged(true);
                        }
                    }
                    // The view mode is chosen in this order: silent mode first, then present room,
                    // otherwise the normal conference view.
                    if (MeetingUtil.isInSilentMode()) {
                        confViewState.setViewMode(ZmConfViewMode.SILENT_VIEW);
                    } else if (MeetingUtil.isInPresentRoom()) {
                        confViewState.setViewMode(ZmConfViewMode.PRESENT_ROOM_LAYER);
                    } else {
                        confViewState.setViewMode(ZmConfViewMode.CONF_VIEW);
                    }
                    CmmUser myself = CurrentUserHolder.getMyself();
                    // The auth status tip needs an E2E-encrypted meeting, a known myself, and an
                    // auth status equal to 3.
                    if ((defaultConfContext != null ? defaultConfContext.isE2EEncMeeting() : false) && myself != null && myself.getUserAuthStatus() == 3) {
                        confViewState.setShowAuthStatusTip(true);
                    }
                    liveData.setValue(confViewState);
                    break;
                case 1:
                    // departed users are looked up in the left-user list
                    CmmUserList userList = ConfInstMgr.getInstance().getConfInst(userEventsInfo.getInstType()).getUserList();
                    // Without a user list, departures publish nothing and the method returns.
                    if (userList != null) {
                        boolean hasSilentUser = false;
                        CmmUser namedUser = null;
                        for (UserEvent userEvent : userEvents) {
                            userIds.add(Long.valueOf(userEvent.getUserId()));
                            CmmUser leftUserById = userList.getLeftUserById(userEvent.getUserId());
                            // A departed user missing from the left-user list never raises the
                            // prompt, unlike a joining user the instance cannot find.
                            if (!confViewState.isShowUnencryptedPrompt() && promptEnabled && leftUserById != null && leftUserById.isUnencrypted()) {
                                confViewState.setShowUnencryptedPrompt(true);
                            }
                            // The action is not checked for departures. Failover users are ignored
                            // entirely, while view-only-can-talk users still count for silent mode
                            // but are never named.
                            if (leftUserById != null && !leftUserById.isFailoverUser()) {
                                if (!leftUserById.isViewOnlyUserCanTalk()) {
                                    namedUser = leftUserById;
                                }
                                if (leftUserById.inSilentMode()) {
                                    hasSilentUser = true;
                                }
                            }
                        }
                        confViewState.setUserIds(userIds);
                        if (namedUser != null && MeetingUtil.isShowJoinLeaveName()) {
                            String screenName = namedUser.getScreenName();
                            if (!ZmStringUtils.isEmptyOrNull(screenName)) {
                                confViewState.setScreenName(screenName);
                            }
                        }
                        if (hasSilentUser && MeetingUtil.isSilentModeEnabled()) {
                            confViewState.setSilentModeChanged(true);
                        }
                        // The state is published even for an empty event list, with an empty id
                        // list.
                        liveData.setValue(confViewState);
                    } else {
                        return;
                    }
                    break;
                case 2:
                    // Type 2 publishes only for a non-empty list, and it sets neither the joined
                    // flag, a name nor a view mode.
                    if (!userEvents.isEmpty()) {
                        IConfInst confInst = ConfInstMgr.getInstance().getConfInst(userEventsInfo.getInstType());
                        boolean hasNonSilentUser = false;
                        for (UserEvent userEvent : userEvents) {
                            userIds.add(Long.valueOf(userEvent.getUserId()));
                            CmmUser userById = confInst.getUserById(userEvent.getUserId());
                            if (userById == null) {
                                confViewState.setShowUnencryptedPrompt(promptEnabled);
                            } else {
                                if (!confViewState.isShowUnencryptedPrompt() && promptEnabled && userById.isUnencrypted()) {
                                    confViewState.setShowUnencryptedPrompt(true);
                                }
                                // Here the flag is raised by a user who is not in silent mode, the
                                // reverse of the join and leave checks.
                                if (!userById.inSilentMode()) {
                                    hasNonSilentUser = true;
                                }
                            }
                        }
                        confViewState.setUserIds(userIds);
                        if (hasNonSilentUser && MeetingUtil.isSilentModeEnabled()) {
                            confViewState.setSilentModeChanged(true);
                        }
                        liveData.setValue(confViewState);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
