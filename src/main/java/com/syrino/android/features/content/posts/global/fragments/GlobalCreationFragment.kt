/*
 * Screen for starting new content, shown as a popup: the user first picks a space from a
 * searchable list, then picks a kind of content to create there. The header stacks a title, then
 * either a search bar or a selected-space row, then a divider, over a recycler bound to
 * viewModel.searchResults. Two binders split each result into a feature row, which routes to a
 * creation flow through handleFeatureSelected, or a space row, which calls selectSpace. Choosing
 * or clearing a space swaps the search bar and the selected-space row in the same header slot, and
 * the view model reports a clear back through onSelectedSpaceClearedHandler.
 */
package com.syrino.android.features.content.posts.global.fragments

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.callbacks8.NavigationCallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.global.components.SpaceSelectedComponent
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel.SelectableFeature
import com.syrino.android.features.content.posts.moving.components.SpaceListItemComponent
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.utils.sendNavigationCommand
class GlobalCreationFragment : FullComponentFragment(), DisableSpaceContext
{
    // Scoped to this fragment by viewModels(), so the selected space and results outlive view
    // recreation.
    val viewModel: GlobalCreationFragmentModel by viewModels()

    private val titleComponent: TitleComponent by lazy {
        TitleComponent(viewModel.titleModel)
    }

    val searchBarComponent: SearchBarComponent by lazy {
        SearchBarComponent(viewModel.searchBarModel)
    }

    // Like the search bar, created lazily once per fragment, so the instance added during setup is
    // the same one later handed to replaceHeaderComponent.
    val spaceSelectedComponent: SpaceSelectedComponent by lazy {
        SpaceSelectedComponent(viewModel.spaceSelectedModel).apply {
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withVerticalMarginRes(R.dimen.pixel_8dp)
        }
    }

    private val recyclerComponent: RecyclerComponent by lazy {
        RecyclerComponent(viewModel.recyclerModel)
    }

    override fun onResume()
    {
        super.onResume()

        // Hides any keyboard left open when the screen comes back into view.
        AppUtil.hideKeyboard(rootView)
    }

    override fun onSetupComponents()
    {
        // Assigned before any component is built, so a clear raised from the view model always
        // swaps the header back to the search bar.
        viewModel.onSelectedSpaceClearedHandler = MNAction { clearSelectedSpace() }

        titleComponent.model.configureFor(this@GlobalCreationFragment, false)
        titleComponent.attachToFragment(this@GlobalCreationFragment)

        // The first header depends on state the view model may already hold, so a recreated view
        // shows the selected-space row instead of search.
        if (viewModel.hasSelectedSpace)
        {
            addHeaderComponent(spaceSelectedComponent)
        }
        else
        {
            addHeaderComponent(searchBarComponent)
        }

        addHeaderComponent(DividerComponent.separator(MNColor.grey_5))

        recyclerComponent.model.apply {
            swipeToRefreshEnabled = false
            layoutManager = LinearLayoutManager(this@GlobalCreationFragment.viewContext)
            adapter = LegacyComponentAdapter.create(this@GlobalCreationFragment, viewModel.searchResults).apply {

                registerComponentBinder(
                    object : ComponentBinder<GlobalCreationFragmentModel.GlobalCreationResultType> {

                        // Each result is routed by type: this binder takes feature entries and the
                        // next one takes spaces.
                        override fun canBind(data: GlobalCreationFragmentModel.GlobalCreationResultType): Boolean =
                            data.isSelectableFeature()

                        override fun createComponent(): BaseComponent<*, *> = TextComponent(TextModel()).apply {
                            style = TextStyle.TEXT_STYLE_4_GREY_1_REGULAR
                            withHorizontalPaddingRes(R.dimen.pixel_16dp)
                            withVerticalPaddingRes(R.dimen.pixel_8dp)
                        }

                        override fun populateComponent(
                            component: BaseComponent<*, *>,
                            data: GlobalCreationFragmentModel.GlobalCreationResultType,
                        )
                        {
                            // Components are recycled, so a feature entry with no feature is
                            // hidden rather than left showing an earlier row's text.
                            val selectableFeature: GlobalCreationFragmentModel.SelectableFeature = data.selectableFeature ?: run {
                                component.model.gone()
                                return
                            }

                            (component as? TextComponent)?.model?.apply {
                                setText(selectableFeature.label)
                                // The click captures this row's feature, so each row opens its own
                                // creation flow.
                                setOnClickHandler { handleFeatureSelected(selectableFeature) }
                            }
                        }
                    }
                )

                registerComponentBinder(
                    object : ComponentBinder<GlobalCreationFragmentModel.GlobalCreationResultType> {

                        override fun canBind(data: GlobalCreationFragmentModel.GlobalCreationResultType): Boolean =
                            data.isSpace()

                        override fun createComponent(): BaseComponent<*, *> = SpaceListItemComponent(SpaceListItemModel())

                        override fun populateComponent(
                            component: BaseComponent<*, *>,
                            data: GlobalCreationFragmentModel.GlobalCreationResultType,
                        )
                        {
                            // Same guard as the feature binder: a space entry with no Tag hides
                            // the recycled row.
                            val space: Tag = data.space ?: run {
                                component.model.gone()
                                return
                            }

                            (component as? SpaceListItemComponent)?.model?.apply {
                                avatarUrl = space.avatarUrl
                                // The name is resolved against the component's own context, not
                                // the fragment's.
                                name = space.name.get(component.viewContext)
                                setOnClickHandler { selectSpace(space) }
                            }
                        }
                    }
                )

                setConditionalPostFetchEventHandlers(
                    // The answer depends only on whether a space is selected.
                    MNResponder { viewModel.hasSelectedSpace },
                    MNConsumer { NavigationCallbackConsumer.NEXT_PAGE_ERROR.accept(it) },
                )
            }

            // Shown when searchResults is empty.
            setEmptyStateText(MNString.fromStringRes(R.string.no_space_to_choose_from))
        }

        addBodyComponent(recyclerComponent)
    }

    // Presented as a popup, yet swipe-to-dismiss is off and any write to it is ignored.
    override fun isPopupNavigation(): Boolean = true

    override var canSwipeToDismiss: Boolean
        get() = false
        set(_) {}

    // The recycler scrolls its own content, so the body does not; the two checks below ask it
    // directly, with 1 meaning down and -1 meaning up.
    override fun canBodyScroll(): Boolean = false

    override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)

    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)

    fun handleFeatureSelected(feature: GlobalCreationFragmentModel.SelectableFeature)
    {
        // Falls back to Tag.empty() so every branch still receives a Tag when no space is
        // selected.
        val space: Tag = viewModel.selectedSpace ?: Tag.empty()
        when (feature)
        {
            SelectableFeature.ARTICLE -> WebUiNavigator.inNetwork().createArticle(space).show()
            // Chat has no creation form; it opens the space with its chat feature preselected.
            SelectableFeature.CHAT -> NavigateToSpace(space.id, selectedFeature = "chat").sendNavigationCommand()
            SelectableFeature.EVENT -> WebUiNavigator.inNetwork().createEvent(space).show()
            // The three poll branches differ only in the type string passed to
            // DraftPoll.createForSpace: "continuous" here, "list" and "percentage" below.
            SelectableFeature.HOT_COLD_POLL -> FragmentNavigator.showFragment(PostFragment.create(DraftPoll.createForSpace(space, "continuous"), true), true)
            SelectableFeature.MULTIPLE_CHOICE_POLL -> FragmentNavigator.showFragment(PostFragment.create(DraftPoll.createForSpace(space, "list"), true), true)
            SelectableFeature.PERCENTAGE_POLL -> FragmentNavigator.showFragment(PostFragment.create(DraftPoll.createForSpace(space, "percentage"), true), true)
            // A question is a quick-post draft with setupQuestion applied before it reaches
            // PostFragment.
            SelectableFeature.QUESTION -> FragmentNavigator.showFragment(PostFragment.create(DraftMiveRo.createForSpace(space).apply {
                setupQuestion()
            }, true), true)
            SelectableFeature.QUICK_POST -> FragmentNavigator.showFragment(PostFragment.create(DraftMiveRo.createForSpace(space), true), true)
            // Navigation to the space happens first; the caster dialog opens only from onSuccess,
            // with the OwnableSpace looked up by the same id.
            SelectableFeature.LIVE -> {
                NavigateToSpace(
                    spaceId = space.id,
                    onSuccess = MNAction { LiveBroadcastDialog.createForCaster(OwnableSpace.get(space.id)).show() },
                ).sendNavigationCommand()
            }
            else -> Unit
        }
    }

    // The view model is told first, then the header swaps from search to the selected-space row.
    private fun selectSpace(space: Tag)
    {
        viewModel.signalSpaceClicked(space)
        // The row takes the slot the search bar held, above the divider.
        replaceHeaderComponent(searchBarComponent, spaceSelectedComponent)
    }

    private fun clearSelectedSpace()
    {
        // Clearing both nulls the view model's space and puts the search bar back in the slot the
        // selected-space row held.
        viewModel.selectedSpace = null
        replaceHeaderComponent(spaceSelectedComponent, searchBarComponent)
    }
}
