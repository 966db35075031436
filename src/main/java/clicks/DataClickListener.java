/*
 * Click consumer for a course item preview that passes each tapped value to a MixedActionConsumer
 * built from the target, data and kind.
 */
package clicks;

import app.consumers2.MixedActionConsumer;
import app.dispatch6.ConsumerDispatch;
import com.syrino.android.app.callbacks.MNConsumer;
import java.io.Serializable;

/**
 * Opens the coursework of a tapped course item preview.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DataClickListener implements MNConsumer, Serializable {
    private final MNConsumer delegate;

    public DataClickListener(Object target, Object data, int kind) {
        this.delegate = new MixedActionConsumer(target, data, kind);
    }

    @Override
    public void accept(Object value) {
        ConsumerDispatch.acceptSafely(this, value);
    }

    @Override
    public void acceptThrows(Object value) throws Exception {
        // Any exception from the delegate propagates out of acceptThrows; accept leaves its
        // handling to ConsumerDispatch.acceptSafely.
        delegate.acceptThrows(value);
    }
}
