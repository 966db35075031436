/*
 * A serializable action that builds an app.dispatch5 MultiAction from the target and kind once, at
 * construction, and forwards to it. run goes through ActionDispatcher.runSafely, while runThrows
 * calls the delegate's runThrows directly, so its exceptions propagate.
 */
package actions;

import app.dispatch5.MultiAction;
import app.dispatch6.ActionDispatcher;
import com.syrino.android.app.callbacks.MNAction;
import java.io.Serializable;

/**
 * Continues loading a course item once its "viewed" mark is recorded.
 */
public final class ProgressAction implements MNAction, Serializable {
    private final MNAction delegate;

    public ProgressAction(Object target, int kind) {
        // Only the delegate is kept; target and kind are not stored on this object.
        this.delegate = new MultiAction(target, kind);
    }

    @Override
    public void run() {
        ActionDispatcher.runSafely(this);
    }

    @Override
    public void runThrows() throws Exception {
        delegate.runThrows();
    }
}
