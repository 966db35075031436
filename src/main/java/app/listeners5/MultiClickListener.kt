/*
 * Maps a click to one of seven behaviours chosen by mode: expanding a member list, enlarging logs
 * text, running an action, calling a search result's listener, signalling a bundle card's primary
 * button, acting from an error screen, or invoking a titled action. Only the error-screen branch
 * keeps state. It uses the spinner's visibility as a busy flag, so repeat taps are ignored while
 * its work is underway.
 */
package app.listeners5



import com.syrino.android.extensions.visible
import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.onboarding.screens.searchnetwork.SearchNetworkResultComponent
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.ui.screens.ErrorFragment
import app.handlers.DispatchConsumer

class MultiClickListener(
    val target: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val component = target as MemberListComponent
                // An already expanded list is left as it is, so repeated taps do not call
                // expandDetails again.
                if (!component.memberListModel.isExpanded()) {
                    component.expandDetails()
                }
            }
            1 -> {
                (target as LogsFragment.LogsAdapter).increaseTextSize()
            }
            2 -> {
                val action = target as MNAction
                action.run()
            }
            3 -> {
                val component = target as SearchNetworkResultComponent
                component.listener()
            }
            4 -> {
                (target as BundleCardComponent).getModel().signalPrimaryButtonClick()
            }
            5 -> {
                val fragment = target as ErrorFragment
                if (fragment.b.spinner.visibility != View.VISIBLE) {
                    fragment.b.spinner.visible()
                    fragment.b.actionButton.isClickable = false
                    // The action is read as any Number, so a stored 3L or 3.0 converts to 3 and
                    // opens the store page.
                    when ((fragment.action as Number).toInt()) {
                        3 -> {
                            Timber.d("Opening Store...")
                            fragment.hideSpinner()
                            AppUtil.launchPlayStorePage()
                        }
                        2 -> {
                            Timber.d("Relaunching Application...")
                            // For a relaunch the spinner is left showing while App.reboot runs
                            // with a consumer of its Boolean result.
                            App.reboot(
                                fragment,
                                (DispatchConsumer(fragment, 17) as MNConsumer<Boolean>)
                            )
                        }
                        else -> {
                            Timber.d("No Action Performed")
                            fragment.hideSpinner()
                        }
                    }
                }
            }
            else -> {
                // The item's action goes through MNCallback.safeInvoke rather than being called
                // directly.
                MNCallback.safeInvoke((target as ActionWithTitle).action)
            }
        }
    }
}
