/*
 * Bundles five serializable MNAction constants for menu-style callbacks, keyed by an int index:
 * closing the loading dialog, a composer toolbar slot, disconnecting a wallet and dismissing a
 * container dialog. run() hands the instance to ActionDispatcher.run whatever the index, and
 * runThrows carries the per-index effect.
 */
package actions;

import com.syrino.android.app.analytics.Analytics;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter;
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent;
import com.syrino.android.features.web3.screens.WalletManagementFragment;
import com.syrino.android.ui.dialogs.BaseContainerDialog;
import com.syrino.android.ui.dialogs.LoadingDialog;

import java.io.Serializable;

import kotlin.reflect.KProperty;

import app.dispatch6.ActionDispatcher;

public final class IndexedMenuAction implements MNAction, Serializable {
    public static final IndexedMenuAction noOpAction = new IndexedMenuAction(0);
    public static final IndexedMenuAction closeLoadingAction = new IndexedMenuAction(1);
    public static final IndexedMenuAction composerToolbarAction = new IndexedMenuAction(2);
    public static final IndexedMenuAction disconnectWalletAction = new IndexedMenuAction(3);
    public static final IndexedMenuAction dismissContainerAction = new IndexedMenuAction(4);
    /**
     * Indexes 0 to 3 map to explicit cases in runThrows; 4 and any other value use the default
     * branch.
     */
    public final int index;

    public IndexedMenuAction(int i) {
        this.index = i;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void run() {
        // All five branches make the identical dispatch call.
        switch (this.index) {
            case 0:
                ActionDispatcher.run(this);
                return;
            case 1:
                ActionDispatcher.run(this);
                return;
            case 2:
                ActionDispatcher.run(this);
                return;
            case 3:
                ActionDispatcher.run(this);
                return;
            default:
                ActionDispatcher.run(this);
                return;
        }
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void runThrows() {
        switch (this.index) {
            case 0:
                return;
            case 1:
                // Index 1 closes the shared loading dialog through its static close method,
                // without a reference to any particular dialog instance.
                LoadingDialog.close();
                return;
            case 2:
                return;
            case 3:
                int i2 = WalletManagementFragment.$stable;
                // Index 3 sends one analytics event for the disconnect button. The four string
                // arguments are fixed, so every run reports the same event.
                Analytics.sendEvent("clicked disconnect wallet button on your-settings", "click", "button", "disconnect-button");
                return;
            default:
                int i3 = BaseContainerDialog.NO_FLAGS;
                return;
        }
    }
}
