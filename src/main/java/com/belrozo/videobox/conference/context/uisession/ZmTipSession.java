/*
 * Shows short tip dialogs for conference events and for the result of submitting a poll. Its
 * command and message type sets are static and shared by all instances. Attach and detach add and
 * remove these sets with the registries after the InvitationTipSession parent does its own work. A
 * status change with status 53 queues a live-stream failure tip built from the channel name. A
 * RESULT_OK for request 1011 shows a vote-submitted tip and sends an announcement message.
 * Anything else goes to the parent.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.TipMessageType;
import com.belrozo.videobox.conference.context.ConfContextHolder;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstMgr;
import com.belrozo.videobox.utils.meeting.MeetingUtil;
import com.belrozo.videobox.view.TipDialogUtils;

import java.util.HashSet;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.EventTaskManager;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.proguard.AnnounceTextInfo;
import us.zoom.proguard.ConfInnerMsg;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.ConfUICommandRegistry;
import us.zoom.proguard.ConfInnerMsgRegistry;
import us.zoom.proguard.UICommand;
import us.zoom.videomeetings.R;

/**
 * Display Tips of event/command<br>
 *
 * @see TipDialogUtils
 */
public class ZmTipSession extends InvitationTipSession {

    private static final String TAG = "ZmTipSession";

    /**
     * Static, so all ZmTipSession instances register the same sets. They are filled once in the
     * static block below.
     */
    private final static HashSet<ZmConfInnerMsgType> tipMsgTypes = new HashSet<>();
    private final static HashSet<ZmConfUICmdType> tipCmdTypes = new HashSet<>();


    static  {
        tipMsgTypes.add(ZmConfInnerMsgType.SHOW_MESSAGE_TIP);

        tipCmdTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    public ZmTipSession(@Nullable ConfUICommandRegistry uiCommandRegistry,
            @Nullable ConfInnerMsgRegistry innerMsgRegistry) {
        super(uiCommandRegistry, innerMsgRegistry);
    }

    /**
     * Calls the parent first and then registers only the tip sets. A null registry is passed to
     * throwNullPointException.
     */
    @Override
    public void attach(@NonNull ZMActivity activity, @NonNull ZmContextGroupSessionType groupType) {
        super.attach(activity, groupType);
        if (uiCommandRegistry != null) {
            uiCommandRegistry.addConfUICommands(this, tipCmdTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands");
        }
        if (innerMsgRegistry != null) {
            innerMsgRegistry.addConfInnerMsgTypes(this, tipMsgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("addConfInnerMsgTypes");
        }
    }

    /**
     * Removes the same static sets that attach added, after the parent's detach.
     */
    @Override
    public void detach(@NonNull ZMActivity activity) {
        super.detach(activity);
        if (uiCommandRegistry != null) {
            uiCommandRegistry.removeConfUICommands(this, tipCmdTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfUICommands");
        }
        if (innerMsgRegistry != null) {
            innerMsgRegistry.removeConfInnerMsgTypes(this, tipMsgTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfInnerMsgTypes");
        }
    }

    /**
     * Claims SHOW_MESSAGE_TIP only while an activity is attached and shows nothing itself. With no
     * activity it returns false without consulting the parent.
     */
    @Override
    public <T> boolean handleInnerMsg(@NonNull ConfInnerMsg<T> message) {
        ZMLog.d(getClass().getName(), "handleInnerMsg cmd=%s mActivity=" + activity, message.toString());
        ZmConfInnerMsgType cmd = message.getType();
        if (cmd == ZmConfInnerMsgType.SHOW_MESSAGE_TIP) {
            return activity != null;
        }
        return super.handleInnerMsg(message);
    }

    /**
     * Unlike handleInnerMsg, this does not check for an activity before dispatching; that check
     * happens inside showLiveStreamStartFailedTip.
     */
    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> message) {
        ZMLog.d(getClass().getName(), "handleUICommand cmd=%s", message.toString());
        ZmConfUICmdType cmdId = message.getCmdInfo().getType();
        T data = message.getData();
        if (cmdId == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusEvent) {
                ConfStatusEvent statusEvent = (ConfStatusEvent) data;
                if (statusEvent.getStatus() == 53) {
                    // The event's param is narrowed to int and used as the live channel index.
                    showLiveStreamStartFailedTip((int) statusEvent.getParam());
                    return true;
                }
            }
        }
        return super.handleUICommand(message);
    }

    @Override
    public boolean onActivityResult(@NonNull ZMActivity activity, int requestCode, int resultCode, @Nullable Intent data) {
        // Tests the attached activity, not the parameter. The tip is shown on the attached
        // activity, while the inner message is sent for the activity passed in.
        if (this.activity == null) {
            return false;
        }
        // Only a successful result for request code 1011 is handled here; every other combination
        // goes to the parent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1011) {
            TipDialogUtils.show(this.activity,
                    this.activity.getSupportFragmentManager(),
                    TipMessageType.TIP_VOTE_SUBMITTED.name(),
                    -1,
                    R.string.zm_msg_polling_submit_233656,
                    R.drawable.zm_ic_tick,
                    0,
                    0,
                    3000L);
            // Besides the visible tip, an ANNOUNCE_TEXT_IN_UI message carries the vote-submitted
            // string through the context holder.
            ConfContextHolder.getInstance().sendInnerMsg(activity,
                    new ConfInnerMsg<>(ZmConfInnerMsgType.ANNOUNCE_TEXT_IN_UI,
                            new AnnounceTextInfo(0, R.string.zm_polling_msg_vote_submited)));
            return true;
        }
        return super.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Returns early when no activity is attached. It silently skips the tip when the activity has
     * no event task manager, because it uses the nullable getter.
     */
    private void showLiveStreamStartFailedTip(int index) {
        ZMLog.i(TAG, "sinkLiveStreamStartTimeOut");
        if (activity == null) {
            return;
        }

        EventTaskManager eventTaskManager = activity.getEventTaskManager();
        if (eventTaskManager != null) {
            String evenName = "sinkLiveStreamStartTimeOut";
            // pushLater takes no name here, so evenName only labels the action.
            eventTaskManager.pushLater(new EventAction(evenName) {
                @Override
                public void run(@NonNull IUIElement listener) {
                    if (listener instanceof ZMActivity) {
                        ZMActivity activity = (ZMActivity) listener;
                        IDefaultConfStatus defaultConfStatus = ConfInstMgr.getInstance().getDefaultConfStatus();
                        if (defaultConfStatus == null) {
                            return;
                        }
                        // The channel name is read when the action runs. A null or empty name
                        // becomes an empty string, so the format argument is never null.
                        String liveChannelsName = defaultConfStatus.getLiveChannelsName(index);
                        if (ZmStringUtils.isEmptyOrNull(liveChannelsName)) {
                            liveChannelsName = "";
                        }
                        String msg;
                        // Webinars and meetings use different message strings with the same
                        // channel-name argument.
                        if (MeetingUtil.isWebinarMeeting()) {
                            msg = activity.getString(R.string.zm_alert_live_streaming_failed, liveChannelsName);
                        } else {
                            msg = activity.getString(R.string.zm_alert_live_streaming_meeting_failed_336019, liveChannelsName);
                        }
                        TipDialogUtils.show(activity.getSupportFragmentManager(), TipMessageType.TIP_LIVE_STREAM_START_FAIL.name(), null, msg, 3000L);
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("ZmTipSession sinkLiveStreamStartTimeOut");
                    }
                }
            });
        }
    }
}
