/*
 * Defines five shared, serializable MNAction constants for bottom-tab, GIF picker, ambassador and
 * profile callbacks, each told apart only by an int index. run() does not do the work itself: it
 * hands the instance to ActionDispatcher.run, and the index-specific work sits in runThrows. A new
 * constant needs a matching case in runThrows, or it falls into the default branch.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.bottomtabs.views.BottomTabView;
import com.syrino.android.features.content.gifs.screens.GifPickerPopup;
import com.syrino.android.features.invite.screens.AmbassadorFragment;
import com.syrino.android.features.profile.screens.BaseProfileFragment;

import java.io.Serializable;

import app.dispatch6.ActionDispatcher;

public final class BottomTabAmbassadorAction implements MNAction, Serializable {
    public static final BottomTabAmbassadorAction noOpAction = new BottomTabAmbassadorAction(0);
    public static final BottomTabAmbassadorAction bottomTabAction = new BottomTabAmbassadorAction(1);
    public static final BottomTabAmbassadorAction gifPickerAction = new BottomTabAmbassadorAction(2);
    public static final BottomTabAmbassadorAction ambassadorAction = new BottomTabAmbassadorAction(3);
    public static final BottomTabAmbassadorAction defaultProfileAction = new BottomTabAmbassadorAction(4);
    /**
     * Selects the branch in runThrows. Values 0 to 3 have their own case, while 4 and every other
     * value, negative ones included, take the default branch.
     */
    public final int index;

    public BottomTabAmbassadorAction(int i) {
        this.index = i;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void run() {
        // Every branch makes the same call, so the index does not change what run() does; only
        // runThrows tells the constants apart.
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
                int i = BottomTabView.$stable;
                return;
            case 2:
                GifPickerPopup.Companion companion = GifPickerPopup.Companion;
                // Index 2 is the only case here with a visible effect: it triggers the navigator's
                // back-press handling.
                FragmentNavigator.handleBackPressed();
                return;
            case 3:
                int i2 = AmbassadorFragment.DEFAULT_VALUE;
                return;
            default:
                BaseProfileFragment.Companion companion2 = BaseProfileFragment.Companion;
                return;
        }
    }
}
