/*
 * Builds a search screen from components: a header with title, search bar, filter badge and
 * divider, and a body that is a phased container holding a hashtag-suggestion list, a
 * search-result list and a start-search card. The fragment reads its space, term and filter ids
 * from the arguments written by create, and copies them into the view model once per model. The
 * view model owns the list models, hashtag data, search bar model and phase container model. The
 * companion's builders attach adapters and per-kind binders to those models and are handed to the
 * phased container as lambdas.
 */
package com.syrino.android.features.search.screens

import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.style.DarkWithWhiteTextSearchBarStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.stringFor
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.empty
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.components.SearchBasicUnifiedFilterComponent
import com.syrino.android.features.search.components.SearchInitialStateHeaderComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSolmeBexComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.search.data.HighlightedHashtagData
import com.syrino.android.features.search.models.SearchInitialStateHeaderModel
import com.syrino.android.features.search.models.SearchResultAppLinkModel
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.features.search.models.SearchResultEventPageModel
import com.syrino.android.features.search.models.SearchResultSolmeBexModel
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.features.search.models.SearchResultPollModel
import com.syrino.android.features.search.models.SearchResultSegmentModel
import com.syrino.android.features.search.models.SearchResultSimplePostModel
import com.syrino.android.features.search.models.SearchResultSpacePageModel
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.IconGroupModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedComponentBinder
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlin.jvm.JvmStatic
import java.util.Collections
import java.util.WeakHashMap

/**
 * Screen that takes its space context from the searched space rather than from outside, through
 * primarySpaceContext.
 */
@FeedNavigation
class SearchFragment : FullComponentFragment(), DisableSpaceContext {

    /**
     * Built through SearchModelFactoryProvider and scoped by viewModels(), so the same model
     * survives re-creation of the fragment; initializedModels relies on that to apply the
     * arguments only once.
     */
    private val viewModel: SearchFragmentModel by viewModels(factoryProducer = SearchModelFactoryProvider)

    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    /**
     * Shared by two places: the hashtag list adds it as its adapter header, and onSetupComponents
     * fills in its text and space name on every setup.
     */
    internal val initialStateHeader = SearchInitialStateHeaderComponent(SearchInitialStateHeaderModel())

    /**
     * The body is not scrolled as a whole; scrolling is left to the components placed in it.
     */
    override fun canBodyScroll(): Boolean = false

    /**
     * Uses the view model's space when it is an OwnableSpace and falls back to Network.current()
     * otherwise; member rows read this each time they are bound.
     */
    override val primarySpaceContext: OwnableSpace get() {
        return viewModel.space as? OwnableSpace ?: Network.current()
    }

    companion object {
        // View models that have already received the fragment arguments; weakly held so they are
        // dropped together with the view model.
        private val initializedModels: MutableSet<SearchFragmentModel> =
            Collections.newSetFromMap(WeakHashMap<SearchFragmentModel, Boolean>())

        /**
         * The bundle keys written here must match the ones read in onSetupComponents; the vararg
         * ids arrive as a LongArray, empty when none are passed, and a null searchTerm is stored
         * as null.
         */
        @JvmStatic
        fun create(spaceId: Long, searchTerm: String? = String.empty(), vararg filterTagIds: Long): SearchFragment =
            SearchFragment().apply {
                arguments = Bundle().apply {
                    putLong("space_id", spaceId)
                    putString("search_term", searchTerm)
                    putLongArray("space_filter_ids", filterTagIds)
                }
            }

        /**
         * Builds the suggestion list on the view model's own hashtagSuggestionsModel, so list
         * state lives in the view model; the adapter is fed from highlightedHashtags and tied to
         * the fragment's lifecycleScope.
         */
        private fun createHashtagSearchSuggestionsComponent(fragment: SearchFragment): RecyclerComponent {
            val model = fragment.viewModel.hashtagSuggestionsModel
            val adapter = ComponentAdapter
                .create(
                    fragment.lifecycleScope,
                    fragment.viewModel.highlightedHashtags,
                    fragment.requireContext()
                ).apply {
                    // The initial-state header sits above the hashtag rows, so its title and space
                    // name scroll with the suggestions.
                    header.addChild(fragment.initialStateHeader)
                    registerComponentBinder(object : ComponentBinder<HighlightedHashtagData> {
                        // Empty hashtag entries are not accepted by this binder.
                        override fun canBind(data: HighlightedHashtagData): Boolean {
                            return data.isNotEmpty()
                        }

                        override fun populateComponent(
                            component: BaseComponent<*, *>,
                            data: HighlightedHashtagData
                        ) {
                            (component as HashtagListItemComponent).model.apply {
                                hashtagText = data.text
                                // Taps go to the view model's hashtagSelectedHandler, so what a
                                // selection does is decided there and not in the fragment.
                                onHashtagListItemClickedHandler = fragment.viewModel.hashtagSelectedHandler
                            }
                        }

                        override fun createComponent(): BaseComponent<*, *> = HashtagListItemComponent(HashtagListItemModel())
                    })
                }

            // The adapter and a LinearLayoutManager are set on the shared model before wrapping
            // it; each call makes a new RecyclerComponent while the model itself is reused.
            model.apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(fragment.viewContext)
            }
            return RecyclerComponent(model)
        }

        /**
         * Builds the result list from the SearchResults source through a LegacyComponentAdapter
         * that takes the fragment itself. One binder is registered per result kind: canBind picks
         * its rows either by a helper such as isComment or by a type number, populateComponent
         * copies the result's data into the row model, and createComponent makes the row view.
         */
        private  fun createSearchResultsComponent(fragment: SearchFragment): RecyclerComponent {
            val model = fragment.viewModel.searchResultsModel
            val adapter = LegacyComponentAdapter.create(
                fragment,
                SearchResults,
                fragment.viewContext
            ).apply {
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean {
                        return data.isAppLink()
                    }

                    override fun populateComponent(
                        component: BaseComponent<*, *>,
                        data: SearchResultData
                    ) {
                        (component as SearchResultAppLinkComponent).model.setAppLinkData(data.appLink)
                    }

                    override fun createComponent(): BaseComponent<*, *> = SearchResultAppLinkComponent(SearchResultAppLinkModel())
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    // Type 32 results become article rows; below, 35 goes to space-page rows, 36
                    // to event-page rows, 33 to event rows, 31 to poll rows and 30 to simple-post
                    // rows.
                    override fun canBind(data: SearchResultData): Boolean  = data.type == 32

                    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                        (component as SearchResultArticleComponent).apply {
                            // Post and tag are both set on each bind, so a reused row shows only
                            // this result's data.
                            this.model.setPostData(data.post)
                            this.model.setTagTypeData(data.tag)
                        }
                    }
                    override fun createComponent(): BaseComponent<*, *> {
                        return SearchResultArticleComponent(SearchResultArticleModel())
                    }
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean  = data.type == 35

                    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                        (component as SearchResultSpacePageComponent).apply {
                            this.model.setPostData(data.post)
                            this.model.setTagTypeData(data.tag)
                        }
                    }
                    override fun createComponent(): BaseComponent<*, *> {
                        return SearchResultSpacePageComponent(SearchResultSpacePageModel())
                    }
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean  = data.type == 36

                    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                        (component as SearchResultEventPageComponent).apply {
                            this.model.setPostData(data.post)
                            this.model.setTagTypeData(data.tag)
                        }
                    }
                    override fun createComponent(): BaseComponent<*, *> {
                        return SearchResultEventPageComponent(SearchResultEventPageModel())
                    }
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean = data.isComment()

                    override fun populateComponent(
                        component: BaseComponent<*, *>,
                        data: SearchResultData
                    ) {
                        (component as SearchResultCommentComponent).apply {
                            this.model.setCommentData(data.comment)
                            this.model.setTagTypeData(data.tag)
                        }
                    }

                    override fun createComponent(): BaseComponent<*, *> = SearchResultCommentComponent(SearchResultCommentModel())
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean  = data.type == 33

                    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                        (component as SearchResultEventComponent).apply {
                            // Type 33 results must carry an EventData post, which is wrapped in an
                            // Event; a post of any other class makes this cast throw.
                            this.model.setEvent(Event(data.post as EventData))
                            this.model.setTagTypeData(data.tag)
                        }
                    }
                    override fun createComponent(): BaseComponent<*, *> {
                        return SearchResultEventComponent(SearchResultEventModel())
                    }
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean = data.isSolmeBex()

                    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                        (component as SearchResultSolmeBexComponent).apply {
                            // A result that does not convert to a SolmeBex is shown as
                            // SolmeBex.EMPTY rather than left unset on a recycled component.
                            this.model.setSolmeBex(data.toSpace() as? SolmeBex ?: SolmeBex.EMPTY)
                            this.model.setTagTypeData(data.tag)
                        }
                    }

                    override fun createComponent(): BaseComponent<*, *> {
                        return SearchResultSolmeBexComponent(SearchResultSolmeBexModel())
                    }
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean {
                        return data.isMember()
                    }

                    override fun populateComponent(
                        component: BaseComponent<*, *>,
                        data: SearchResultData
                    ) {
                        (component as SearchResultMemberComponent).apply {
                            this.model.setMemberData(data.user)
                            // The space context is read at bind time, so rows bound after the view
                            // model's space changes use the new context.
                            this.model.setSpaceContext(fragment.primarySpaceContext)
                        }
                    }

                    override fun createComponent(): BaseComponent<*, *> = SearchResultMemberComponent(SearchResultMemberModel())
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean  = data.type == 31

                    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                        (component as SearchResultPollComponent).apply {
                            this.model.setPollData(data.post)
                            this.model.setTagTypeData(data.tag)
                        }
                    }
                    override fun createComponent(): BaseComponent<*, *> {
                        return SearchResultPollComponent(SearchResultPollModel())
                    }
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean  = data.isSegment()

                    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                        (component as SearchResultSegmentComponent).apply {
                            // Segment rows get only their segment data; no tag is set on them.
                            this.model.setSegmentData(data.segment)
                        }
                    }
                    override fun createComponent(): BaseComponent<*, *> {
                        return SearchResultSegmentComponent(SearchResultSegmentModel())
                    }
                })
                registerComponentBinder(object : ComponentBinder<SearchResultData> {
                    override fun canBind(data: SearchResultData): Boolean  = data.type == 30

                    override fun populateComponent(component: BaseComponent<*, *>, data: SearchResultData) {
                        (component as SearchResultSimplePostComponent).apply {
                            this.model.setPostData(data.post)
                            this.model.setTagTypeData(data.tag)
                        }
                    }
                    override fun createComponent(): BaseComponent<*, *> {
                        return SearchResultSimplePostComponent(SearchResultSimplePostModel())
                    }
                })
            }

            model.apply {
                this.adapter = adapter
                layoutManager = LinearLayoutManager(fragment.viewContext)
                // Shown in place of rows when the result list is empty: the no-results text with a
                // 16dp top margin.
                emptyStateComponent = TextComponent
                    .create(R.string.no_results, 3145728)
                    .apply {
                        withTopMarginRes(R.dimen.pixel_16dp)
                        setHorizontalAlignment(1)
                    }
            }

            return RecyclerComponent(model)
        }

        /**
         * Static card that invites the user to start a search: a search icon above an info text,
         * on a grey background with rounded corners and margins. It is built from resources only.
         */
        private fun createStartSearchComponent(fragment: SearchFragment): ContainerComponent {
            return ContainerComponent(ContainerModel())
                .setStyle(30)
                .withMarginsRes(R.dimen.pixel_15dp)
                .withBottomPaddingRes(R.dimen.pixel_20dp)
                .also { it.model.backgroundColor = MNColor.grey_2 }
                .also { it.model.setCornerRadius(R.dimen.pixel_8dp) }
                .apply {
                    val searchIcon = IconGroupComponent(
                        IconGroupModel()
                            .setIconGravity(Gravity.CENTER)
                            .addIconResId(R.drawable.search_24))
                        .setSize(32)
                        .setColor(2)
                        .withBottomMarginRes(R.dimen.pixel_16dp)
                        .withTopPaddingRes(R.dimen.pixel_24dp)

                    val infoText = TextComponent(TextModel()
                        .setText(R.string.search_initial_state_empty_state_text))
                        .setHorizontalAlignment(1)
                        .withHorizontalMarginsRes(R.dimen.pixel_50dp)
                        .withBottomMarginRes(R.dimen.pixel_10dp)
                        .setStyle(3145728)

                    addChild(searchIcon)
                    addChild(infoText)
                }
        }
    }

    /**
     * Created together with the fragment; onSetupComponents configures its model and then attaches
     * it.
     */
    internal val titleComponent = TitleComponent(TitleModel.createFor(this))

    /**
     * Guards this fragment instance, while initializedModels guards the view model. A re-created
     * fragment that gets the same model therefore skips the block and does not overwrite the
     * user's term or space with the original arguments.
     */
    private var initialized = false

    /**
     * Runs the one-time copy of arguments into the view model, then rebuilds the header and body
     * components from the view model's state on every call.
     */
    override fun onSetupComponents() {
        // Both checks must pass. add returns false when the model is already in the set, so
        // arguments are copied only the first time a given view model is seen.
        if (!initialized && initializedModels.add(viewModel)) {
            initialized = true
            viewModel.apply {
                // Missing arguments fall back to an empty term, a space id of -1 and an empty
                // LongArray.
                searchTerm = getArgumentSafe("search_term", String.empty())
                spaceId = getArgumentSafe("space_id", -1L)
                filterTagIds = getArgumentSafe("space_filter_ids", LongArray(0))

                // Actions offered by the filter badge: all spaces, plus the current space when it isn't the network
                val currentSpaceId = getArgumentSafe("space_id", -1L)
                val actions = ArrayList<ActionWithTitle>()
                actions.add(ActionWithTitle(R.string.search_all_spaces) { spaceId = Network.current().id })
                // Example: with network id 1 and argument 42, the badge offers all spaces and the
                // space for 42; with argument 1 it offers all spaces only.
                if (currentSpaceId != Network.current().id) {
                    // The action's title falls back to an empty string when Spaces.get finds no
                    // space.
                    val spaceName = Spaces.get(spaceId)?.name ?: String.empty()
                    actions.add(ActionWithTitle(spaceName) { spaceId = currentSpaceId })
                }
                // The lambda returns the same list each time; the list is built once per view
                // model.
                basicUnifiedFilterModel.onBadgeClicked = { actions }
            }

        }

        // Filled on every setup rather than only on first initialization, so it follows
        // viewModel.space.
        initialStateHeader.model.apply {
            text = stringFor(R.string.highlighted_hashtags_title)
            space = viewModel.space.name
        }
        setBackgroundColor(MNColor.grey_1)

        titleComponent.apply {
            model.apply {
                setTitle(R.string.search)
                toggleShadow(false)
                setColorStyle(1)
                setCornerStyle(0)
                setPrimaryLeftAsDrawer()
            }
            attachToFragment(this@SearchFragment)
        }

        // The search bar uses the view model's model, so its state outlives the component made
        // here.
        val searchBarComponent = SearchBarComponent(viewModel.searchBarModel)
        viewModel.searchBarModel.apply {
            showWithFocus = false
            // The hint embeds the current space name through the search_template string.
            searchHint = MNString.fromStringRes(R.string.search_template, viewModel.space.name)
            // Copied from the view model rather than from the arguments, so a re-created screen
            // shows the term the view model currently holds.
            searchTerm = viewModel.searchTerm
            style = DarkWithWhiteTextSearchBarStyle()
        }
        // Headers stack in the order they are added: search bar, filter badge, then a grey
        // divider.
        addHeaderComponent(searchBarComponent)
        addHeaderComponent(SearchBasicUnifiedFilterComponent(viewModel.basicUnifiedFilterModel))
        addHeaderComponent(DividerComponent.separator(MNColor.grey_3, true))

        // The three builders are wrapped in lambdas and passed in order (suggestions, results,
        // start card) to initPhasedContainerModel. Nothing is built here. Each lambda receives the
        // fragment so its builder can reach the view model and the context.
        addBodyComponent(PhasedContainerComponent(
            viewModel.initPhasedContainerModel(
                listOf(
                    PhasedComponentBinder.createFrom { createHashtagSearchSuggestionsComponent(this) },
                    PhasedComponentBinder.createFrom { createSearchResultsComponent(this) },
                    PhasedComponentBinder.createFrom { createStartSearchComponent(this) }
                )
            )
        ))
    }
}
