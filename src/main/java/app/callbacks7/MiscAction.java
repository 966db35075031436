/*
 * Groups seven parameterless callbacks into one serializable MNAction that is selected by an int
 * type. run passes the instance to ActionDispatcher.dispatch regardless of type, and runThrows
 * carries the per-type work. Type 3 reports an invite share to Analytics for the current network,
 * and type 5 opens the purchase flow. The remaining types return after at most reading a companion
 * or a constant.
 */
package app.callbacks7;

import app.dispatch6.ActionDispatcher;

import com.syrino.android.app.analytics.Analytics;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.models.spaces.api.Network;
import com.syrino.android.contexts.services.AppUpdateListener;
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent;
import com.syrino.android.features.content.shared.ComposerBarComponent;
import com.syrino.android.features.invite.screens.ReferredUserJoinedFragment;
import com.syrino.android.features.payments.PaymentController;
import com.syrino.android.features.settings.fragments.BaseSettingsFragment;
import com.syrino.android.presenters.utils.RxUtil;
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment;

import java.io.Serializable;

import kotlin.reflect.KProperty;

public final class MiscAction implements MNAction, Serializable {

    public static final MiscAction APP_UPDATE       = new MiscAction(0);
    public static final MiscAction COMPOSER_TOOLBAR = new MiscAction(1);
    public static final MiscAction COMPOSER_BAR     = new MiscAction(2);
    public static final MiscAction SHARE_INVITE     = new MiscAction(3);
    public static final MiscAction NOOP             = new MiscAction(4);
    public static final MiscAction PURCHASES        = new MiscAction(5);
    public static final MiscAction LEGACY_TABS      = new MiscAction(6);
    /** No-op passed to the composer toolbar's attachment check. */
    public static final MiscAction ATTACHMENT_CHECK = COMPOSER_TOOLBAR;

    /**
     * Any int is accepted; 6 (LEGACY_TABS) and every value not listed in runThrows reach its empty
     * default branch.
     */
    public final int type;

    public MiscAction(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // All seven branches make the identical dispatch call, so only runThrows tells the types
        // apart.
        switch (this.type) {
            case 0: {
                ActionDispatcher.dispatch(this);
                return;
            }
            case 1: {
                ActionDispatcher.dispatch(this);
                return;
            }
            case 2: {
                ActionDispatcher.dispatch(this);
                return;
            }
            case 3: {
                ActionDispatcher.dispatch(this);
                return;
            }
            case 4: {
                ActionDispatcher.dispatch(this);
                return;
            }
            case 5: {
                ActionDispatcher.dispatch(this);
                return;
            }
            default: {
                ActionDispatcher.dispatch(this);
                return;
            }
        }
    }

    @Override
    public final void runThrows() {
        switch (this.type) {
            case 0: {
                int stable = AppUpdateListener.$stable;
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                ComposerBarComponent.Companion composerBarCompanion = ComposerBarComponent.Companion;
                return;
            }
            case 3: {
                ReferredUserJoinedFragment.Companion referredCompanion = ReferredUserJoinedFragment.Companion;
                Network.Companion network = Network.Companion;
                // The current network's id is passed twice, once converted with String.valueOf and
                // once as getId returns it, and network.current() is called separately for each
                // argument.
                Analytics.sendSharedEvent(
                    "shared from invite accepted popup",
                    "create",
                    "space",
                    String.valueOf(network.current().getId()),
                    "referral link",
                    network.current().getId()
                );
                return;
            }
            case 4: {
                return;
            }
            case 5: {
                BaseSettingsFragment.Companion settingsCompanion = BaseSettingsFragment.Companion;
                // Unlike PurchaseLaunchConsumer, no loading dialog is shown first, and the
                // callback is RxUtil.getEmptyAction() rather than
                // ChatNavigationCallback.CLOSE_LOADING.
                PaymentController.Companion.launchPurchases(RxUtil.getEmptyAction());
                return;
            }
            default: {
                return;
            }
        }
    }
}
