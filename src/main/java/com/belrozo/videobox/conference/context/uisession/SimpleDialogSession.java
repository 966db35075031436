/*
 * Forwards panelist-promotion outcomes, carried by conference UI commands, to the promotion
 * fragment of a SimpleInMeetingActivity. The constructor adds two command types to the inherited
 * uiCommandTypes set. onActivityCreate registers that set with the dispatcher and
 * onActivityDestroy unregisters it, so commands arrive only while an activity is attached.
 * handleUICommand turns a failed promote confirmation and two conference status values into
 * EventActions queued on the activity's event task manager. Each action later looks up the current
 * content fragment and calls it only if it is a PromotePanelistFragment, and every command is
 * finally passed to the base class.
 */
package com.belrozo.videobox.conference.context.uisession;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.SimpleInMeetingActivity;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.fragment.PromotePanelistFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfSessionHost;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandDispatcher;

public class SimpleDialogSession extends ZmBaseUISession {
    /**
     * Log tag used by handleUICommand.
     */
    private static final String x = "ZmConfSimpleDialogSession";

    public SimpleDialogSession(@Nullable UICommandDispatcher uiCmdDispatcher,
                               @Nullable ConfSessionHost sessionHost) {
        super(uiCmdDispatcher, sessionHost);
        // These types must be in the set before onActivityCreate, which registers the set as it
        // stands at that moment.
        uiCommandTypes.add(ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED);
        uiCommandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);

    }

    /**
     * 启用UI会期
     *
     * @param uiContainer 界面容器
     */
    @Override
    public void onActivityCreate(@NonNull ZMActivity uiContainer,
                                 @NonNull ZmContextGroupSessionType groupSessionType) {
        super.onActivityCreate(uiContainer, groupSessionType);
        if (uiCmdDispatcher != null) {
            uiCmdDispatcher.addConfUICommands(this, uiCommandTypes);
        } else {
            // A missing dispatcher is passed to ZmExceptionDumpUtils.throwNullPointException
            // instead of the registration being skipped without notice.
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands");
        }
    }

    /**
     * 关闭UI会期
     *
     * @param uiContainer 界面容器
     */
    @Override
    public void onActivityDestroy(@NonNull ZMActivity uiContainer) {
        // Teardown is the reverse of create: the base class runs first here, then the command
        // types are unregistered.
        super.onActivityDestroy(uiContainer);
        if (uiCmdDispatcher != null) {
            uiCmdDispatcher.removeConfUICommands(this, uiCommandTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfUICommands");
        }
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> uiCommand) {
        // The activity is concatenated into the format string, while the command text fills the %s
        // placeholder.
        ZMLog.d(x, "handleUICommand cmd=%s mActivity=" + this.mActivity,
                uiCommand.toString());
        final ZMActivity activity = this.mActivity;
        // Commands are acted on only for a SimpleInMeetingActivity; for any other activity, or for
        // null, false is returned and the base class is never called.
        if (!(activity instanceof SimpleInMeetingActivity)) {
            return false;
        }
        ZmConfUICmdType type = uiCommand.getInfo().getType();
        final T data = uiCommand.getData();
        if (type == ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED) {
            // The payload must be a Long user id; any other payload queues nothing, and the
            // command still goes to the base class.
            if (data instanceof Long) {
                final long userId = ((Long) data).longValue();
                // pushLater queues the action under its name; when the action runs, its listener
                // is cast to SimpleInMeetingActivity.
                this.mActivity.getNonNullEventTaskManagerOrThrowException().pushLater(
                        "sinkPromotePanelistDeclined", new EventAction("sinkPromotePanelistDeclined") {
                    @Override
                    public void run(@NonNull IUIElement listener) {
                        // The fragment is looked up when the action runs, not when it is queued,
                        // so it is whichever fragment is showing at that later time.
                        Fragment fragment = ((SimpleInMeetingActivity) listener).getContentFragment();
                        if (fragment instanceof PromotePanelistFragment) {
                            ((PromotePanelistFragment) fragment)
                                    .sinkPromotePanelistDeclined(userId);
                        }
                    }
                });
            }
        } else if (type == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            if (data instanceof ConfStatusEvent) {
                // Held as a final local so the anonymous actions below can read the event's result
                // when they run.
                final ConfStatusEvent evt = (ConfStatusEvent) data;
                int status = evt.getCommand();
                // Only command values 121 and 122 queue an action; any other value falls through
                // to the base class with nothing queued.
                if (status == 121) {
                    this.mActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkPromotePanelistResult",
                            new EventAction("sinkPromotePanelistResult") {
                                @Override
                                public void run(@NonNull IUIElement listener) {
                                    Fragment fragment = ((SimpleInMeetingActivity) listener).getContentFragment();
                                    if (fragment instanceof PromotePanelistFragment) {
                                        ((PromotePanelistFragment) fragment)
                                                .sinkPromotePanelistResult(evt.getResult());
                                    }
                                }
                            });
                } else if (status == 122) {
                    this.mActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkDePromotePanelist",
                            new EventAction("sinkDePromotePanelist") {
                                @Override
                                public void run(@NonNull IUIElement listener) {
                                    Fragment fragment = ((SimpleInMeetingActivity) listener).getContentFragment();
                                    if (fragment instanceof PromotePanelistFragment) {
                                        ((PromotePanelistFragment) fragment)
                                                .sinkDePromotePanelist(evt.getResult());
                                    }
                                }
                            });
                }
            }
        }
        // The base class decides the return value even for commands queued above, so this method
        // never returns true on its own.
        return super.handleUICommand(uiCommand);
    }
}
