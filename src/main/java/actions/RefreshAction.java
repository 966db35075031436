/*
 * Works like ProgressAction, but its delegate is the MultiAction from app.callbacks3. The delegate
 * is built once from the target and kind and then run through runThrows, with run going through
 * ActionDispatcher.runSafely.
 */
package actions;

import app.callbacks3.MultiAction;
import app.dispatch6.ActionDispatcher;
import com.syrino.android.app.callbacks.MNAction;
import java.io.Serializable;

/**
 * Runs once a course item card has been refreshed.
 */
public final class RefreshAction implements MNAction, Serializable {
    private final MNAction delegate;

    public RefreshAction(Object target, int kind) {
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
