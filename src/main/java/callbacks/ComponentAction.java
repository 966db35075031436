/*
 * Action that, when run, forwards to a DispatchActionWithArg made from the target and kind passed
 * in.
 */
package callbacks;

import app.dispatch6.ActionDispatcher;
import app.dispatch6.DispatchActionWithArg;
import com.syrino.android.app.callbacks.MNAction;
import java.io.Serializable;

/**
 * Redraws a course progress card once its accordion opened.
 */
public final class ComponentAction implements MNAction, Serializable {
    private final MNAction delegate;

    public ComponentAction(Object target, int kind) {
        this.delegate = new DispatchActionWithArg(target, kind);
    }

    @Override
    public void run() {
        // Routed through ActionDispatcher.runSafely with this action rather than calling the
        // delegate directly.
        ActionDispatcher.runSafely(this);
    }

    @Override
    public void runThrows() throws Exception {
        delegate.runThrows();
    }
}
