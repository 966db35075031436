/*
 * Provides four serializable MNAction constants for profile and plan-settings callbacks, keyed by
 * an int index. run() forwards the instance to ActionDispatcher.run in every case, and runThrows
 * holds the index-specific work. Only the plan-settings branch has a visible effect: it triggers a
 * navigator back press.
 */
package actions;

import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.features.profile.screens.BaseProfileFragment;
import com.syrino.android.features.settings.fragments.SettingsPlanFragment;

import java.io.Serializable;

import app.dispatch6.ActionDispatcher;

public final class ProfileSettingsAction implements MNAction, Serializable {
    public static final ProfileSettingsAction noOpAction = new ProfileSettingsAction(0);
    public static final ProfileSettingsAction noOpSecondAction = new ProfileSettingsAction(1);
    public static final ProfileSettingsAction profileAction = new ProfileSettingsAction(2);
    public static final ProfileSettingsAction settingsPlanAction = new ProfileSettingsAction(3);
    /** Same as settingsPlanAction. */
    public static final ProfileSettingsAction SETTINGS_PLAN_ACTION = settingsPlanAction;
    /**
     * Indexes 0 and 1 both return at once in runThrows, so noOpAction and noOpSecondAction behave
     * the same. Index 3 and every other value go to the default branch.
     */
    public final int index;

    public ProfileSettingsAction(int i) {
        this.index = i;
    }

    @Override // com.syrino.android.app.callbacks.MNAction
    public final void run() {
        // Every branch makes the same dispatch call, so the index plays no part in run().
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
                return;
            case 2:
                BaseProfileFragment.Companion companion = BaseProfileFragment.Companion;
                return;
            default:
                SettingsPlanFragment.Companion companion2 = SettingsPlanFragment.Companion;
                // In the default branch the navigator performs a back press, which also happens
                // for any unlisted index such as 7.
                FragmentNavigator.handleBackPressed();
                return;
        }
    }
}
