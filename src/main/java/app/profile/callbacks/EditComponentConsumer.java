/*
 * Stateless two-argument callback shared through the single INSTANCE. It expects a
 * LegacyEditComponent first and a String second; an argument of any other type makes accept throw
 * ClassCastException.
 */
package app.profile.callbacks;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.features.profile.screens.BaseProfileFragment;
import com.syrino.android.ui.components.LegacyEditComponent;

import java.io.Serializable;

public final class EditComponentConsumer implements MNBiConsumer, Serializable {
    public static final EditComponentConsumer INSTANCE;

    static {
        INSTANCE = new EditComponentConsumer();
    }

    @Override
    public final void accept(Object component, Object value) {
        LegacyEditComponent legacyEditComponent = (LegacyEditComponent) component;
        String str = (String) value;
        BaseProfileFragment.Companion companion = BaseProfileFragment.Companion;
    }
}
