/*
 * Bundles two untyped values and a variant code into one serializable action whose runThrows body
 * picks one of five fixed behaviours: clearing a typing indicator, idling an onboarding footer
 * button, fetching a purchased bundle for a settings screen, closing an accordion, or handing a
 * DispatchConsumer to a consumer. first and second are cast to the types the chosen variant
 * expects, so callers must build each instance with matching arguments. run does not execute the
 * body itself; it passes this object to ActionDispatcher.dispatch.
 */
package app.activityresult


import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.chat.TypingEventData
import com.syrino.android.features.chat.component.detail.ChatTypingModel
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.ui.components.AccordionHostComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.SmallDialog
import app.handlers.DispatchConsumer
import app.ui.callbacks4.CallbackDispatcher
import app.events.callbacks.RequestResultConsumer
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class PairedAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val variant: Int,
) : MNAction, Serializable {
    @Throws(Throwable::class)
    override fun runThrows() {
        // A wrong type in first or second makes the cast fail at run time, and every code other
        // than 0 to 3, negative ones included, falls to the else branch.
        when (variant) {
            0 -> {
                val model = first as ChatTypingModel
                val data = second as TypingEventData
                model.removeTypingUser(data.user)
                // The user is removed first so that anyUsersTyping reflects only the remaining
                // typers; toggleGone gets true when nobody is left.
                model.toggleGone(!model.anyUsersTyping)
                model.markDirty()
            }
            1 -> {
                val model = first as OnboardingFooterModel
                val action = second as MNAction
                model.markNextButtonIdle()
                action.run()
            }
            2 -> {
                val fragment = first as SettingsPlanFragment
                val model = second as LegacyButtonModel
                NetworkPresenter.getPurchasedBundle(
                    fragment,
                    fragment.bundle.id,
                    (CallbackDispatcher(fragment, model, 6) as MNConsumer<PurchasedBundleData?>),
                    (RequestResultConsumer(fragment, model, 2) as MNConsumer<CommandError>),
                )
            }
            3 -> {
                val component = first as AccordionHostComponent<*, *>
                val callback = second as MNAction
                // The accordion is marked closed before either listener runs, so both see open as
                // false, and closedListener fires before the passed callback.
                component.clearChildrenViews()
                component.open = false
                MNCallback.safeInvoke(component.closedListener as MNConsumer<Any?>?, component)
                MNCallback.safeInvoke(callback)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val currentModel = first as MNConsumer<Any?>
                val replacementModel = second as SmallDialog
                currentModel.accept(
                    DispatchConsumer(
                        replacementModel,
                        18,
                    ),
                )
            }
        }
    }

    override fun run(): Unit =
        ActionDispatcher.dispatch(this)
}
