package helper;

import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.ui.container.control.BaseMainControlContainer;
import com.belrozo.videobox.conference.ui.container.control.ZmBaseMeetingControlContainer;

/** Passes hardware key presses from a main control container on to its meeting controls. */
public final class KeyEventHelper {

    private KeyEventHelper() {
    }

    /**
     * Hands the key to the meeting control container held by this container. Returns false when
     * there is none, or when the container is itself the meeting control container.
     */
    public static boolean onKeyDown(@NonNull BaseMainControlContainer container, int keyCode, KeyEvent event) {
        ZmBaseMeetingControlContainer controls = container.getMeetingControlContainer();
        if (controls == null || controls == container) {
            return false;
        }
        return controls.onKeyDown(keyCode, event);
    }
}
