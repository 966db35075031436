/*
 * Four numbered reselect callbacks for the app, live spaces, a no-op and live broadcast. run
 * passes the instance to ActionDispatcher.runSafely. runThrows switches on the code, but no branch
 * does more than read a static value, and code 2 returns at once.
 */
package app.callbacks3;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.managers.App;
import com.syrino.android.features.live.models.LiveBroadcast;

import java.io.Serializable;

import app.actions2.LiveSpaces;
import app.dispatch6.ActionDispatcher;

public final class DefaultReselectAction implements MNAction, Serializable {
    public static final DefaultReselectAction APP_ACTION = new DefaultReselectAction(0);
    public static final DefaultReselectAction LIVE_SPACES_ACTION = new DefaultReselectAction(1);
    public static final DefaultReselectAction NO_OP_ACTION = new DefaultReselectAction(2);
    public static final DefaultReselectAction LIVE_BROADCAST_ACTION = new DefaultReselectAction(3);
    /**
     * Selects the runThrows branch. Code 3 and any value outside 0 to 2 take the LiveBroadcast
     * default.
     */
    public final int code;

    public DefaultReselectAction(int value) {
        this.code = value;
    }

    @Override
    public final void run() {
        // All four branches make the identical call, so the code has no effect on run itself.
        switch (this.code) {
            case 0:
                ActionDispatcher.runSafely(this);
                return;
            case 1:
                ActionDispatcher.runSafely(this);
                return;
            case 2:
                ActionDispatcher.runSafely(this);
                return;
            default:
                ActionDispatcher.runSafely(this);
                return;
        }
    }

    @Override
    public final void runThrows() {
        switch (this.code) {
            case 0:
                {
                    App app = App.INSTANCE;
                    return;
                }
            case 1:
                {
                    int flags = LiveSpaces.flags;
                    return;
                }
            case 2:
                return;
            default:
                {
                    LiveBroadcast.Companion companion = LiveBroadcast.Companion;
                    return;
                }
        }
    }
}
