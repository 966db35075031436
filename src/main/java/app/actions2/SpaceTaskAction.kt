/*
 * Stores a receiver, an argument and a selector, and runThrows casts both to the types the
 * selected branch needs before acting. Several branches start asynchronous work, such as signing
 * out, toggling a cheer or blacklisting a member. Each hands the result to a callback object built
 * with its own selector number. The two constructors store the same three fields and differ only
 * in the declared type of the receiver.
 */
package app.actions2



import timber.log.Timber
import com.syrino.android.app.network.CommandError
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import app.actions3.ConsumerDispatcher
import app.activityresult.PairedConsumerAction
import app.callbacks8.EventConsumer
import app.dialog.actions.MenuResultAction
import java.io.Serializable

/**
 * Runs one of several callback actions, chosen by [method], on a stored receiver and argument.
 */

class SpaceTaskAction : MNAction, Serializable {
    /**
     * Values 0 to 5 are named in the companion, and any other value runs the blacklist branch.
     */
    @JvmField
    val method: Int
    /**
     * Although the field is nullable, every branch casts it to a non-null type, so a null receiver
     * throws on any selector.
     */
    @JvmField
    val reference: Any?
    @JvmField
    val arg: Any

    override fun runThrows() {
        when (method) {
            ENABLE_CANCEL_SIGN_UP -> {
                val signUpModel = (reference as NetworkJoinSignUpFragmentModel)
                val nextrun = arg as MNAction
                // A null footer skips the idle marking, but the step still advances.
                signUpModel.footerModel?.apply {
                    markNextButtonIdle()

                }
                // The strategy moves forward first, so nextrun runs only after the step has
                // advanced.
                signUpModel.strategy.goForward()
                nextrun.run()
            }

            ON_USER_LOADED -> {
                val onFinishAction = (reference as MNConsumer<*>) as MNConsumer<SolmeBex>
                val space = arg as SolmeBex
                onFinishAction.accept(space)
            }
            ON_SIGN_OUT -> {
                val membershipModel = reference as MembershipStatusFragmentModel
                val handler = arg as SubscriptionHandler
                // The sign-out model is marked busy first, and ConsumerDispatcher with selector 7
                // receives the result on the membership model.
                membershipModel.signOutModel.markBusy()
                App.signOut(handler, ConsumerDispatcher(membershipModel, 7))
            }

            ON_TOGGLE_CHEER -> {
                val onSelectionTapped = reference as MNConsumer<*>
                val postCard = arg as PostCard
                Timber.d("Toggle Cheer Selected")
                // The dark loading dialog is shown before the request starts, and MenuResultAction
                // with selector 1 wraps the tapped consumer for the result.
                LoadingDialog.showDark()
                postCard.toggleCheer(
                    FragmentNavigator.subscriptionHandler,
                    MenuResultAction(
                        (onSelectionTapped as MNConsumer<Any?>?),
                        1
                    )
                )
            }
            REMOVE_ADAPTER_ITEM -> {
                val adapter = reference as ComponentAdapter<*>
                val holder = arg as RecyclerView.ViewHolder
                // The position is read when the action runs, so it is the holder's current place
                // in the adapter, not its place when the action was built.
                val holdPosition = (holder as ComponentViewHolder<*>).adapterPosition
                adapter.notifyItemRemoved(holdPosition)
            }
            SPA_ONRESUME_UPDATE -> {
                val mbfrag = (reference as MBFragment)
                val intent: Intent = arg as Intent
                mbfrag.onUpdateFragmentView(intent)
            }
            // Any other value blacklists the given member.
            else -> {
                val callback = (reference as MNConsumer<*>) as MNConsumer<Person>
                val member: Person = arg as Person
                LoadingDialog.showDark()
                // Success goes to PairedConsumerAction, which holds the member and callback with
                // selector 2, while failure goes to the generic error consumer.
                NetworkPresenter.blacklistMember(
                    FragmentNavigator.subscriptionHandler,
                    member.id,
                    PairedConsumerAction(member, callback, 2),
                    (EventConsumer.GENERIC_ERROR as MNConsumer<CommandError>)
                )
            }
        }
    }

    companion object {
        const val ON_USER_LOADED: Int = 0
        const val ENABLE_CANCEL_SIGN_UP: Int = 1
        const val ON_SIGN_OUT: Int = 2
        const val REMOVE_ADAPTER_ITEM: Int = 3
        const val SPA_ONRESUME_UPDATE: Int = 4
        const val ON_TOGGLE_CHEER: Int = 5
    }


    /**
     * Creates an action whose receiver is a consumer.
     *
     * @param objArg the argument the action works with
     * @param reference the consumer the action calls
     * @param method which action to run
     */
    constructor(objArg: Any, reference: MNConsumer<*>, method: Int) {
        this.method = method
        this.reference = reference
        this.arg = objArg
    }

    /**
     * Creates an action for the given receiver.
     *
     * @param objreference the receiver the action works on
     * @param objArg the argument the action works with
     * @param method which action to run
     */
    constructor(objreference: Any, objArg: Any, method: Int) {
        // These are the same field assignments as in the consumer constructor, but here the
        // receiver may be any non-null object.
        this.method = method
        this.reference = objreference
        this.arg = objArg
    }
}
