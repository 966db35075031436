/*
 * Forwards each value to a DispatchConsumer built from a target object and an int kind. accept
 * hands this handler and the value to ConsumerDispatch.acceptSafely, while acceptThrows calls the
 * delegate directly.
 */
package errors;

import app.consumers3.DispatchConsumer;
import app.dispatch6.ConsumerDispatch;
import com.syrino.android.app.callbacks.MNConsumer;
import java.io.Serializable;

/**
 * Ends the loading state when a course item's lessons could not be fetched.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ErrorConsumer implements MNConsumer, Serializable {
    // Created once in the constructor, so every value reaches the same delegate.
    private final MNConsumer delegate;

    public ErrorConsumer(Object target, int kind) {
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
