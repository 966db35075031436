/*
 * Lists a poll's public answerers as tabs under the poll's title. create stores the card and the
 * index of the initially selected choice in the arguments bundle. onSetupParent fetches the owning
 * space behind a dark loading dialog. Only after that succeeds does onPopulateParent set the
 * title, the back-or-dismiss button and the selected tab.
 */
package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import app.events2.ActionConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.utils.DialogUtil
import spaces.fetchSpace
import java.io.Serializable

@StabilityInferred(parameters = 0)
@FeedNavigation
class PublicAnswerersFragment : LegacyBaseTabbedParentFragment(), DisableSpaceContext {
    /**
     * Read lazily from the arguments; a missing card falls back to PollCard.empty().
     */
    val card: PollCard by lazy { getArgumentSafe(ARG_POLL_CARD, PollCard.empty()) }
    private val spaceId: Long by lazy { card.owningSpaceTag.id }

    override fun onPopulateParent() {
        setTitle(card.postTitle)
        setTitleLeftBackOrDismiss()
        // Falls back to the first tab, index 0, when no selection was passed.
        switchToChild(getArgumentSafe(ARG_SELECTED_CHOICE, 0))
    }

    override fun onSetupParent(onComplete: MNAction) {
        // Once the space loads, one tab is registered for each choice, then onComplete runs and the
        // chosen answer's tab is selected (a space fetched from the server arrives after
        // onPopulateParent); on failure the loading dialog closes and the error shows.
        LoadingDialog.showDark()
        OwnableSpace.fetchSpace(
            this,
            spaceId,
            { ActionConsumer(this, MNAction { onComplete.run(); onPopulateParent() }, 0).accept(it) },
            { LoadingDialog.close(); DialogUtil.showError(it) }
        )
    }

    override val tabMode get() = 0

    companion object {
        private const val ARG_POLL_CARD = "poll_card"
        private const val ARG_SELECTED_CHOICE = "selected_choice"

        /**
         * JvmOverloads gives Java callers a create(card) overload that selects index 0, and
         * JvmStatic exposes create as a static method.
         */
        @JvmOverloads
        @JvmStatic
        fun create(
            card: PollCard,
            selectedAnswerIndex: Int = 0
        ): PublicAnswerersFragment {
            val fragment = PublicAnswerersFragment()
            val arguments = fragment.arguments ?: Bundle()
            // Each value is cast to Serializable, so a PollCard that is not Serializable throws
            // ClassCastException here. The Int index is boxed and passes the cast.
            mapOf(
                ARG_POLL_CARD to card,
                ARG_SELECTED_CHOICE to selectedAnswerIndex
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
