package app.consumers2;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.models.utils.MoreMenuResult;

/**
 * Typed front for Java callers of {@link SpaceFeedConsumer}: the same kind, first and second
 * values pick the same branch, and the menu result is handed on unchanged.
 */
public class TaskConsumer implements MNConsumer<MoreMenuResult> {

    private final SpaceFeedConsumer delegate;

    public TaskConsumer(Object first, Object second, int kind) {
        this.delegate = new SpaceFeedConsumer(first, second, kind);
    }

    @Override
    public void acceptThrows(MoreMenuResult value) throws Exception {
        delegate.acceptThrows(value);
    }
}
