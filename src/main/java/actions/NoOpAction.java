/*
 * A single stateless MNAction whose run() passes itself to ActionDispatcher.run and whose
 * runThrows does nothing, so it fills an MNAction slot without any effect of its own.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;

import java.io.Serializable;

import app.dispatch6.ActionDispatcher;

public final class NoOpAction implements MNAction, Serializable {
    public static final NoOpAction instance = new NoOpAction();

    public NoOpAction() {
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public void run() {
        ActionDispatcher.run(this);
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public void runThrows() {
    }
}
