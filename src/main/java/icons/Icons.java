package icons;

import com.syrino.android.app.callbacks.MNResponder;
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel;

/**
 * Click responders of header icons.
 */
public final class Icons {
    /** Leaves the back icon's click unhandled, so the default back navigation runs. */
    public static final MNResponder<Boolean, IconGutterModel> BACK = value -> false;
}
