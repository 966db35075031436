/*
 * Shared Runnable that, each time it runs, builds the personal links edit screen through its
 * companion factory and shows it. It holds no state, so one INSTANCE serves every caller.
 */
package app.profile.callbacks;

import com.syrino.android.features.profile.screens.PersonalLinksEditFragment;
import com.syrino.android.features.profile.screens.ProfileEditFragment;

public final class ShowPersonalLinksAction implements Runnable {
    public static final ShowPersonalLinksAction INSTANCE = new ShowPersonalLinksAction();

    @Override
    public final void run() {
        ProfileEditFragment.Companion companion = ProfileEditFragment.Companion;
        PersonalLinksEditFragment.Companion.create().show();
    }
}
