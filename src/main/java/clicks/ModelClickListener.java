/*
 * Click consumer for a locked course item that passes each value to a DispatchingConsumer built
 * from the target, model and kind.
 */
package clicks;

import app.consumers2.DispatchingConsumer;
import app.dispatch6.ConsumerDispatch;
import com.syrino.android.app.callbacks.MNConsumer;
import java.io.Serializable;

/**
 * Opens the table of contents from a locked course item.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ModelClickListener implements MNConsumer, Serializable {
    private final MNConsumer delegate;

    public ModelClickListener(Object target, Object model, int kind) {
        // Created once here; the handler holds no other state, so serializing it carries just this
        // delegate.
        this.delegate = new DispatchingConsumer(target, model, kind);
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
