package uiutils;

import android.graphics.Rect;
import android.view.View;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.utils.KeyboardHandler;

import io.reactivex.functions.Consumer;
import kotlin.Unit;

/**
 * On each layout change of the root view, works out whether the soft keyboard covers it and
 * reports a change of that state to the consumer. Unchanged states are not reported again.
 */
public class KeyboardLayoutConsumer implements Consumer<Unit> {

    /** The keyboard counts as shown when it hides more than this share of the root view. */
    private static final float KEYBOARD_RATIO = 0.15f;

    private final View rootView;
    private final MNConsumer<Boolean> onKeyboardShown;

    public KeyboardLayoutConsumer(View rootView, MNConsumer<Boolean> onKeyboardShown) {
        this.rootView = rootView;
        this.onKeyboardShown = onKeyboardShown;
    }

    @Override
    public void accept(Unit unit) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int hidden = screenHeight - visible.bottom;
        boolean shown = screenHeight > 0 && hidden > screenHeight * KEYBOARD_RATIO;
        if (shown != KeyboardHandler.keyboardShown) {
            KeyboardHandler.keyboardShown = shown;
            if (onKeyboardShown != null) {
                onKeyboardShown.accept(shown);
            }
        }
    }
}
