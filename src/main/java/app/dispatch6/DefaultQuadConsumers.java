/*
 * No-op four-argument consumer; the shared INSTANCE serves wherever a callback is required but
 * nothing should happen.
 */
package app.dispatch6;

import com.syrino.android.app.callbacks.MNQuadConsumer;

import java.io.Serializable;

public final class DefaultQuadConsumers implements MNQuadConsumer, Serializable {
    public DefaultQuadConsumers() {

    }

    // Ignores all arguments
    @Override
    public void accept(Object arg0, Object arg1, Object arg2, Object arg3) {

    }

    public static final DefaultQuadConsumers INSTANCE = new DefaultQuadConsumers();
}
