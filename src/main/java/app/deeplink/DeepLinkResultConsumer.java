/*
 * Finishes handling a deep link. It takes a DeepLinkResult, closes the loading dialog, and then
 * either reports success to the callback or, when asked to, shows the error message. accept routes
 * through ConsumerDispatch.acceptSafely, and acceptThrows does the work.
 */
package app.deeplink;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.navigation.deeplink.DeepLinkResult;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogHelper;

import java.io.Serializable;

import app.callbacks5.NavigationAction;
import app.dispatch6.ConsumerDispatch;

public final class DeepLinkResultConsumer implements MNConsumer, Serializable {
    public final boolean showError;
    public final MNConsumer callback;

    public DeepLinkResultConsumer(MNConsumer callback, boolean showError) {
        this.callback = callback;
        this.showError = showError;
    }

    @Override
    public final void acceptThrows(Object obj) {
        MNConsumer callback = this.callback;
        boolean showError = this.showError;
        // The argument must be a DeepLinkResult; any other type throws ClassCastException here.
        DeepLinkResult deepLinkResult = (DeepLinkResult) obj;
        char slash = UrlUtil.SLASH_CHAR;
        // The dialog is closed before branching, so the loading dialog goes away on success and on
        // failure alike.
        LoadingDialog.close();
        if (deepLinkResult.isSuccess()) {
            MNCallback.safeInvoke(callback, true);
            return;
        }
        // On failure with showError false, the callback is never invoked. When the error is shown,
        // the dialog gets a NavigationAction that wraps the callback with code 6.
        if (showError) {
            DialogHelper.showErrorDialog(deepLinkResult.getOriginalError().getMessage(), new NavigationAction(callback, 6));
        }
    }

    @Override
    public final void accept(Object obj) {
        ConsumerDispatch.acceptSafely(this, obj);
    }
}
