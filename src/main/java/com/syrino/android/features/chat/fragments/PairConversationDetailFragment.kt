/*
 * Opens pair or group conversation detail screens and keeps their composer in step with whether
 * private chat is disabled. The companion entry points turn members into a Conversation and pass
 * it to beginCreate. beginCreate wraps the caller's consumer in a DispatchPairAction, then runs it
 * directly, asks first through a dialog when the conversation has blocked members, or invokes it
 * through safeInvoke. On the instance, the composer and the disabled bar are set in opposite
 * states during setup and again after each page of member presence arrives. The base class obtains
 * presenceFetchConsumer through getMemberPresenceFetchNextOnSuccess, and that consumer drives the
 * refresh.
 */
package com.syrino.android.features.chat.fragments

import app.callbacks3.DispatchPairAction
import app.activityresult.ConversationArchiveAction
import app.activityresult.PrivateChatToggleHandler
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.features.chat.api.TogglePrivateChatHandler
import com.syrino.android.features.chat.component.ComposerBarDisabledComponent
import com.syrino.android.features.chat.component.ComposerBarDisabledModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.dialogs.SmallDialog

@SingleInstanceNavigation
class PairConversationDetailFragment
    : BaseConversationDetailFragment()
{
    companion object
    {
        /** A page of member presence arrived: the avatars and the composer state follow. */
        @JvmStatic
        fun onMemberPresenceFetched(fragment: PairConversationDetailFragment, count: Int) = fragment.presenceFetchConsumer.accept(count)

        @JvmStatic
        fun launchForMember(member: Person)
        {
            launchForMembers(arrayListOf(member))
        }

        @JvmStatic
        fun launchForMember(member: PersonThinData)
        {
            // A thin member record is first converted with Person.create, then takes the same
            // single-member list path.
            launchForMember(Person.create(member))
        }

        @JvmStatic
        fun launchForMembers(members: List<Person>)
        {
            val conversation = Conversation.beginWithMembers(members)

            // Showing the fragment is left to the consumer passed into DispatchPairAction.
            beginCreate(conversation, MNConsumer { fragment -> fragment.show() })
        }

        fun launchForPartialConversation(partialConversationData: ConversationData)
        {
            val conversation = Conversation.beginWithPartialConversation(partialConversationData)

            // This path uses the base class beginCreate and shows the fragment at once, so the
            // blocked-member dialog below is never offered here.
            BaseConversationDetailFragment.beginCreate(conversation).show()
        }

        @JvmStatic
        fun beginCreate(conversation: Conversation, onConfirmed: MNConsumer<PairConversationDetailFragment>)
        {
            val action = DispatchPairAction(onConfirmed, conversation, 2)

            // isSingleUser is tested first, so a single-user conversation runs the action directly
            // even if it has blocked members.
            if (conversation.isSingleUser) {
                action.run()
            } else if (conversation.hasBlockedMembers) {
                val conversationArchivingEnabled = AppSession.getCurrentNetwork()
                    .isFeatureFlagEnabled(FeatureFlag.CONVERSATION_MUTING)

                val archiveTitle = if (conversationArchivingEnabled) {
                    R.string.mute_archive_button_title
                } else {
                    R.string.archive_button_title
                }

                SmallDialog.SmallDialogBuilder()
                    .withTitle(R.string.chat_with_blocked_members_text)
                    .withSubtitle(R.string.chat_with_blocked_members_title)
                    .withGutters(
                        ActionWithTitle(
                            archiveTitle,
                            ConversationArchiveAction(conversation, conversationArchivingEnabled)
                        ),
                        ActionWithTitle(R.string.continue_text) { MNCallback.safeInvoke(action) }
                    ).show()
            } else {
                MNCallback.safeInvoke(action)
            }
        }
    }

    override fun getMemberPresenceFetchNextOnSuccess(): MNConsumer<Int>
    {
        return presenceFetchConsumer
    }

    // region Components
    val disabledComposerBar = ComposerBarDisabledComponent(ComposerBarDisabledModel())
    // endregion

    // region Consumers
    val presenceFetchConsumer: MNConsumer<Int> = MNConsumer { MNCallback.safeInvoke(super@PairConversationDetailFragment.getMemberPresenceFetchNextOnSuccess(), it); refreshComposerVisibility() }
    // endregion

    override fun onSetupComponents()
    {
        super.onSetupComponents()

        TogglePrivateChatHandler().subscribeToEvent(this, action = PrivateChatToggleHandler(this))
    }

    override fun onSetupComposerBar()
    {
        super.onSetupComposerBar()

        composer.model.toggleGone(conversation.isPrivateChatDisabled)
    }

    override fun onSetupFooter()
    {
        super.onSetupFooter()

        addFooterComponent(disabledComposerBar)

        disabledComposerBar.model.apply {
            toggleVisible(conversation.isPrivateChatDisabled)
            // The message differs for a single-user conversation versus all others.
            setMessageRes(
                if (conversation.isSingleUser) R.string.disabled_message_one_on_one_text
                else R.string.disabled_message_n_to_n_text
            )
        }
    }

    // This is applied again after every member presence page: the bar is visible exactly when the
    // composer is gone, matching the setup steps.
    fun refreshComposerVisibility()
    {
        disabledComposerBar.model.toggleVisible(conversation.isPrivateChatDisabled)
        composer.model.toggleGone(conversation.isPrivateChatDisabled)
    }
}
