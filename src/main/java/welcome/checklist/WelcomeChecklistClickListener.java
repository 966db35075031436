/*
 * Click listener that creates the welcome checklist fragment through its companion and shows it.
 */
package welcome.checklist;

import android.view.View;

import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent;
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment;

public final class WelcomeChecklistClickListener implements View.OnClickListener
{
    /**
     * The listener has no state, so one shared instance serves every view.
     */
    public static final WelcomeChecklistClickListener instance = new WelcomeChecklistClickListener();

    @Override
    public final void onClick(View view)
    {
        WelcomeProgressComponent.Companion companion = WelcomeProgressComponent.Companion;
        WelcomeChecklistFragment.Companion.create().show();
    }
}
