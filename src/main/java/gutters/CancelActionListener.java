package gutters;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;

import java.io.Serializable;

import app.dispatch6.ActionDispatcher;

/**
 * Cancel of the "members not notified" prompt (kind 0): reports false, so the post is not sent.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class CancelActionListener implements MNAction, Serializable {
    private final MNConsumer dispatcher;
    private final int kind;

    public CancelActionListener(MNConsumer dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActionDispatcher.runSafely(this);
    }

    @Override
    public void runThrows() {
        dispatcher.accept(Boolean.FALSE);
    }
}
