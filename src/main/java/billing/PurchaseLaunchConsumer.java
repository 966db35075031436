/*
 * Acts as a stateless two-argument callback that shows the dark loading dialog and then starts the
 * purchase flow, passing ChatNavigationCallback.CLOSE_LOADING as its callback. A single shared
 * INSTANCE serves all callers.
 */
package billing;

import activityresult.ChatNavigationCallback;

import com.syrino.android.app.callbacks.MNBiConsumer;
import com.syrino.android.features.media.data.LinkInfo;
import com.syrino.android.features.payments.PaymentController;
import com.syrino.android.features.settings.fragments.billing.UpdateCardFragment;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

public final class PurchaseLaunchConsumer implements MNBiConsumer, Serializable {

    public static final PurchaseLaunchConsumer INSTANCE = new PurchaseLaunchConsumer();

    @Override
    public final void accept(Object first, Object second) {
        // An argument of any other type makes these casts throw ClassCastException, while null
        // passes them.
        TextComponent component = (TextComponent) first;
        LinkInfo link = (LinkInfo) second;
        UpdateCardFragment.Companion updateCardCompanion = UpdateCardFragment.Companion;
        LoadingDialog.showDark();
        PaymentController.Companion.launchPurchases(ChatNavigationCallback.CLOSE_LOADING);
    }
}
