/*
 * Builds a post card for the feed out of a vertical split container whose top, center and bottom
 * slots hold header, body and footer containers. Subclasses work in two passes: each create method
 * inflates one child component and stores it in componentsByTag under a fixed tag, and the
 * matching add method later looks it up by that tag, casts it, fills its model from the current
 * card and feed host, and attaches it to a container. A create call must therefore come before its
 * add call, or the cast of the missing entry throws. In detail mode the media, progress and story
 * parts are never created, and their add methods return early. The layout inflater is taken from
 * rootView on first use.
 */
package com.syrino.android.features.feed.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.detail.components.LegacyCheerBarModel
import com.syrino.android.features.feed.cards.BaseFeedCardComponent
import com.syrino.android.features.feed.cards.post.StoryComponent
import com.syrino.android.features.feed.cards.post.StoryModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo_base.BaseComponent

/**
 * Base feed card for posts, composed of a header, body and footer container
 * inside a vertical split container.
 */
abstract class PostCardComposite<C: PostCardComposite<C, M, PC>,
        M: PostCardCompositeModel<M, PC>,
        PC: PostCard>(
    model: M
) : BaseFeedCardComponent<C, M, PC>(model) {

    // VIEWS

    private val componentsByTag: HashMap<String, BaseComponent<*, *>> = hashMapOf()

    /**
     * Root layout of the card: its top, center and bottom slots are filled by the three
     * createAndAdd methods below.
     */
    var mainContainerComponent: VerticalSplitContainerComponent =
        VerticalSplitContainerComponent(VerticalSplitContainerModel())
    var containerComponent: ContainerComponent = ContainerComponent(ContainerModel())
    var headerContainerComponent: ContainerComponent = ContainerComponent(ContainerModel())
    var footerContainerComponent: ContainerComponent = ContainerComponent(ContainerModel())

    /**
     * Lazy so that rootView is read only when the first view is inflated, not when the card is
     * constructed.
     */
    private val layoutInflaterLazy = lazy { rootView.layoutInflater }


    // SETUP

    @CallSuper
    override fun onSetupComponents() {
        // Has an effect only in detail mode, where it styles the host's title before the card's
        // own views are built.
        refreshTitle()

        mainContainerComponent.apply {
            createView(layoutInflater)
            // Inside apply, model is the split container's model, not the card model.
            model.setStyle(0)
        }
        // Writes into rootView's existing layout params, so rootView must already have them at
        // this point.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        addComponent(mainContainerComponent)
    }

    open fun onSetupTitle(titleModel: TitleModel) {
        // This local model shadows the component model and is the post card itself.
        val model = model.cardModel

        titleModel.setTitle(String.empty())
        // Contrast style 1 gets a transparent title; any other value takes the theme colour and
        // the card's theme context.
        if (model.contrastStyle == 1) {
            titleModel.setColorStyle(TitleColorStyle.DEFAULT_TRANSPARENT)
        } else {
            titleModel.setColorStyle(TitleColorStyle.THEME)
            titleModel.setThemeContext(model.contextTheme)
        }
    }


    // MEMBERS

    val postCard: PC get() = model.cardModel
    val isDetailMode: Boolean get() = model.feedHost.isHostDetailMode
    /**
     * Exact string match: only the status "processing" counts.
     */
    val isVideoProcessing: Boolean get() = postCard.postStatus == "processing"
    private val layoutInflater: LayoutInflater get() = layoutInflaterLazy.value


    // HELPERS

    fun toggleBodyOverlay(isOverlayOn: Boolean) {
        mainContainerComponent.apply {
            // Inside apply, model is the split container's model; markDirty then flags it as
            // changed.
            model.isCenterOverlayOn = isOverlayOn
            model.markDirty()
        }
    }


    // COMPONENT CREATION

    // Creates the component's view and stores the component under the given tag.
    private fun <C: BaseComponent<*, *>> putComponent(
        map: HashMap<String, C>,
        tag: String,
        component: C
    ) {
        // The view is inflated before the component is stored, so every stored component already
        // has a view.
        component.createView(layoutInflater)
        // A second call with the same tag replaces the stored component.
        map[tag] = component
    }

    fun createAndAddContainer() {
        containerComponent.createView(layoutInflater)
        // Fills the center slot; createAndAddHeaderContainer and createAndAddFooterContainer do
        // the same for the top and bottom slots.
        mainContainerComponent.centerComponent = containerComponent
    }

    fun createAndAddHeaderContainer() {
        headerContainerComponent.createView(layoutInflater)
        mainContainerComponent.topComponent = headerContainerComponent
    }

    fun createAndAddFooterContainer() {
        footerContainerComponent.createView(layoutInflater)
        mainContainerComponent.bottomComponent = footerContainerComponent
    }

    fun createActionBar() {
        putComponent(componentsByTag, ACTION_BAR_TAG,
            ActionBarComponent(
                ActionBarModel()
            )
        )
    }

    fun createAttributionTitle() {
        putComponent(componentsByTag, ATTRIBUTION_TITLE,
            AttributionComponent(
                AttributionModel()
            )
        )
    }

    fun createCheerBar() {
        putComponent(componentsByTag, CHEER_BAR,
            LegacyCheerBarComponent(
                LegacyCheerBarModel().also {
                    // The cheer bar gets the card now, and addCheerBar sets it again along with
                    // the feed host.
                    it.cardModel = model.cardModel
                }
            )
        )
    }

    fun createLocationAndDateText() {
        putComponent(componentsByTag, LOCATION_AND_DATE,
            TextComponent(
                TextModel()
            )
        )
    }

    fun createMediaComposite() {
        // Nothing is stored in detail mode, and addMediaComposite returns before its lookup in
        // that case.
        if (!isDetailMode) {
            putComponent(componentsByTag, MEDIA_COMPOSITE,
                MediaAttachmentComposite(
                    MediaAttachmentModel()
                )
            )
        }
    }

    fun createProgressBar() {
        if (!isDetailMode) {
            putComponent(componentsByTag, PROGRESS,
                ProgressBarComponent(
                    ProgressBarModel()
                )
            )
        }
    }

    fun createStory() {
        if (!isDetailMode) {
            putComponent(componentsByTag, STORY,
                StoryComponent(
                    StoryModel()
                )
            )
        }
    }

    fun createTags() {
        putComponent(componentsByTag, TAGS,
            TagComponent(
                TagModel()
            )
        )
    }


    // SETUP COMPONENTS

    fun addActionBar(container: ContainerComponent = containerComponent) {
        (componentsByTag[ACTION_BAR_TAG] as ActionBarComponent)
            .withTopMarginRes(R.dimen.pixel_16dp)
            .apply {
                // Local copy so the inner model.apply block reads the card through this name
                // rather than through the action bar model.
                val postCard = postCard
                model.apply {
                    setFeedCardModel(this@PostCardComposite.model.cardModel)
                    feedHost = this@PostCardComposite.model.feedHost
                    setThemeContext(postCard.contextTheme)
                    style = postCard.contrastStyle
                }
            }.also {
                container.addChild(it)
            }
    }

    fun addAttributionTitle(container: ContainerComponent = containerComponent) {
        val attributionComponent = componentsByTag[ATTRIBUTION_TITLE] as AttributionComponent

        // Default listeners are skipped; avatar and title clicks go straight to onCardClicked, and
        // other clicks reach it through a debouncer.
        attributionComponent
            .setSkipAttachingClickListeners(true)
            .model
            .setOnAvatarAndTitleClickListener(MNConsumer { onCardClicked() })
            .setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
            .updateFromCard(model.cardModel)
            .markDirty()

        // Contrast style: 1 is dark, 2 uses the context theme, anything else is light
        val style = when (model.cardModel.getStoryAndAttributionContrastStyle(isDetailMode)) {
            1 -> AttributionModel.Style.FEED_DARK
            2 -> AttributionModel.Style.FEED_THEME
            else -> AttributionModel.Style.FEED_LIGHT
        }

        attributionComponent.apply {
            // Inside apply, model is the attribution model, not the card model.
            model.style = style
        }.also {
            container.addChild(it)
        }
    }

    fun addCheerBar() {
        (componentsByTag[CHEER_BAR] as LegacyCheerBarComponent)
            .withTopMarginRes(R.dimen.pixel_40dp)
            .apply {
                model.apply {
                    feedHost = this@PostCardComposite.model.feedHost
                    cardModel = this@PostCardComposite.model.cardModel
                }
            }.also {
                containerComponent.addChild(it)
            }
    }

    fun addLocationAndDateText() {
        (componentsByTag[LOCATION_AND_DATE] as TextComponent).also {
            val card = model.cardModel
            card.setupLocationAndDate(it, isDetailMode)
            containerComponent.addChild(it)
        }
    }

    fun addMediaComposite(
        container: ContainerComponent = containerComponent,
        hasRoundedCorners: Boolean,
        onClickHandler: MNConsumer<MediaAttachmentModel>
    ) {
        // Returns before the lookup because createMediaComposite stores nothing in detail mode.
        if (isDetailMode) return

        (componentsByTag[MEDIA_COMPOSITE] as MediaAttachmentComposite).also {
            it.model.apply {
                attachment = postCard.postAttachment
                this.hasRoundedCorners = hasRoundedCorners
                // Wraps the consumer in a lambda that forwards each clicked attachment model to
                // it.
                this.onClickHandler = { onClickHandler.accept(it) }
            }

            // Only an attachment that is neither empty nor a file becomes a background; otherwise
            // the container's background components are cleared.
            if (it.model.attachment !is EmptyAttachment &&
                it.model.attachment !is FileAttachment) {
                container.addBackgroundComponent(it)
            } else {
                container.clearBackgroundComponents()
            }
        }
    }

    fun addProgressBar(container: ContainerComponent = headerContainerComponent) {
        if (isDetailMode) return
        // Captured so the tick callback removes the bar from the same container it was added to.
        val progressContainer = container

        // The progress bar may have been removed earlier, so recreate it when missing
        if (componentsByTag[PROGRESS] == null) {
            putComponent(componentsByTag, PROGRESS,
                ProgressBarComponent(
                    ProgressBarModel()
                )
            )
        }

        (componentsByTag[PROGRESS] as ProgressBarComponent)
            .apply {
                model.apply {
                    progressColor = Network.current().theme.linkColor
                    // The callback removes the bar once isFinished is true; removeProgressBar then
                    // clears this handler.
                    tickHandler = 300L to MNAction {
                        if (isFinished) removeProgressBar(progressContainer)
                    }
                }
            }.also {
                container.addChild(it)
            }
    }

    fun addStory(container: ContainerComponent = containerComponent) {
        if (isDetailMode) return

        (componentsByTag[STORY] as StoryComponent)
            .withPaddingRes(R.dimen.pixel_15dp, R.dimen.pixel_15dp, R.dimen.pixel_10dp, R.dimen.pixel_0dp)
            .apply {
                model.apply {
                    postCard = this@PostCardComposite.postCard
                    feedContext = this@PostCardComposite.model.feedHost.hostContext
                }
            }
            .also {
                container.addChild(it)
            }
    }

    fun addTags() {
        val cardModel = model.cardModel

        (componentsByTag[TAGS] as TagComponent)
            .apply {
                withDefaultHorizontalMargins()
                withTopMarginRes(R.dimen.pixel_8dp)
                withBottomMarginRes(R.dimen.pixel_0dp)
                model.apply {
                    card = cardModel
                    isDetailMode = this@PostCardComposite.isDetailMode
                    setThemeContext(cardModel.contextTheme)
                    contrastStyle = cardModel.contrastStyle
                    // Tag clicks are handled by a consumer built from the card and the value 2.
                    onTagClickListener = app.dispatch5.CourseActionConsumer(cardModel, 2) as MNBiConsumer<TagModel, com.syrino.android.data.models.Tag>
                }
            }.also {
                containerComponent.addChild(it)
            }
    }


    // LISTENER CALLBACKS

    fun refreshTitle() {
        if (isDetailMode) {
            // The same host title object is passed to onSetupTitle and then marked dirty.
            val hostTitle = model.feedHost.hostTitle
            onSetupTitle(model.feedHost.hostTitle)
            hostTitle.markDirty()
        }
    }

    fun onCardClicked() {
        // Clicks do nothing in detail mode or while the post's video is processing.
        if (isDetailMode || isVideoProcessing) return
        ContentController.selectCard(postCard).go()
    }


    // UTILS

    fun removeProgressBar(container: ContainerComponent = headerContainerComponent) {
        (componentsByTag[PROGRESS] as? ProgressBarComponent)?.let {
            // Clearing the handler first stops further ticks from calling this method again.
            it.model.tickHandler = null

            // Removal waits 50 ms; the component stays in componentsByTag afterwards.
            AppUtil.runAfterDelay(50L) {
                container.removeChild(it)
            }
        }
    }


    fun setMinimumHeight(minimumHeight: Int) {
        rootView.minimumHeight = minimumHeight
    }

    fun setHeight(height: Int) {
        rootView.layoutParams.height = height
    }


    /**
     * The tag constants are the map keys shared by the create and add methods, so each must be
     * distinct.
     */
    companion object {
        const val PERCENT_MULTIPLIER = 100
        const val DIVIDER_FULL_HEIGHT = 1f
        const val SIMPLE_MODE_TEXT_MAX_LINES = 3
        const val SIMPLE_MODE_TITLE_MAX_LINES = 2

        private const val ACTION_BAR_TAG = "action_bar"
        private const val ATTRIBUTION_TITLE = "attribution_title"
        private const val CHEER_BAR = "cheer_bar"
        private const val LOCATION_AND_DATE = "location_and_date"
        private const val MEDIA_COMPOSITE = "media_composite"
        private const val PROGRESS = "progress"
        private const val STORY = "story"
        private const val TAGS = "tags"
    }
}
