/*
 * Runs one deferred step chosen by caseIndex, casting the two stored objects to the types that
 * branch needs. The primary constructor can set any index. The secondary constructor always sets
 * case 5, which the else branch handles. A wrong type for a case only shows up as a
 * ClassCastException when runThrows runs, not when the object is built.
 */
package app.actions2

import android.content.Context
import app.bindings.BoundAction
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.Person
import callbacks.SharedCallbacks
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.SmallDialog
import java.io.Serializable

/**
 * Runs one of several captured actions; [caseIndex] selects which one and
 * how [first] and [second] are interpreted.
 */
class CallbackAction(val first: Any?, val second: Any?, val caseIndex: Int) :
    MNAction, Serializable {

    /**
     * The arguments are stored in swapped order: the consumer goes into first and the person into
     * second, which is the order the else branch casts them back in.
     */
    constructor(person: Person, onSelectionTapped: MNConsumer<*>) : this(onSelectionTapped, person, 5)

    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        when (caseIndex) {
            // The stored Space is handed straight to the stored consumer.
            0 -> {
                val onSuccess = first as MNConsumer<Space>
                val space = second as Space
                onSuccess.accept(space)
            }
            1 -> {
                val card = first as SmallIndividualPromptCard
                val view = second as SmallCompletePromptView
                // The card's transition state is cleared before the view is repopulated from the
                // same card.
                card.clearTransitionState(false)
                view.populateFromPrompt(card)
            }
            2 -> {
                val onLaunched = first as MNConsumer<Any?>
                val source = second as VideoSource
                // The intent and its observers are both built from the same source. The result of
                // starting the activity is passed to onLaunched through MNCallback.safeInvoke.
                MNCallback.safeInvoke(
                    onLaunched,
                    AppUtil.startActivityForResult(
                        VideoManager.createLaunchIntent(source, VideoManager.createObservers(source))
                    )
                )
            }
            3 -> {
                // The action may be null, in which case only the dismissal happens; otherwise it
                // runs before the dialog is dismissed.
                val action = first as MNAction?
                val dialog: BaseContainerDialog = second as SmallDialog
                action?.run()
                dialog.dismiss()
            }
            4 -> {
                val context = first as Context
                val comment = second as Comment
                AppUtil.launchShareCard(context, comment)
            }
            else -> {
                // This branch covers case 5 and any other index. It asks to unblock person.id,
                // passing a BoundAction of kind 7 built from the person and consumer, together
                // with SharedCallbacks.unblockFailure.
                val person = second as Person
                val onSelectionTapped = first as MNConsumer<*>
                NetworkPresenter.unBlacklistMember(
                    FragmentNavigator.getSubscriptionHandler(),
                    person.id,
                    BoundAction(person, onSelectionTapped, 7),
                    SharedCallbacks.unblockFailure
                )
            }
        }
    }
}
