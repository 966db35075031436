/*
 * Builds a post card's view tree from its card model in one of two layouts: a feed layout, or a
 * detail layout when isDetailMode is set. onSetupComponents creates the child components, and
 * onPopulateView reads those lateinit fields, so it must run after setup. onPopulateView rebuilds
 * the container and footer contents on each call. The card's contrastStyle (1, 2 or anything else)
 * picks the matching container color, body text style, title color and outer background. Height
 * and minimum height come from the model's computed dimensions.
 */
package com.syrino.android.features.feed.components.mivero

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.MiveRoCard
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleModel
import app.mivero.MiveRoLinkClickListener.INSTANCE as MiveRoLinkClickListener

class MiveRoComposite(model: MiveRoCompositeModel) : PostCardComposite<MiveRoComposite, MiveRoCompositeModel, MiveRoCard>(model) {
    /**
     * Assigned only outside detail mode, so it is read only in feed-layout branches.
     */
    lateinit var topBodySpacer: DividerComponent
    lateinit var bodyTextComponent: TextComponent
    lateinit var mediaAttachmentComposite: MediaAttachmentComposite
    /**
     * Like topBodySpacer, this exists only in the feed layout.
     */
    lateinit var bottomBodySpacer: DividerComponent

    override fun onRenderLayout() {
    }

    override fun onPopulateView() {
        // Emptying the containers and dropping the fixed height first means a repeated populate
        // starts clean instead of appending to the last layout.
        containerComponent.clearChildren()
        containerComponent.clearBackgroundComponents()
        containerComponent.model.clearFixedHeight()

        footerContainerComponent.clearChildren()

        val cardModel = model.cardModel

        setHeight(model.height.get(this))
        setMinimumHeight(model.minimumHeight.get(this))
        containerComponent.withTopPadding(0)

        // With a background image, the detail layout moves content below the title bar and passes
        // the image to the feed host. The feed layout instead fixes the container to the card
        // height and draws the image inside it.
        if (cardModel.hasBackgroundImage) {
            if (isDetailMode) {
                containerComponent.withTopPaddingRes(R.dimen.title_bar_height)
                model.feedHost.setHostBackgroundImage(cardModel.post.mainImageUrl)
            } else {
                containerComponent.model.setFixedHeight(model.height.get(this))
                        .setBackgroundImageUrl(cardModel.post.mainImageUrl)
                        .setOnClickHandler { onCardClicked() }

            }
        } else {
            containerComponent.model.apply {
                clearBackgroundImageUrl()
                setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
            }
        }

        // Theme stuff
        containerComponent.setStyle(ContainerComponent.Style.BOX)
        // Example: contrastStyle 2 colors the box from the card's contextSpace, while 0 or any
        // unlisted value falls through to white.
        when (cardModel.contrastStyle) {
            1 -> containerComponent.model.setTransparentColor()
            2 -> containerComponent.model.setColorFromSpace(cardModel.contextSpace)
            else -> containerComponent.model.setWhiteColor()
        }

        containerComponent.renderAndPopulate()

        // The processing overlay and progress bar are managed only in the feed layout.
        if (!isDetailMode) {
            toggleBodyOverlay(isVideoProcessing)
            if (isVideoProcessing) {
                addProgressBar()
            } else {
                removeProgressBar()
            }
        }

        addStory()
        addAttributionTitle()

        if (isDetailMode) addTags()

        // Text that is empty or only whitespace counts as no body, so the text component is
        // neither configured nor added.
        val hasBody = cardModel.postText.isNotBlank()

        if (hasBody) {
            bodyTextComponent.model.apply {
                setTextAsHtml(cardModel.postText)
                setThemeContext(cardModel.contextTheme)
                // Links take theme colors only for contrastStyle 0.
                useThemeForLinks = cardModel.contrastStyle == 0
                setOnClickHandler(MNDebouncer().debouncedConsumer { onCardClicked() })
            }

            // The feed layout clamps the body to 3 lines, and the detail layout shows all of it.
            if (isDetailMode) {
                bodyTextComponent.model.clearMaxLines()
            } else {
                bodyTextComponent.model.maxLines = 3
            }

            bodyTextComponent.withTopMarginRes(R.dimen.pixel_16dp)
                    .withDefaultHorizontalMargins()
                    .setStyle(when (cardModel.contrastStyle) {
                        1 -> TextStyle.POST_BODY_DARK
                        2 -> TextStyle.POST_BODY_THEME
                        else -> TextStyle.POST_BODY_LIGHT
                    })
                    .setOnLinkClickedListener(MiveRoLinkClickListener)
        }

        // Resetting the handler means a card with no media does not keep a click handler from an
        // earlier populate.
        mediaAttachmentComposite.model.setOnClickHandler(null)
        // A cropped image is shown only when there is no video. Otherwise a video, embedded link
        // or file goes through the generic attachment path. For example, a cropped image plus a
        // video takes the second branch.
        if (cardModel.hasCroppedImage && !cardModel.hasVideoAttachment) {
            mediaAttachmentComposite
                    .withDefaultHorizontalMargins()
                    .withTopMarginRes(R.dimen.pixel_20dp)
                    .model
                    .apply {
                        setOnClickHandler { onCardClicked() }
                        setAttachment(ImageAttachment.create(model.cardModel.mainImageAsAsset).apply {
                            aspectRatio = cardModel.post.mainImageAspectRatio
                        })
                    }
        } else if (cardModel.hasVideoAttachment || cardModel.hasEmbeddedLink || cardModel.hasFileAttachment) {
            mediaAttachmentComposite
                    .withDefaultHorizontalMargins()
                    .withTopMarginRes(R.dimen.pixel_20dp)
                    .model
                    .apply {
                        setAttachment(cardModel.postAttachment)
                        // Only video attachments get rounded corners, and file attachments get a
                        // download subtitle.
                        hasRoundedCorners = attachment is VideoAttachment
                        (attachment as? FileAttachment)?.subtitle = MNString.fromStringRes(R.string.tap_to_download_uppercase)
                        markDirty()
                    }
        }

        with (containerComponent) {
            // The first match wins. A cropped image sits above the body; otherwise the feed layout
            // puts the top spacer there, and the detail layout puts nothing.
            when {
                cardModel.hasCroppedImage && !cardModel.hasVideoAttachment -> addChild(mediaAttachmentComposite)
                !isDetailMode -> addChild(topBodySpacer)
            }

            if (hasBody) addChild(bodyTextComponent)

            // Non-image attachments are placed after the body, so they appear below the text.
            if (cardModel.hasVideoAttachment || cardModel.hasEmbeddedLink || cardModel.hasFileAttachment) {
                addChild(mediaAttachmentComposite)
            }
        }

        addLocationAndDateText()

        if (isDetailMode) {
            addCheerBar()
            mainContainerComponent.model.backgroundColor = MNColor.transparent
            mainContainerComponent.model.markDirty()
        } else {
            addTags()

            // Without a main image the spacer takes weight 1 and absorbs leftover height, which
            // pushes later children down. With a main image it takes weight 0.
            bottomBodySpacer.model.weight = when {
                cardModel.hasMainImage -> 0.0f
                else -> 1.0f
            }

            containerComponent.addChild(bottomBodySpacer)

            // Background-image cards keep the action bar inside the image container; other cards
            // put it in the footer.
            if (cardModel.hasBackgroundImage && !isDetailMode) {
                addActionBar(containerComponent)
            } else {
                addActionBar(footerContainerComponent)
            }

            // The outer background follows the same contrastStyle mapping, with style 2 using the
            // space theme's button color.
            when (postCard.contrastStyle) {
                1 -> mainContainerComponent.model.backgroundColor = MNColor.transparent
                2 -> mainContainerComponent.model.backgroundColor = postCard.contextSpace.theme.buttonColor
                else -> mainContainerComponent.model.backgroundColor = MNColor.white
            }
        }
    }

    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)

        // Style 2 also passes the card's theme context so the title colors match the themed body.
        when (postCard.contrastStyle) {
            1 -> titleModel.setColorStyle(TitleColorStyle.DEFAULT_TRANSPARENT)
            2 -> {
                titleModel.setColorStyle(TitleColorStyle.THEME)
                titleModel.setThemeContext(postCard.contextTheme)
            }
            else -> titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        }
    }

    /**
     * Creates every child that onPopulateView reads. The spacers and action bar are created only
     * for the feed layout, and the cheer bar only for the detail layout.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()

        val inflater = rootView.layoutInflater
        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()
        createProgressBar()
        createStory()
        createAttributionTitle()

        if (!isDetailMode) {
            topBodySpacer = DividerComponent.spaceDividerFullWeight()
            topBodySpacer.createView(inflater)
        }

        ContainerComponent(ContainerModel()).createView(inflater)
        bodyTextComponent = TextComponent(TextModel())
        bodyTextComponent.createView(inflater)

        mediaAttachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())
        mediaAttachmentComposite.createView(inflater)

        if (isDetailMode) {
            createCheerBar()
        } else {
            bottomBodySpacer = DividerComponent.spaceDividerFullWeight()
            bottomBodySpacer.createView(inflater)

            createActionBar()
        }

        createLocationAndDateText()
        createTags()
    }
}
