/*
 * Runs one of five follow-ups for dialogs, spaces and blocked members picked by the kind code. run
 * only hands this object to ActionDispatcher, and runThrows does the work with target and argument
 * cast to that kind's types. Kind 0 sets the course-content flag before running the wrapped
 * action, like the matching kind in ComponentActionRunnable.
 */
package app.consumers2


import com.syrino.android.app.network.CommandError
import android.content.Intent
import app.callbacks3.PaymentRecoveryAction
import app.callbacks5.RoutingConsumer
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.spaces.SolmeBexImpl
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

class DialogActionRunnable(
	private val target: Any,
	private val argument: Any,
	private val kind: Int
): MNAction, Serializable{

	override fun runThrows() {
		when (kind) {
			0->{
				(target as SolmeBexImpl).hasFetchedCourseContent = true
				(argument as MNAction).run()
			}
            // The space is cached before the consumer receives it, so code the consumer triggers
            // can already find it in Spaces.
            1->{
                (target as Space).let { space ->
                    Spaces.cache(space)
                    (argument as MNConsumer<Space>).accept(space)
                }
            }
            2->{
                (target as ButtonModel).markIdle()
                (argument as StrictPrivacyPopup).wasShown = false
                // The return intent, with the boolean extra "Key::accepted_tos" set to true, is
                // stored before navigation is allowed again and the full-screen dialog is
                // dismissed.
                FragmentNavigator.setReturnIntent(Intent().putExtra("Key::accepted_tos", true))
                (argument as StrictPrivacyPopup).setCanNavigate(true)
                FullScreenContainerDialog.dismissIfShowing()
            }
            // The consumer gets 1 before the dialog is dismissed.
            3->{
                (target as MNConsumer<Int>).accept(1)
                (argument as SmallDialog).dismiss()
            }
            else -> {
                var blockedMember: PersonThinData = target as PersonThinData
                val onSuccess = argument as MNAction
                // Unblocks the member by id under the navigator's subscription handler; onSuccess
                // is wrapped in a PaymentRecoveryAction of kind 2, and errors go to a
                // RoutingConsumer of kind 18 that holds the member.
                NetworkPresenter.unBlacklistMember(FragmentNavigator.subscriptionHandler, blockedMember.id, PaymentRecoveryAction(onSuccess, 2), (RoutingConsumer(blockedMember, 18) as MNConsumer<CommandError>))
            }
		}
	}

	override fun run() {
		when (kind) {
			0->{
				ActionDispatcher.dispatch(this)
				return
			}
            1->{
                ActionDispatcher.dispatch(this)
                return
            }
            2->{
                ActionDispatcher.dispatch(this)
                return
            }
            3->{
                ActionDispatcher.dispatch(this)
            }else->ActionDispatcher.dispatch(this)
		}
	}
}
