/*
 * Passes panelist promotion results from conference UI commands to the PromotePanelistFragment of
 * a PListActivity. The constructor picks two command types, onActivityCreate registers them with
 * the session host and onActivityDestroy removes them again. handleUICommand ignores commands
 * unless the current activity is a PListActivity; otherwise it queues a named EventAction on the
 * activity's event task manager. When that action runs, it looks up the dialog and calls it only
 * if the dialog is found.
 */
package com.belrozo.videobox.conference.context.uisession;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.fragment.PromotePanelistFragment;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.IUIElement;
import us.zoom.androidlib.data.event.EventAction;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.proguard.ConfStatusEvent;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UISessionContext;
import us.zoom.proguard.UISessionHost;

/**
 * Forwards panelist promotion commands to the dialog shown in PListActivity.
 */
public class PListDialogSession extends ZmBaseUISession {

    private static final String TAG = "ZMPListDialogSession";

    public PListDialogSession(@Nullable UISessionHost conf,
                              @Nullable UISessionContext sessionContext) {
        super(conf, sessionContext);
        // These types form the collection that onActivityCreate and onActivityDestroy hand to the
        // session host, so registration and removal use the same collection.
        this.uiCommandTypes.add(ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED);
        this.uiCommandTypes.add(ZmConfUICmdType.CONF_CMD_STATUS_CHANGED);
    }

    @Override
    public void onActivityCreate(@NonNull ZMActivity zm, @NonNull ZmContextGroupSessionType type) {
        super.onActivityCreate(zm, type);
        if (sessionHost != null) {
            sessionHost.addConfUICommands(this, uiCommandTypes);
        } else {
            // Without a host nothing is registered, and the null host is reported under this name.
            ZmExceptionDumpUtils.throwNullPointException("addConfUICommands");
        }
    }

    @Override
    public void onActivityDestroy(@NonNull ZMActivity zm) {
        super.onActivityDestroy(zm);
        if (sessionHost != null) {
            sessionHost.removeConfUICommands(this, uiCommandTypes);
        } else {
            ZmExceptionDumpUtils.throwNullPointException("removeConfUICommands");
        }
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> cmd) {
        ZMLog.d(TAG, "handleUICommand cmd=%s mActivity=" + currentActivity, cmd.toString());
        // Returning false here also skips super.handleUICommand, so a command that arrives while
        // another activity is current is neither queued nor passed to the base class.
        if (!(currentActivity instanceof PListActivity)) {
            return false;
        }
        final ZmConfUICmdType cmdType = cmd.getKey().getType();
        final T payLoad = cmd.getData();

        if (cmdType == ZmConfUICmdType.PROMOTE_CONFIRM_RECEIVE_FAILED && payLoad instanceof Long) {
            // Unboxed into a final local so the deferred action uses the value captured when the
            // command arrived.
            final long userId = (Long) payLoad;
            currentActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkPromotePanelistDeclined",
                new EventAction("sinkPromotePanelistDeclined") {
                    @Override
                    public void run(@NonNull IUIElement listener) {
                        // The action was queued on a PListActivity, and the cast assumes the
                        // listener passed in is that activity.
                        final PListActivity activity = (PListActivity) listener;
                        final PromotePanelistFragment dialog =
                            PromotePanelistFragment.findInstance(activity.getSupportFragmentManager());
                        // If no fragment is found when the action runs, the update is dropped.
                        if (dialog != null) {
                            dialog.onPromoteDeclined(userId);
                        }
                    }
                });
        } else if (cmdType == ZmConfUICmdType.CONF_CMD_STATUS_CHANGED) {
            // Other payload types, and any cmd other than 121 and 122, fall through to super with
            // nothing queued.
            if (payLoad instanceof ConfStatusEvent) {
                int status = ((ConfStatusEvent) payLoad).getCmd();
                if (status == 121) {
                    currentActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkPromotePanelistResult",
                        new EventAction("sinkPromotePanelistResult") {
                            @Override
                            public void run(@NonNull IUIElement listener) {
                                final PListActivity activity = (PListActivity) listener;
                                final PromotePanelistFragment dialog =
                                    PromotePanelistFragment.findInstance(activity.getSupportFragmentManager());
                                if (dialog != null) {
                                    // true marks the 121 status; the 122 branch below sends the
                                    // same event with false.
                                    dialog.onPromoteStatusChanged((ConfStatusEvent) payLoad, true);
                                }
                            }
                        });
                } else if (status == 122) {
                    currentActivity.getNonNullEventTaskManagerOrThrowException().pushLater("sinkDePromotePanelist",
                        new EventAction("sinkDePromotePanelist") {
                            @Override
                            public void run(@NonNull IUIElement listener) {
                                final PListActivity activity = (PListActivity) listener;
                                final PromotePanelistFragment dialog =
                                    PromotePanelistFragment.findInstance(activity.getSupportFragmentManager());
                                if (dialog != null) {
                                    dialog.onPromoteStatusChanged((ConfStatusEvent) payLoad, false);
                                }
                            }
                        });
                }
            }
        }

        // Reached for every command once the activity check passes, whether handled or not, so the
        // base class's result is what the caller gets.
        return super.handleUICommand(cmd);
    }
}
