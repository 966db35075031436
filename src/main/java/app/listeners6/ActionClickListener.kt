/*
 * Dispatches a click by eventType: 0 opens a post's more menu from an ActionBarComponent, 1 runs
 * an MNAction, and any other value signals an OnboardingFooterComponent's next button. item must
 * have the type its eventType expects, or the cast throws ClassCastException on click.
 */
package app.listeners6


import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.MoreMenuResult
import android.view.View
import app.callbacks.ViewEventConsumer
import app.callbacks.wrappers.ActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.ActionBarComponent
import com.syrino.android.features.onboarding.component.OnboardingFooterComponent
import com.syrino.android.ui.utils.DialogUtil

/**
 * Multi-purpose [View.OnClickListener], to determine at runtime what the callback should do
 */
class ActionClickListener(
    @JvmField val item: Any,
    @JvmField val eventType: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (eventType) {
            // Show the more menu of the post
            0 -> with(item as ActionBarComponent) {
                // A post that is still processing gets the processing more menu, and its result
                // goes to an ActionConsumer with code 5.
                if (model.isPostProcessing()) {
                    DialogUtil.showProcessingPostMoreMenu(
                        model.postCardModel,
                        (ActionConsumer(this, 5) as MNConsumer<MoreMenuResult>)
                    )
                } else {
                    // Otherwise the root menu, which also takes the view and feed host contexts,
                    // reports its result to a ViewEventConsumer with code 7.
                    DialogUtil.showRootMoreMenu(
                        viewContext,
                        model.postCardModel,
                        model.feedHost.hostContext,
                        (ViewEventConsumer(this, 7) as MNConsumer<MoreMenuResult>)
                    )
                }
            }

            // Run the given click handler
            1 -> with(item as MNAction) { run() }

            // Signal the onboarding footer's next button
            else -> with(item as OnboardingFooterComponent) {
                model.signalNextButtonClicked()
            }
        }
    }
}
