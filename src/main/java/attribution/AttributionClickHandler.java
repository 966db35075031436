/*
 * Tap handler for a course item attribution that forwards the tapped value to a DispatchConsumer
 * built from the target and kind given at construction.
 */
package attribution;

import app.callbacks2.DispatchConsumer;
import app.dispatch6.ConsumerDispatch;
import com.syrino.android.app.callbacks.MNConsumer;
import java.io.Serializable;

/**
 * Opens the instructors of a course item when its attribution is tapped.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class AttributionClickHandler implements MNConsumer, Serializable {
    // Built once in the constructor; every acceptThrows call reuses this same delegate.
    private final MNConsumer delegate;

    public AttributionClickHandler(Object target, int kind) {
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
