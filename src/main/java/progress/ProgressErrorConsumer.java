/*
 * Wraps a DispatchConsumer built from a target and a kind. accept goes through
 * ConsumerDispatch.acceptSafely with this wrapper, and acceptThrows forwards the value unchanged
 * to that delegate.
 */
package progress;

import app.callbacks5.DispatchConsumer;
import app.dispatch6.ConsumerDispatch;
import com.syrino.android.app.callbacks.MNConsumer;
import java.io.Serializable;

/**
 * Loads a course item's children even when its "viewed" mark could not be recorded.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ProgressErrorConsumer implements MNConsumer, Serializable {
    // It is typed as a raw MNConsumer, so values of any type pass through and the delegate handles
    // them.
    private final MNConsumer delegate;

    public ProgressErrorConsumer(Object target, int kind) {
        this.delegate = new DispatchConsumer(target, kind);
    }

    @Override
    public void accept(Object value) {
        ConsumerDispatch.acceptSafely(this, value);
    }

    @Override
    public void acceptThrows(Object value) throws Exception {
        delegate.acceptThrows(value);
    }
}
