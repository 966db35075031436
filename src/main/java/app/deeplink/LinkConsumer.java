/*
 * Opens the link held in a LinkData. A scheme is first applied to the link. Deep links and e-mail
 * links then go to UrlUtil.handleUrl with the in-app flag, the new-window flag and the callback.
 * Every other link closes the loading dialog, reports success to the callback and opens in the
 * external browser. accept wraps acceptThrows through ConsumerDispatch.acceptSafely.
 */
package app.deeplink;

import com.syrino.android.app.callbacks.MNCallback;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.managers.AppUtil;
import com.syrino.android.data.json.LinkData;
import com.syrino.android.models.utils.UrlUtil;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import app.dispatch6.ConsumerDispatch;

public final class LinkConsumer implements MNConsumer, Serializable {
    public final MNConsumer callback;
    public final boolean forceInApp;
    public final boolean forceNewWindow;

    public LinkConsumer(boolean forceInApp, boolean forceNewWindow, MNConsumer callback) {
        this.forceInApp = forceInApp;
        this.forceNewWindow = forceNewWindow;
        this.callback = callback;
    }

    @Override
    public final void acceptThrows(Object obj) {
        boolean forceInApp = this.forceInApp;
        boolean forceNewWindow = this.forceNewWindow;
        MNConsumer callback = this.callback;
        LinkData linkData = (LinkData) obj;
        char slash = UrlUtil.SLASH_CHAR;
        String applyScheme = UrlUtil.applyScheme(linkData.link);
        // Deep links and e-mail links are handled in the app; anything else opens in the browser
        if (UrlUtil.isDeepLink(applyScheme) || UrlUtil.isEmailLink(applyScheme)) {
            // This path neither closes the loading dialog nor invokes the callback itself;
            // handleUrl receives the callback instead.
            UrlUtil.handleUrl(applyScheme, forceInApp, forceNewWindow, callback);
            return;
        }
        LoadingDialog.close();
        // The callback gets true before the browser launch, so success is already reported even if
        // launching throws.
        MNCallback.safeInvoke(callback, true);
        AppUtil.launchBrowser(UrlUtil.fixSchemeCase(applyScheme));
    }

    @Override
    public final void accept(Object obj) {
        ConsumerDispatch.acceptSafely(this, obj);
    }
}
