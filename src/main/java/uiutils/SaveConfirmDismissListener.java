package uiutils;

import android.content.Intent;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.callbacks.OnDialogDismissListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Dismiss listener of the save-changes prompt. The dismiss action runs only when one of the
 * prompt's buttons set the shared flag; closing the prompt any other way leaves the user where
 * they were. The flag is cleared so the action runs at most once.
 */
public class SaveConfirmDismissListener implements OnDialogDismissListener {

    private final AtomicBoolean dismissHandled;
    private final MNConsumer<Intent> dismissAction;

    public SaveConfirmDismissListener(AtomicBoolean dismissHandled, MNConsumer<Intent> dismissAction) {
        this.dismissHandled = dismissHandled;
        this.dismissAction = dismissAction;
    }

    @Override
    public void onDismiss(Intent data) {
        if (dismissHandled.compareAndSet(true, false) && dismissAction != null) {
            dismissAction.accept(data != null ? data : new Intent());
        }
    }
}
