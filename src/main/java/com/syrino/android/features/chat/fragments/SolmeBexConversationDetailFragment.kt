/*
 * Shows a SolmeBex conversation as a non-popup screen and gates its composer on space membership.
 * solmeBex is looked up again from the conversation id on every access. Visibility events are sent
 * on resume and after a delayed pause check. refreshComposerTouch installs a membership check as
 * the composer's touch handler for non-members. It runs at setup, on draft asset changes, and on
 * join or leave events for this space.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.callbacks.MNAction
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.activityresult.SolmeBexMembershipCheck
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.models.User
import com.syrino.android.extensions.eventBus
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.flexspaces.api.SolmeBexConversationVisibilityChangedEvent
import com.syrino.android.features.flexspaces.api.UserJoinedSpaceEvent
import com.syrino.android.features.flexspaces.api.UserLeftSpaceEvent
import com.syrino.android.presenters.utils.HackUtil
import kotlinx.coroutines.launch

@SingleInstanceNavigation
class SolmeBexConversationDetailFragment
    : BaseConversationDetailFragment()
{
    companion object
    {
        @JvmStatic
        fun create(conversation: Conversation) : SolmeBexConversationDetailFragment
        {
            return SolmeBexConversationDetailFragment().also {
                HackUtil.attachFragmentArg(it, "conversation", conversation)
            }
        }
    }

    val solmeBex: SolmeBex
        get() = SolmeBex.get(conversation.id)

    override fun shouldUnselectDrawerOnPause(): Boolean = false
    override fun shouldHaveTitleComponent(): Boolean = false
    override fun isPopupNavigation(): Boolean = false
    override fun enableNestedScrolling(): Boolean = true

    override fun onResume()
    {
        super.onResume()

        // send runs inside a coroutine on the fragment's lifecycleScope, so onResume itself does
        // not wait for it.
        lifecycleScope.launch {
            eventBus.send(SolmeBexConversationVisibilityChangedEvent(true))
        }
    }

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        refreshComposerTouch()

        composer.model.draft.onAssetChanged = MNAction { refreshComposerTouch() }
    }

    override fun onPause()
    {
        // The hidden event goes out half a second after pausing, unless the screen has resumed
        // by then.
        AppUtil.runAfterDelay(500L) {
            // isResumed is read when the delayed block runs, so a quick pause and resume leaves
            // the visible event as the last one sent.
            if (!isResumed) {
                lifecycleScope.launch { eventBus.send(SolmeBexConversationVisibilityChangedEvent(false)) }
            }
        }

        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts again each time
            // the view returns to that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventBus.subscribe()
                    .collect { event ->
                        when (event) {
                            is UserJoinedSpaceEvent -> if (event.spaceId == solmeBex.id) refreshComposerTouch()
                            is UserLeftSpaceEvent -> if (event.spaceId == solmeBex.id) refreshComposerTouch()
                            else -> Unit
                        }
                    }
            }
        }
    }

    fun refreshComposerTouch()
    {
        composer.model.apply {
            // Members get no touch handler; everyone else gets a SolmeBexMembershipCheck bound to
            // this fragment.
            val onTouch = if (User.current().isSolmeBexMember(solmeBex.id)) {
                null
            } else {
                SolmeBexMembershipCheck(this@SolmeBexConversationDetailFragment)
            }

            this.onTouch = onTouch
            // markDirty comes after onTouch is set, so the model is flagged with the new handler
            // already in place.
            markDirty()
        }
    }
}
