/*
 * Forwards each value to a DispatchingConsumer built from a target object and an int kind. accept
 * hands this handler and the value to ConsumerDispatch.acceptSafely, while acceptThrows calls the
 * delegate directly.
 */
package headers;

import app.activityresult.DispatchingConsumer;
import app.dispatch6.ConsumerDispatch;
import com.syrino.android.app.callbacks.MNConsumer;
import java.io.Serializable;

/**
 * Plays the space's header video when its header image is tapped.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class HeaderImageClickListener implements MNConsumer, Serializable {
    // Created once in the constructor, so every value reaches the same delegate.
    private final MNConsumer delegate;

    public HeaderImageClickListener(Object target, int kind) {
        this.delegate = new DispatchingConsumer(target, kind);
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
