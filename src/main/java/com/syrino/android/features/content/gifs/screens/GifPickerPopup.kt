/*
 * Shows a full-screen popup in which the user searches for a GIF and picks one from the shared
 * Gifs list. onSetupComponents resets the search, builds a header with a title and a search bar,
 * and wires a LegacyComponentAdapter over Gifs into a two-column staggered grid of
 * GifPickerItemComponents. A new search term resets Gifs, which in turn notifies the adapter
 * registered through addObservable. Picking an item is handed to GifSelectConsumer. The popup must
 * be built with create so that the draft key and analytics context are in its arguments.
 */
package com.syrino.android.features.content.gifs.screens

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.AnalyticsContext
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.gifs.data.Gif
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.content.gifs.decorations.GifPickerDecoration
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable
import kotlin.jvm.JvmStatic
import app.layout.setHeightMatchParent as matchHeightOfParent

@StabilityInferred(parameters = 0)
class GifPickerPopup
    : FullComponentFragment()
    , OnFragmentBackListener
    , DisableSpaceContext
{
    lateinit var gifAdapter: LegacyComponentAdapter<Gif>
    var needsRefresh = false

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val searchBarComponent = SearchBarComponent(SearchBarModel())
    val recyclerComponent = RecyclerComponent(RecyclerModel())

    // Uses two columns scrolling vertically, so GIFs of differing heights fill each column on its
    // own.
    private val staggeredLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    // Layout params that make header/footer rows span every column of the grid
    private val fullSpanLayoutParams = (staggeredLayoutManager.generateDefaultLayoutParams() as StaggeredGridLayoutManager.LayoutParams).apply { this.isFullSpan = true }
    // Read on first use rather than at construction, because create attaches the arguments only
    // after the instance is built.
    private val analyticsContextLazy = lazy { getArgumentSafe(ARG_ANALYTICS_CONTEXT, AnalyticsContext()) }

    override fun onBack(onContinueBack: MNAction?)
    {
        val composeKey = getArgumentSafe(ARG_DRAFT_REPO_KEY, String.empty())
        val draft = DraftRepository.get(composeKey)

        // The comparison is false both when no draft exists and when an asset was uploaded, so the
        // event fires only for an existing draft without an upload.
        if (draft?.hasUploadedAsset == false)
        {
            Analytics.sendEvent("abandon gif_picker", "close", "gif_picker", analyticsContextLazy.value.screenName)
        }

        // Back navigation continues in every case; the analytics event never holds it up.
        MNCallback.safeInvoke(onContinueBack)
    }

    override fun onSetupComponents()
    {
        // Clears any list, cursor and term left in the process-wide Gifs object by an earlier
        // picker, so each opening starts again with an empty search term.
        Gifs.setSearchTerm(String.empty())

        setBackgroundColor(ContextResolver.colorFor(this, R.color.grey_1))

        /* Header */
        titleComponent.model.apply {
            setTitle(R.string.gif_picker_title)
            setColorStyle(TitleColorStyle.DEFAULT_DARK)
            setCornerStyle(0)
            toggleShadow(false)
            markDirty()
        }
        titleComponent.attachToFragment(this)
        searchBarComponent.model.apply {
            showBackArrow = false
            showWithFocus = true
            // Each new term clears Gifs and calls notifyChange, which reaches gifAdapter through
            // the addObservable call below.
            onNewSearchTermListener = MNAction {
                Gifs.setSearchTerm(searchTerm)
            }
            searchHint = MNString.fromStringRes(R.string.search_gif_provider, AppConfig.getGifProviderName())
        }
        addHeaderComponent(searchBarComponent)
        addHeaderComponent(DividerComponent.separator(MNColor.grey_3, true))

        /* Adapter */
        gifAdapter = LegacyComponentAdapter.create(this, Gifs, requireContext(), fullSpanLayoutParams)
        addObservable(Gifs, gifAdapter)
        gifAdapter.injectedLayoutParams = fullSpanLayoutParams
        val footerContainer = ContainerComponent.create()
        // The footer text gets 48dp margins through the last two slots of withMarginsRes and is
        // centred, below the last row of GIFs.
        val footerText = TextComponent.create(ContextResolver.stringFor(this, R.string.gif_picker_adapter_footer), TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
        footerText.withMarginsRes(null, null, R.dimen.pixel_48dp, R.dimen.pixel_48dp)
        footerText.setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
        footerContainer.addChild(footerText)
        gifAdapter.footer = footerContainer
        gifAdapter.registerComponentBinder(
            object : ComponentBinder<Gif> {
                // Every item uses the same component type, so this single binder accepts every
                // Gif.
                override fun canBind(data: Gif) = true

                override fun createComponent() = GifPickerItemComponent(GifPickerItemModel())

                override fun populateComponent(
                    component: BaseComponent<*, *>,
                    data: Gif
                )
                {
                    val itemComponent = component as GifPickerItemComponent
                    itemComponent.model.apply {
                        // Wraps the item's GifData in a new Gif rather than handing the bound
                        // instance to the model.
                        gif = Gif.create(data.gifData)
                        analyticsContext.screenName = this@GifPickerPopup.analyticsContextLazy.value.screenName
                        // The click consumer receives the popup, the item model and the component,
                        // which together carry what a selection needs.
                        setOnClickHandler(app.actions4.GifSelectConsumer(this@GifPickerPopup, this, itemComponent))
                        markDirty()
                    }
                }

                override fun toString() = "Gif Picker Item"
            }
        )

        // Successful fetches need no extra handling; a failed fetch shows a toast with the error
        // message, or with an empty string when the message is null.
        gifAdapter.setPostFetchEventHandlers(
            MNConsumer { },
            MNConsumer { error -> ToastUtil.showError(error.message ?: String.empty()) }
        )

        /* Recycler */
        recyclerComponent.model.apply {
            // Dropping pending input events when a scroll starts keeps a touch that began the
            // scroll from being handled as a tap on an item.
            onStartScroll = MNConsumer { recyclerComponent.recycler.cancelPendingInputEvents() }
            adapter = gifAdapter
            alignEmptyStateComponentToParentTop()
            // Shown when the adapter has no rows, for example after a search that returns no GIFs.
            emptyStateComponent = TextComponent.create(R.string.no_results, TextStyle.TEXT_STYLE_3_WHITE_REGULAR).apply {
                withTopMarginRes(R.dimen.pixel_16dp)
                setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            }
            alignEmptyStateComponentToParentTop()
            matchHeightOfParent()
            swipeToRefreshEnabled = false
            layoutManager = staggeredLayoutManager
        }
        recyclerComponent.withHorizontalMarginsRes(R.dimen.pixel_14dp)
        recyclerComponent.model.itemDecorator = GifPickerDecoration()
        addBodyComponent(recyclerComponent)
    }

    override fun isPopupNavigation() = true
    // The body itself never scrolls; the checks below ask the recycler instead, where 1 means down
    // and -1 means up, and fall back to the parent's answer.
    override fun canBodyScroll() = false
    override fun canScrollDown() = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()
    override fun canScrollUp() = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()

    companion object
    {
        // Bundle keys that onBack and analyticsContextLazy read back.
        private const val ARG_DRAFT_REPO_KEY = "draft_repo_key"
        private const val ARG_ANALYTICS_CONTEXT = "analytics_context"

        @JvmStatic
        fun create(
            draftRepositoryKey: String,
            analyticsContext: AnalyticsContext,
        ) = GifPickerPopup().apply {
            // Reuses an existing bundle if there is one, and stores both values through
            // putSerializable, so each value is cast to Serializable.
            arguments = (arguments ?: Bundle()).apply {
                mapOf(ARG_DRAFT_REPO_KEY to draftRepositoryKey,
                      ARG_ANALYTICS_CONTEXT to analyticsContext)
                    .forEach { (key, value) -> putSerializable(key, value as Serializable) }
            }
        }
    }
}
