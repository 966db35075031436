/*
 * A shared click listener with no state that, whichever view is clicked, asks the onboarding
 * navigator to begin creating a network.
 */
package clicks;

import android.view.View;

import com.syrino.android.features.onboarding.models.Onboarding;

public final class CreateNetworkClickListener implements View.OnClickListener {
    public static final CreateNetworkClickListener INSTANCE = new CreateNetworkClickListener();

    @Override
    public final void onClick(View view) {
        Onboarding.INSTANCE.getNavigator().beginNetworkCreate();
    }
}
