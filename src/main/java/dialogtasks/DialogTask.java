package dialogtasks;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.dialogs.MBDialog;

import java.io.Serializable;

import app.dispatch6.ActionDispatcher;

/**
 * Last step of picking a cover photo (kind 10): the loading overlay goes away and the dialog closes.
 */
public final class DialogTask implements MNAction, Serializable {
    private final MBDialog dialog;
    private final int kind;

    public DialogTask(MBDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        ActionDispatcher.runSafely(this);
    }

    @Override
    public void runThrows() {
        LoadingDialog.close();
        dialog.dismiss();
    }
}
