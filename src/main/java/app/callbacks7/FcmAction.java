/*
 * Bundles several parameterless callbacks into one serializable MNAction that is chosen by an int
 * type. run hands the instance to ActionDispatcher.dispatch whatever the type, and runThrows holds
 * the per-type work. In runThrows, type 2 requests a back press through FragmentNavigator, type 3
 * and any unlisted value turn composite-component animations on, and types 0 and 1 do nothing
 * beyond reading a companion.
 */
package app.callbacks7;

import app.dispatch6.ActionDispatcher;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.contexts.services.MNFCMListenerService;
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent;
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment;
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent;

import java.io.Serializable;

import kotlin.reflect.KProperty;

public final class FcmAction implements MNAction, Serializable {

    public static final FcmAction FCM_SERVICE    = new FcmAction(0);
    public static final FcmAction TOOLBAR        = new FcmAction(1);
    public static final FcmAction NOTIFICATIONS  = new FcmAction(2);
    public static final FcmAction COMPOSITE_FLAG = new FcmAction(3);

    /**
     * The constructor accepts any int; values outside 0 to 2 fall to the default branch of
     * runThrows, so new FcmAction(7) behaves like COMPOSITE_FLAG.
     */
    public final int type;

    public FcmAction(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        // Every branch makes the same call, so the type has no effect in run; the per-type
        // behaviour lives in runThrows.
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
                MNFCMListenerService.Companion serviceCompanion = MNFCMListenerService.Companion;
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                SettingsNotificationsListFragment.Companion notificationsCompanion = SettingsNotificationsListFragment.Companion;
                FragmentNavigator.handleBackPressed();
                return;
            }
            default: {
                BaseCompositeComponent.Companion compositeCompanion = BaseCompositeComponent.Companion;
                compositeCompanion.setAnimationsEnabled(true);
                return;
            }
        }
    }
}
