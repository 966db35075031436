/*
 * Carries a value, a target and an integer kind so one serializable MNAction can stand in for five
 * deferred actions. run passes this instance to ActionDispatcher for every kind. runThrows casts
 * the value and target to the types each kind needs: kind 0 restores the user for the current
 * network, kind 1 reports a deep-link endpoint error, kind 2 prepares a conversation screen, kind
 * 3 plays a prompt card animation, and any other kind marks a dialog as saved.
 */
package app.callbacks3



import timber.log.Timber
import com.syrino.android.data.json.UserData
import android.content.Intent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.transition.LargeTransitionPromptView
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable
import java.util.Objects
import java.util.concurrent.atomic.AtomicBoolean

class DispatchPairAction : MNAction, Serializable {
    @JvmField val kind: Int
    @JvmField val consumer: Any?
    @JvmField val value: Any?

    constructor(consumer: MNConsumer<*>, value: Any?, kind: Int) {
        this.kind = kind
        this.consumer = consumer
        this.value = value
    }

    // Takes the captured value first and its target second.
    constructor(value: Any?, consumer: Any?, kind: Int) {
        this.kind = kind
        this.value = value
        this.consumer = consumer
    }

    override fun run() {
        when (kind) {
            0 -> ActionDispatcher.dispatch(this)
            1 -> ActionDispatcher.dispatch(this)
            2 -> ActionDispatcher.dispatch(this)
            3 -> ActionDispatcher.dispatch(this)
            else -> ActionDispatcher.dispatch(this)
        }
    }

    override fun runThrows() {
        when (kind) {
            0 -> { value as SubscriptionHandler
        consumer as MNConsumer<Any?>
        val companion = AppSession
        // A stored user token for the current network is required. Without one, the state changes
        // to 11 and the consumer gets an invalid-session result instead of a fetch. A single
        // ResultForwardConsumer around the consumer backs both the success and the error callback
        // passed to the fetch.
        if (companion.hasUserToken(companion.currentNetwork.id)) {
            val currentNetwork = companion.currentNetwork
            val onComplete = ResultForwardConsumer((consumer as MNConsumer<Any>), 0)
            Objects.requireNonNull(companion)
            val child = companion.getUserToken(companion.currentNetwork.id)
            Timber.d("Fetching User Data with User Token (Network: ${currentNetwork.id})")
            NetworkPresenter.getUserBubbleErrors(value, currentNetwork.id, child, (MultiConsumer((onComplete as MNConsumer<Any?>), 1) as MNConsumer<UserData>), (UserSyncConsumer((onComplete as MNConsumer<Any?>), 1) as MNConsumer<CommandError>))
        } else {
            Timber.d("No user token exists for the current network.")
            companion.changeState(11)
            MNCallback.safeInvoke(consumer, AppSessionResult.invalidSession())
        }
        }
            1 -> { consumer as MNConsumer<Any?>
        value as CommandError
        MNCallback.safeInvoke(consumer, DeepLinkResult.endpointError(value))
        }
            2 -> { consumer as MNConsumer<Any?>
        value as Conversation
        val prepareConversation = PairConversationDetailFragment()
        // The conversation is attached as the "conversation" fragment argument before the fragment
        // reaches the consumer.
        HackUtil.attachFragmentArg(prepareConversation, "conversation", value)
        MNCallback.safeInvoke(consumer, prepareConversation)
        }
            3 -> { consumer as LargeIndividualPromptCard
        value as LargeTransitionPromptView
        value.playCheckedAnimation(consumer)
        }
            else -> { consumer as SmallDialog
        value as AtomicBoolean
        // The flag is set before the return intent, whose extra "save" is always true.
        value.set(true)
        consumer.setReturnIntent(Intent().putExtra("save", true))
        }
        }
    }
}
