/*
 * Wraps a ViewEventConsumer built from a target and a kind. accept routes through
 * ConsumerDispatch.acceptSafely with this wrapper, and acceptThrows passes the value unchanged to
 * the delegate.
 */
package posts;

import app.callbacks.ViewEventConsumer;
import app.dispatch6.ConsumerDispatch;
import com.syrino.android.app.callbacks.MNConsumer;
import java.io.Serializable;

/**
 * Shows the next lesson, or the completion message, of a course item.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class MorePostsConsumer implements MNConsumer, Serializable {
    private final MNConsumer delegate;

    public MorePostsConsumer(Object target, int kind) {
        // The delegate is fixed here, so the target and kind passed in alone decide what runs.
        this.delegate = new ViewEventConsumer(target, kind);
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
