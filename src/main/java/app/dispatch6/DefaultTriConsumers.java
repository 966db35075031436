/*
 * No-op three-argument consumer; the shared INSTANCE serves wherever a callback is required but
 * nothing should happen.
 */
package app.dispatch6;

import com.syrino.android.app.callbacks.MNTriConsumer;

import java.io.Serializable;

public final class DefaultTriConsumers implements MNTriConsumer, Serializable {
    public DefaultTriConsumers() {

    }

    // Ignores all arguments
    @Override
    public void accept(Object arg0, Object arg1, Object arg2) {

    }

    public static final DefaultTriConsumers INSTANCE = new DefaultTriConsumers();
}
