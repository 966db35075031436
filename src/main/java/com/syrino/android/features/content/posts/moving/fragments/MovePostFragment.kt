/*
 * Shows a popup picker for moving a post to another space, with a title, a search bar and a
 * divider in the header and a list of spaces below. The PostCard arrives through the arguments
 * bundle that createForPost fills. onSetupComponents hands it to the view model before the list is
 * attached, because the list's paging reads the post. Each Tag row is filled by one binder, and a
 * row click starts the view model's confirm-and-move flow, which closes the picker once the move
 * succeeds. Scroll checks are delegated to the recycler instead of the body.
 */
package com.syrino.android.features.content.posts.moving.fragments

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class MovePostFragment : FullComponentFragment(), DisableSpaceContext {

    override fun isPopupNavigation() = true

    /**
     * Swipe-to-dismiss stays off: the getter always returns false and the setter discards any
     * assigned value.
     */
    override var canSwipeToDismiss: Boolean
        get() = false
        set(_) {}

    /**
     * Scoped to this fragment through viewModels(), so the search results and post outlive a
     * recreated view.
     */
    val viewModel: MovePostFragmentModel by viewModels()

    /**
     * Lazy so each component is first built inside onSetupComponents, after viewModel.post is set,
     * and the same instance is reused by the scroll checks below.
     */
    private val titleComponent by lazy { TitleComponent(viewModel.titleModel) }
    private val searchComponent by lazy { SearchBarComponent(viewModel.searchBarModel) }
    private val recyclerComponent by lazy { RecyclerComponent(viewModel.recyclerModel) }

    companion object {
        /**
         * Stores the post under "post_card", the key onSetupComponents reads back, and reuses an
         * existing arguments bundle instead of replacing it.
         */
        fun createForPost(postCard: PostCard): MovePostFragment {
            val fragment = MovePostFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = linkedMapOf<String, Any>("post_card" to postCard)
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onSetupComponents() {
        // PostCard.empty() is the fallback passed in case the argument is missing; this must run
        // before the list fetches, since SearchResults.fetchNext reads the post's owning space and
        // type.
        viewModel.post = getArgumentSafe("post_card", PostCard.empty())

        titleComponent.model.configureFor(this, false)
        titleComponent.attachToFragment(this)
        addHeaderComponent(searchComponent)
        addHeaderComponent(DividerComponent.separator(MNColor.grey_5))

        addBodyComponent(
                recyclerComponent.apply {
                    model.swipeToRefreshEnabled = false
                    model.layoutManager = LinearLayoutManager(this@MovePostFragment.viewContext)
                    // Rows come from viewModel.searchResults, so clearing or paging that list is
                    // what the user sees.
                    val adapter = LegacyComponentAdapter.create(this@MovePostFragment,
                            viewModel.searchResults)
                    adapter.registerComponentBinder(
                            object : ComponentBinder<Tag> {
                                // Every Tag is accepted, so this single binder handles all rows.
                                override fun canBind(data: Tag) = true

                                override fun populateComponent(component: BaseComponent<*, *>, data: Tag) {
                                    (component as? SpaceListItemComponent)?.model?.apply {
                                        avatarUrl = data.avatarUrl
                                        name = data.name.get(component.viewContext)
                                        // The row's enabled state follows canCreateContent for
                                        // that space.
                                        markEnabled(data.canCreateContent)
                                        // handleBackPressed is passed as onPostMoved, so the
                                        // picker closes only after the network move succeeds, not
                                        // when the dialog is dismissed.
                                        onClickHandler = {
                                            viewModel.signalSpaceClicked(this@MovePostFragment, data) { FragmentNavigator.handleBackPressed() }
                                        }
                                    }
                                }

                                override fun createComponent(): BaseComponent<*, *> {
                                    return SpaceListItemComponent(SpaceListItemModel())
                                }

                            }
                    )
                    model.adapter = adapter
                    model.setEmptyStateText(MNString.fromStringRes(R.string.no_space_to_choose_from))
                }

        )
    }

    /**
     * The body itself does not scroll; the recycler scrolls inside it, and the two checks below
     * report the recycler's state.
     */
    override fun canBodyScroll(): Boolean {
        return false
    }

    override fun canScrollDown(): Boolean {
        // Direction 1 asks whether the list can still scroll down; -1 below asks about scrolling
        // up.
        return recyclerComponent.recycler.canScrollVertically(1)
    }

    override fun canScrollUp(): Boolean {
        return recyclerComponent.recycler.canScrollVertically(-1)
    }
}
