/*
 * Exposes breakout-room operations to other modules through a routed service, mostly forwarding
 * each call to the ZmBOMgr singleton and adding a few checks on top. Some answers combine several
 * pieces of manager state, such as the join button check and the join click handler, which either
 * opens room selection or joins the caller's own room. Meeting-module bridge messages about
 * co-host assignment or moderator change go to a static listener list shared by all instances, so
 * a registration stays until unregisterExternalListener is called.
 */
package com.belrozo.videobox.confapp.bo;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.bo.utils.ZmBOExternalUtil;

import java.util.ArrayList;
import java.util.Iterator;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.annotation.ZmRoute;
import us.zoom.bridge.template.ZmBridgeMessage;
import us.zoom.module.ZmModules;
import us.zoom.module.api.bo.IZmBOService;
import us.zoom.module.data.model.ZmUserStatusInfo;
import us.zoom.module.data.types.ZmMeetingExternalMsgType;

@ZmRoute(group = "BO", name = "IZmBOService", path = "/BO/BOService")
public class ZmBOServiceImpl implements IZmBOService {
    private static final String TAG = "ZmBOServiceImpl";
    /**
     * registerExternalListener keeps at most one equal entry per listener, and notification walks
     * the list in registration order.
     */
    private static ArrayList<IBOExternalEvent> mBOExternalListener = new ArrayList<>();

    @Override
    public boolean assignMasterConfHost(long userId) {
        return ZmBOMgr.getInstance().assignMasterConfHost(userId);
    }

    @Override
    public boolean canBeAssignedHost(long userId, boolean coHost) {
        return ZmBOMgr.getInstance().canBeAssignedHost(userId, coHost);
    }

    @Override
    public boolean canSelectBO() {
        // Hosts may always choose a room; anyone else depends on the manager's answer.
        if (ZmBOExternalUtil.isHost()) {
            return true;
        }
        return ZmBOMgr.getInstance().canSelectBO();
    }

    @Override
    public boolean endAllBO() {
        return ZmBOMgr.getInstance().endAllBO();
    }

    @Override
    @NonNull
    public String getModuleName() {
        return ZmModules.MODULE_BO.toString();
    }

    @Override
    public int getStopWaitingSeconds() {
        return ZmBOMgr.getInstance().getStopWaitingSeconds();
    }

    @Override
    public void init(@NonNull Context context) {
    }

    @Override
    public void ininJni(long nativeHandle) {
        ZmBOMgr.getInstance().initialize(nativeHandle);
    }

    @Override
    public boolean initialized() {
        return ZmBOMgr.getInstance().isInitialized();
    }

    @Override
    public boolean isAutoJoinEnable() {
        return ZmBOMgr.getInstance().isAutoJoinEnable();
    }

    /**
     * Control statuses 3 and 4 are treated as stopping, the same as in isBOStopping.
     */
    @Override
    public boolean isBONotStopping() {
        return !isBOStopping();
    }

    @Override
    public boolean isBOStarted() {
        // Started means control status exactly 2; checkBOStatus and isBOJoinButtonNeedShow use the
        // same test.
        return ZmBOMgr.getInstance().getBOControlStatus() == 2;
    }

    @Override
    public boolean isBOStartedAndUnassigned() {
        return ZmBOMgr.getInstance().isBOStartedAndUnassigned();
    }

    @Override
    public boolean isBOStopping() {
        int boControlStatus = ZmBOMgr.getInstance().getBOControlStatus();
        return boControlStatus == 3 || boControlStatus == 4;
    }

    @Override
    public boolean isBackToMainSessionEnabled() {
        return ZmBOMgr.getInstance().isBackToMainSessionEnabled();
    }

    @Override
    public boolean isInBOController() {
        return ZmBOMgr.getInstance().isBOController();
    }

    @Override
    public boolean isInBOMeeting() {
        return ZmBOMgr.getInstance().isInBOMeeting();
    }

    @Override
    public boolean isParticipantsChooseRoomEnabled() {
        return ZmBOMgr.getInstance().isParticipantsChooseRoomEnabled();
    }

    @Override
    public boolean isTimerAutoEndEnabled() {
        return ZmBOMgr.getInstance().isTimerAutoEndEnabled();
    }

    @Override
    public boolean isTimerEnabled() {
        return ZmBOMgr.getInstance().isTimerEnabled();
    }

    @Override
    public boolean joinBO(String bid, int joinType) {
        return ZmBOMgr.getInstance().joinBO(bid, joinType);
    }

    @Override
    public boolean leaveBO() {
        return ZmBOMgr.getInstance().leaveBO();
    }

    @Override
    public void observe(@NonNull Context context) {
        ZmBOMgr.getInstance().addObserve(context);
    }

    @Override
    public void removeObserve(@NonNull Context context) {
        ZmBOMgr.getInstance().removeObserve(context);
    }

    @Override
    public void requestForHelp() {
        ZMLog.d(TAG, "requestForHelp: ");
        ZmBOMgr.getInstance().askForBOHelp();
    }

    @Override
    public boolean endBO(int reason) {
        // Only a BO controller may stop rooms; anyone else gets false and the manager is not
        // called.
        if (!isInBOController()) {
            return false;
        }
        return ZmBOMgr.getInstance().stop(reason);
    }

    @Override
    public void checkBOStatus() {
        // Leaves the room when the user is in one but the control status is anything other than
        // started (2), for example 3 or 4 while stopping.
        if (ZmBOMgr.getInstance().isInBOMeeting() && ZmBOMgr.getInstance().getBOControlStatus() != 2) {
            leaveBO();
        }
    }

    @Override
    public void closeAllBOUI() {
        ZMLog.d(TAG, "closeAllBOUI: ");
        ZmBOMgr.getInstance().closeAllBOUI();
    }

    @Override
    public void requestBOForHelp() {
        // Unlike requestForHelp, which calls askForBOHelp with no checks, this goes through only
        // for a participant inside a room who is not a controller.
        if (isInBOMeeting() && !isInBOController()) {
            ZmBOMgr.getInstance().requestForHelp();
        }
    }

    @Override
    @Nullable
    public BOObject getMyBOMeeting(int type) {
        return ZmBOMgr.getInstance().getMyBOMeeting(type);
    }

    @Override
    public String getMyBOMeetingName(int type) {
        BOObject myBOMeeting = getMyBOMeeting(type);
        if (myBOMeeting == null) {
            // Callers get an empty string rather than null when no room is found for the type.
            return "";
        }
        return myBOMeeting.getMeetingName();
    }

    @Override
    public boolean isBOJoinButtonNeedShow() {
        // Visible only while started (status 2). With room selection allowed, a user already in a
        // room needs at least two rooms and one outside needs at least one; in a room with a count
        // of 1 the button hides. Without selection, it shows only for a user outside any room for
        // whom getMyBOMeeting(1) finds a room.
        boolean show = true;
        if (ZmBOMgr.getInstance().getBOControlStatus() != 2) {
            return false;
        }
        if (ZmBOMgr.getInstance().isCanSelectBO()) {
            if (ZmBOMgr.getInstance().isInBOMeeting()) {
                if (ZmBOMgr.getInstance().getBOObjectCount() <= 1) {
                    show = false;
                }
                return show;
            }
            if (ZmBOMgr.getInstance().getBOObjectCount() <= 0) {
                show = false;
            }
            return show;
        }
        BOObject myBOMeeting = ZmBOMgr.getInstance().getMyBOMeeting(1);
        return (ZmBOMgr.getInstance().isInBOMeeting() || myBOMeeting == null) ? false : true;
    }

    @Override
    public void onClickJoinBO() {
        ZMLog.d(TAG, "onClickJoinBO: ");
        // When selection is allowed the room picker opens and nothing is joined; otherwise the
        // room from getMyBOMeeting(1) is joined with join type 0, and nothing happens if there is
        // none.
        if (canSelectBO()) {
            ZmBOMgr.getInstance().showBORoomSelectFragment();
            return;
        }
        BOObject myBOMeeting = getMyBOMeeting(1);
        if (myBOMeeting != null) {
            joinBO(myBOMeeting.getBID(), 0);
        }
    }

    @Override
    public <T> void onMessageReceived(@NonNull ZmBridgeMessage<T> zmBridgeMessage) {
        // Messages from any module other than the meeting module are dropped.
        if (zmBridgeMessage.getModuleId() == ZmModules.MODULE_MEETING.ordinal()) {
            handleMeetingMsg(zmBridgeMessage.getCmd(), zmBridgeMessage.getData());
        }
    }

    @Override
    public <T> boolean isUserInBOMeeting(@Nullable T boObject, @Nullable String userGuid) {
        // A null or non-BOObject argument fails the instanceof check and yields false.
        if (boObject instanceof BOObject) {
            return isUserInBOMeeting((BOObject) boObject, userGuid);
        }
        androidx.activity.result.c.e("isUserInBOMeeting invalid params");
        return false;
    }

    private <T> void handleMeetingMsg(int cmd, @Nullable T data) {
        ZMLog.d(TAG, "handleMeetingMsg() called with: cmd = [" + cmd + "], data = [" + data + "]");
        if (data == null) {
            ZmExceptionDumpUtils.throwNullPointException("handlePollingMsg invalid Data");
        }
        // Only the co-host assignment and BO moderator change commands are forwarded; every other
        // command returns here.
        if (cmd != ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_USER_ASSIGNCOHOST.ordinal() && cmd != ZmMeetingExternalMsgType.EXT_MSG_USER_CMD_BO_MODERATOR_CHANGED.ordinal()) {
            return;
        }
        // Each listener gets the same status object; data of any other type is dropped without
        // notice.
        if (data instanceof ZmUserStatusInfo) {
            Iterator<IBOExternalEvent> it = mBOExternalListener.iterator();
            while (it.hasNext()) {
                it.next().onUserStatusChanged((ZmUserStatusInfo) data);
            }
        }
    }

    private boolean isUserInBOMeeting(@Nullable BOObject boObject, @Nullable String userGuid) {
        // A null room or a null or empty GUID means not in the room; otherwise the user must be
        // found and have user status 2.
        if (boObject == null || ZmStringUtils.isEmptyOrNull(userGuid)) {
            return false;
        }
        BOUser userByUserGUID = boObject.getUserByUserGUID(userGuid);
        if (userByUserGUID == null) {
            return false;
        }
        return userByUserGUID.getUserStatus() == 2;
    }

    public static void registerExternalListener(@NonNull IBOExternalEvent iBOExternalEvent) {
        // Removing first prevents duplicates, so re-registering a listener moves it to the end of
        // the notification order.
        mBOExternalListener.remove(iBOExternalEvent);
        mBOExternalListener.add(iBOExternalEvent);
    }

    public static void unregisterExternalListener(@NonNull IBOExternalEvent iBOExternalEvent) {
        mBOExternalListener.remove(iBOExternalEvent);
    }
}
