/*
 * Dismiss callback that follows the dialog's dismissal with a back press on the main activity when
 * built with navigateBack true; when built with false it does nothing.
 */
package app.profile.callbacks;

import android.content.Intent;

import com.syrino.android.app.callbacks.OnDialogDismissListener;
import com.syrino.android.contexts.MBApplication;
import com.syrino.android.features.profile.screens.SSOProfileDialog;

public final class DismissBackListener implements OnDialogDismissListener {
    public final boolean navigateBack;

    public DismissBackListener(boolean navigateBack) {
        this.navigateBack = navigateBack;
    }

    @Override
    public final void onDismiss(Intent intent) {
        boolean navigateBack = this.navigateBack;
        int i = SSOProfileDialog.DEFAULT_ARG;
        // The intent passed to onDismiss is not read; only the constructor flag decides.
        if (navigateBack) {
            MBApplication.getMainActivity().onBackPressed();
        }
    }
}
