/*
 * Shows, one page at a time, the members who publicly picked one answer of a poll. fetch asks the
 * network for page `page` with 10 members per page, moves page forward on success, and stops
 * paging once a page comes back empty. resetPagination returns to page 1. Each row is a
 * MemberListComponent, and selectedMember keeps the last expanded row expanded when rows are
 * rebound. With no members, a grey card with a centred "no votes" message is shown.
 */
package com.syrino.android.features.content.polls.views.fragments.lists

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.ChoiceData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.MemberListModel
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment
import java.io.Serializable

@StabilityInferred(parameters = 0)
class PublicAnswerersList : LegacyBaseTabbedChildListFragment<MemberData>() {
    /**
     * Page numbers start at 1; this is the number the next request will ask for.
     */
    var page: Int = 1
    var hasMore: Boolean = true
    /**
     * Only one member is remembered, so expanding another row replaces it.
     */
    var selectedMember: MemberData = MemberData()

    private val card: PollCard by lazy { getArgumentSafe(ARG_CARD, PollCard.empty()) }
    private val spaceId: Long by lazy { card.owningSpaceTag.id }
    /**
     * The choice whose voters are listed; a missing argument gives ChoiceData().
     */
    private val answer by lazy { getArgumentSafe(ARG_ANSWER, ChoiceData()) }

    override fun resetPagination() {
        page = 1
        hasMore = true
    }

    override fun canFetchMore(): Boolean = hasMore

    override fun fetch(onSuccess: MNConsumer<List<MemberData>>, onError: MNConsumer<CommandError>) {
        // Defaults from missing arguments end in a generic error without any network call.
        if (card.isEmpty() || answer.isEmpty()) {
            onError.accept(CommandError.genericError())
            return
        }

        NetworkPresenter.getPublicAnswerers(
            this,
            card.postId,
            answer.id.toLong(),
            page,
            DEFAULT_PAGE_SIZE,
            { members ->
                page++
                hasMore = members.isNotEmpty()
                onSuccess.accept(members)
            },
            onError
        )
    }

    override fun createListItem(): BaseComponent<*, *> = MemberListComponent(MemberListModel())
    override fun populateListItem(component: BaseComponent<*, *>, data: MemberData) {
        (component as MemberListComponent).model.run {
            // A row is expanded only when its member equals the one last expanded.
            expanded = selectedMember == data
            setMember(data, OwnableSpace.get(spaceId))
            markDirty()
        }
        // The expansion is recorded so that later rebinds of this row, or any other, can restore
        // it.
        component.setOnExpandedListener { selectedMember = data }
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        // Runs after the base setup, so this list ends up with no header component.
        clearHeaderComponent()
    }

    /**
     * Each access builds a new card component rather than reusing one.
     */
    override val emptyContainer: ContainerComponent get() {
        val model = ContainerModel()
        model.setGrey2Color()
        val component = ContainerComponent(model)
        component.setStyle(ContainerComponent.Style.CARD)
        component.withHorizontalMarginsRes(R.dimen.pixel_16dp)
        component.withVerticalMarginRes(R.dimen.pixel_8dp)
        component.setAsFullWidth()
        component.addChild(TextComponent(
            TextModel().setText(MNString.fromStringRes(R.string.no_votes_choice))
        ).setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
        .withHorizontalMarginsRes(R.dimen.pixel_32dp)
        .withVerticalMarginRes(R.dimen.pixel_24dp)
        .setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR))
        return component
    }

    override fun needsRefresh(): Boolean = false

    companion object {
        /**
         * Sent as the page size of every request.
         */
        private const val DEFAULT_PAGE_SIZE = 10

        private const val ARG_CARD = "card"
        private const val ARG_ANSWER = "answer"

        /**
         * Card and answer are stored as Serializable, so both types must implement it. Unlike the
         * fragment's factory, this one has no JvmStatic, so Java callers reach it through
         * Companion.
         */
        fun create(
            card: PollCard,
            answer: ChoiceData
        ): PublicAnswerersList {
            val list = PublicAnswerersList()
            val arguments = list.arguments ?: Bundle()
            mapOf(
                ARG_CARD to card,
                ARG_ANSWER to answer
            ).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            list.arguments = arguments
            return list
        }
    }
}
