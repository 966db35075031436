/*
 * Adapts a target object and an int kind to the MNConsumer callback type by wrapping a
 * DispatchingConsumer built from them. accept hands this handler and the value to
 * ConsumerDispatch.acceptSafely and does not call the delegate itself, while acceptThrows forwards
 * straight to the delegate and lets its exception out.
 */
package video;

import app.actions3.DispatchingConsumer;
import app.dispatch6.ConsumerDispatch;
import com.syrino.android.app.callbacks.MNConsumer;
import java.io.Serializable;

/**
 * Plays a video linked in a course item's body.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class OpenVideoHandler implements MNConsumer, Serializable {
    // Built once in the constructor and never replaced, so every call on this handler reaches the
    // same DispatchingConsumer.
    private final MNConsumer delegate;

    public OpenVideoHandler(Object target, int kind) {
        this.delegate = new DispatchingConsumer(target, kind);
    }

    @Override
    public void accept(Object value) {
        // Passes this handler, not the delegate, so the dispatch helper can call back into
        // acceptThrows.
        ConsumerDispatch.acceptSafely(this, value);
    }

    @Override
    public void acceptThrows(Object value) throws Exception {
        delegate.acceptThrows(value);
    }
}
