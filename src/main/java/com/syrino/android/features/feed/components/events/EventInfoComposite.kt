/*
 * Builds an event information card: an optional header image (with a play icon for video) above a
 * card whose contents depend on whether the model is in detail mode. Every child component is
 * created once as a field and styled once in onSetupComponents. onPopulateView then empties the
 * tree and rebuilds it from the current event on each call, reading event and isDetailMode through
 * the model. Detail mode stacks a state-dependent top bar, date links, recurrence, location or
 * meeting link and a bottom action bar. The compact mode fills a single top bar with date, event
 * type and an RSVP element. Click handlers mostly forward to methods on the model, and
 * createActionWithTitle picks the bottom bar's middle action for both the bar and the companion's
 * onActionClicked.
 */
package com.syrino.android.features.feed.components.events

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ImageFitType
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.formatSmartDateLong
import com.syrino.android.extensions.formatSmartDateMedium
import com.syrino.android.extensions.formatStandardTime
import com.syrino.android.extensions.measureTextForStyle
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.components.todo_base.BaseCompositeComponent
import com.syrino.android.ui.views.IconWithTextView
import kotlin.math.roundToInt

/**
 * The composite's model supplies the event (through eventCardModel), the detail-mode flag, the
 * theme context and the click handlers that the components below forward to.
 */
class EventInfoComposite(model: EventInfoModel) :
    BaseCompositeComponent<EventInfoComposite, EventInfoModel>(model) {

    // ---- Public UI Components ---- //
    val headerImage = ImageComponent(ImageModel())
    val contentCard = ContainerComponent.createCard()
    val topBarSplit = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    val rsvpComponent = EventRSVPComponent(EventRSVPModel())

    /**
     * These three icon views are lazy because they need rootView.context, which is not available
     * while the field initialisers run. The first access, in onSetupComponents, creates each view
     * once, and that same instance is reused on every later populate.
     */
    val topBarLeftIcon: ViewComponent<IconWithTextView> by lazy {
        ViewComponent<IconWithTextView>(IconWithTextView(rootView.context))
    }
    val centerIcon: ViewComponent<IconWithTextView> by lazy {
        ViewComponent<IconWithTextView>(IconWithTextView(rootView.context))
    }
    val rightIcon: ViewComponent<IconWithTextView> by lazy {
        ViewComponent<IconWithTextView>(IconWithTextView(rootView.context))
    }

    /**
     * Reused in three roles: the join button in the detail-mode top bar, and the join or RSVP
     * button in the compact top bar. Each branch that shows it sets its style, title and handler
     * again.
     */
    val rsvpButton = LegacyButtonComponent(LegacyButtonModel())
    val startDateLink = LinkComponent(LinkModel())
    val endDateLink = LinkComponent(LinkModel())
    val recurrenceLink = LinkComponent(LinkModel())
    val locationLink = LinkComponent(LinkModel())
    /**
     * Shows the third entry of eventLocationData under the location link. It is added to the card
     * only when that entry exists.
     */
    val locationDetailText = TextComponent(TextModel())
    val bottomSplit = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
    val calendarText = TextComponent(TextModel())
    val actionText = TextComponent(TextModel())
    val seeAllText = TextComponent(TextModel())

    /**
     * Calculated once, when the composite is constructed: the screen width divided by the ratio
     * returned by AspectRatio.getRatio(3), truncated by toInt. For example, 1080 / 1.6 = 675.0
     * gives 675. The same height is used both to request the cropped image and to size the image
     * view.
     */
    val headerImageHeight: Int = (Config.getScreenWidth() / AspectRatio.getRatio(3)).toInt()

    /**
     * A getter rather than a stored value, so each populate reads whatever event the model holds
     * at that moment.
     */
    val event: Event get() = model.eventCardModel.event

    val isDetailMode: Boolean get() = model.isDetailMode

    // ---- Overriden functions ---- //
    override fun onSetupComponents() {
        contentCard
            .withHorizontalMarginsRes(R.dimen.pixel_16dp)
            .model.setWhiteColorLightBorder(true)

        // The bar's fixed height comes from the same dimension used for the card's negative top
        // margin in onPopulateView. This keeps the overlap with the header at exactly half the
        // bar.
        topBarSplit.setVerticalAlignment(1)
            .setHorizontalAlignment(1).model.apply {
                setStyle(2)
                setInternalPaddingRes(R.dimen.pixel_8dp)
                setHeight(ContextResolver.dimenFor(this@EventInfoComposite, R.dimen.component_event_info_top_bar_height))
            }

        // The margin is two thirds of pixel_8dp, rounded. For example, 24 px * 0.66 = 15.84 rounds
        // to 16.
        rsvpButton.withTopMargin((ContextResolver.dimenFor(this, R.dimen.pixel_8dp) * .66).roundToInt())
        rsvpComponent.withHorizontalMarginsRes(R.dimen.pixel_8dp)

        // The left icon's text style is changed by several populate branches. onPopulateView
        // therefore calls resetTextStyle on it before each rebuild.
        topBarLeftIcon.wrappedView.apply {
            setIconSize(16)
            setTextMaxLines(2)
            setOverrideTextColorRes(R.color.grey_1)
            setTextPosition(2)
            setBreakStrategyBalanced()
            setTextIconMarginRes(R.dimen.pixel_3dp)
        }
        //  allow long text to fill the center spot
        centerIcon.wrappedView.apply {
            setIconSize(16)
            setTextMaxLines(2)
            setOverrideTextColorRes(R.color.grey_1)
            enableAutosizing(true)
            setTextPosition(2)
            setTextIconMarginRes(R.dimen.pixel_3dp)
        }
        rightIcon.wrappedView.apply {
            setIconSize(16)
            setTextMaxLines(2)
            setTextPosition(2)
            setTextIconMarginRes(R.dimen.pixel_3dp)
        }

        rsvpButton.model.setSize(1)

        // The helper's flag adds a top margin, not a bottom one. The start date and location links
        // get a pixel_16dp gap above them, while the end date link sits directly under the start
        // date.
        startDateLink.applyDefaultSpacing(true).model
            .setTitleMaxLines(1)
            .setSubtitleMaxLines(1)
            .setHasMinHeight(false)
        endDateLink.applyDefaultSpacing().model
            .setTitleMaxLines(1)
            .setSubtitleMaxLines(1)
            .setSubtitleAligment(1)
            .setHasMinHeight(false)
        recurrenceLink.applyDefaultSpacing(true)
        locationLink.applyDefaultSpacing(true).model.apply {
            setAvatarSize(0)
            setTitleMaxLines(2)
            setSubtitleMaxLines(2)
            setSubtitleAligment(0)
            setHasMinHeight(false)
            disableAvatarCircleTransformation = true
        }
        // The left inset is pixel_16dp plus the link component's side margin. This places the
        // detail text further right than the card's other rows.
        locationDetailText.applyDefaultSpacing().withLeftMargin(ContextResolver.dimenFor(this, R.dimen.pixel_16dp) + ContextResolver.dimenFor(this, R.dimen.component_link_side_margins))
            .setStyle(TextStyle.TEXT_STYLE_5_GREY_4_REGULAR).model
            .setMaxLines(2)

        // Column width and divider are set here once. Column width is set again in onPopulateView
        // before the bar is attached.
        bottomSplit.applyDefaultSpacing().withVerticalMarginRes(R.dimen.pixel_8dp).model.apply {
            setColumnWidth(312)
            setShowDivider(true)
        }
        bottomSplit.model.setDividerVerticalMarginRes(R.dimen.pixel_5dp)

        calendarText.setStyle(TextStyle.TEXT_STYLE_5_NETWORK_REGULAR).withHorizontalPaddingRes(R.dimen.pixel_8dp).withVerticalPaddingRes(R.dimen.pixel_8dp)
            .model.setText(R.string.add_to_calendar)

        actionText.setStyle(TextStyle.TEXT_STYLE_5_NETWORK_REGULAR).withHorizontalPaddingRes(R.dimen.pixel_8dp).withVerticalPaddingRes(R.dimen.pixel_8dp)

        seeAllText.setStyle(TextStyle.TEXT_STYLE_5_NETWORK_REGULAR).withHorizontalPaddingRes(R.dimen.pixel_8dp).withVerticalPaddingRes(R.dimen.pixel_8dp)
            .model.setText(R.string.see_all)
    }

    override fun onRenderLayout() {
        // no-op
    }

    /**
     * Every child list is cleared first, so each call builds the tree again from the current
     * event. Components and handlers left over from an earlier state are not kept.
     */
    override fun onPopulateView() {
        clearAllComponents()
        contentCard.clearChildren()
        topBarSplit.clearComponentAndViews()
        bottomSplit.clearComponentAndViews()

        // ---- Header ---- //
        if (event.hasHeader) {
            // With a video, tapping the header launches that video source. Without one, the play
            // icon is cleared and the tap goes to the model's handleMoreImageClick. Because the
            // image component is reused, the icon has to be cleared explicitly.
            val hasVideo = event.hasVideo

            headerImage.model.apply {
                val url = event.headerImageUrl
                val headerImageWidth = Config.getScreenWidth()
                // The image is requested at the screen width and the precomputed header height,
                // cropped to fit, so the URL matches the view's size.
                setImageUrl(ImgUtil.generateImagePath(url, headerImageWidth, headerImageHeight, ImageFitType.FIT_CROP))

                if (hasVideo) {
                    val videoSource = event.videoSource
                    setIconPlay()
                    setOnClickHandler { VideoManager.launch(this@EventInfoComposite, videoSource) }
                } else {
                    clearIcon()
                    setOnClickHandler { this@EventInfoComposite.model.handleMoreImageClick() }
                }

                setImageHeight(headerImageHeight)
            }
            // bring the top bar up over the header image
            contentCard.withTopMargin(-(ContextResolver.dimenFor(this, R.dimen.component_event_info_top_bar_height) / 2))

            // The header is added before the card, so it is laid out above it. With no header the
            // margin is reset to 0, removing the negative margin a previous populate may have set.
            addComponent(headerImage)
        } else {
            contentCard.withTopMargin(0)
        }

        addComponent(contentCard)
        contentCard.withBottomMarginRes(R.dimen.pixel_3dp)
        // The elevation is the pixel_3dp dimension in pixels, converted to float because
        // setElevation takes a float.
        contentCard.rootView.setElevation(ContextResolver.dimenFor(contentCard, R.dimen.pixel_3dp).toFloat())

        // ---- Top Bar ---- //
        val topBarSplitVM = topBarSplit.setHorizontalAlignment(1).model.apply {
            // The divider shows only in compact mode. The custom right background is cleared
            // because the compact started and yes branches set it, and without this reset the
            // colour would carry over into a later populate.
            setShowDivider(!isDetailMode)
            setBackgroundGrey8()
            clearCustomRightComponentBgColor()
        }
        // Reset on every populate, because the branches below give this view different text,
        // styles, margins and alignment.
        topBarLeftIcon.apply {
            wrappedView.resetTextStyle()
            withHorizontalMargins(0)
            setHorizontalAlignment(1)
        }
            .model.setOnClickHandler { model.handleTopBarLeftIconClick() }
        centerIcon.apply {
            setHorizontalAlignment(1)
        }.model.setOnClickHandler { model.handleCenterIconClick(centerIcon) }
        rightIcon.apply {
            setHorizontalAlignment(1)
        }

        rsvpButton.withRightMargin(0)

        // Cleared up front because only some paths set a subtitle. A local event with a single
        // location entry would otherwise keep the previous subtitle.
        locationLink.model.clearSubtitle()

        // Detail mode: the top bar is shown only for a started event or an RSVP-enabled one.
        // Dates, recurrence, location and the bottom bar follow in that order.
        if (model.isDetailMode) {
            // The label is chosen in this order: ended gives event_has_ended, a local event gives
            // happening_now, and otherwise were_live. The grey style marks an event that has
            // ended.
            if (event.hasStarted()) {
                contentCard.addChild(topBarSplit)
                val dateBorderText = ContextResolver.stringFor(
                    this,
                    R.string.event_has_ended.takeIf { event.hasEnded() }
                        ?: (R.string.happening_now.takeIf { event.isLocalEvent } ?: R.string.were_live)
                )

                // style the date section by the state of the event
                val dateTextStyle = R.style.TextStyle4_Grey4_Bold.takeIf { event.hasEnded() }
                    ?: R.style.TextStyle4_Black_Bold
                // The label stays empty for an ended event, and for a restricted event the user
                // has not said yes to. The right side is then dropped and the left label takes the
                // bar.
                var joinLabel = ""
                if (!event.hasEnded() && (!event.isRestricted || this.event.isRsvpYes)) {
                    // The checks run in this order: local events first (event_info with an
                    // external link, get_directions with a location, otherwise nothing), then
                    // Zoom, then any external link or the live_chat type.
                    joinLabel = when {
                        event.isLocalEvent -> if (event.hasExternalEventLink) {
                            ContextResolver.stringFor(this, R.string.event_info)
                        } else {
                            if (event.hasLocation) {
                                ContextResolver.stringFor(this, R.string.get_directions)
                            } else {
                                ""
                            }
                        }
                        event.isZoomType -> ContextResolver.stringFor(this, R.string.join_with_zoom)
                        event.hasExternalEventLink || event.type == "live_chat" -> ContextResolver.stringFor(this, R.string.join_now)
                        else -> ""
                    }
                }
                topBarSplit.apply {
                    setLeftComponent(topBarLeftIcon.withLeftMarginRes(R.dimen.pixel_8dp)
                        .apply {
                            wrappedView.setText(dateBorderText)
                            wrappedView.setTextStyle(dateTextStyle)
                            setHorizontalAlignment(0)
                        }).setRightComponent(
                        when {
                            // Column widths 4 and 0 are passed to the model's setColumnWidth for
                            // the label-only and label-plus-button layouts. setRightComponent
                            // receives null in the blank case.
                            joinLabel.isBlank() -> {
                                topBarSplitVM.setColumnWidth(4)
                                null
                            }
                            else -> {
                                topBarSplitVM.setColumnWidth(0)
                                rsvpButton.model.apply {
                                    setTitle(joinLabel)
                                    setOnClickHandler { app.drafts.callbacks.DispatchAction(this@EventInfoComposite, MNAction { }, 2).run() }
                                }
                                rsvpButton.setStyle(ButtonStyle.FILL_SPACE_NO_MARGINS)
                                rsvpButton
                            }
                        }
                    ).setHorizontalAlignment(0).model.markDirty()
                }
            } else if (event.rsvpEnabled) {
                contentCard.addChild(topBarSplit)
                // This runs for an upcoming RSVP-enabled event. A yes response shows a themed
                // going/change bar; a user who cannot RSVP and has response none sees "RSVPs are
                // closed"; everyone else gets the RSVP component.
                if (event.isRsvpYes) {
                    (topBarSplit.setVerticalAlignment(1).setHorizontalAlignment(0)
                        .setLeftComponent(topBarLeftIcon.apply {
                            withLeftMarginRes(R.dimen.pixel_8dp)
                            wrappedView.apply {
                                setText(R.string.you_are_going_bang)
                                setTextStyle(R.style.TextStyle4_White_Bold)
                                // The text colour comes from the theme's colour for text on
                                // buttons, because the bar's background is painted from the same
                                // theme context. The change-RSVP label uses the disabled variant
                                // of that colour.
                                setOverrideTextColor(this@EventInfoComposite.themeContext.textOnButtonColor)
                            }
                        })
                        .setRightComponent(rightIcon.apply {
                            withRightMarginRes(R.dimen.pixel_8dp)
                            wrappedView.apply {
                                setText(R.string.change_rsvp)
                                setTextStyle(R.style.TextStyle5_White_Alpha60)
                                setOverrideTextColor(this@EventInfoComposite.themeContext.textOnButtonColor.toDisabledColor())
                                setOnClickListener { this@EventInfoComposite.model.handleChangeRSVPClick() }
                            }
                        })
                        .model
                        .setBackgroundFromTheme(model.themeContext)
                        .setThemeContext(model.themeContext) as HorizontalSplitContainerModel)
                        .setColumnWidth(311)
                        .setStyle(2)
                        .markDirty()
                } else if (!event.canUserRsvp && event.response == "none") {
                    topBarSplit.setLeftComponentOnly(topBarLeftIcon.apply {
                        withHorizontalMarginsRes(R.dimen.pixel_8dp)
                        wrappedView.apply {
                            setText(R.string.rsvps_are_closed)
                            setTextStyle(R.style.TextStyle4_Grey4_Bold)
                        }
                    }).model.setColumnWidth(4).markDirty()
                } else {
                    rsvpComponent.apply {
                        // The component is refreshed from the event card model on each populate,
                        // so it reflects the current response before it is placed as the bar's
                        // only component.
                        setOnRsvpClickListener(app.events.callbacks.RsvpDispatchConsumer(this@EventInfoComposite, 0) as com.syrino.android.app.callbacks.MNBiConsumer<EventRSVPComponent, String>)
                    }.model.updateFromModel(this.model.eventCardModel)
                    topBarSplit.setLeftComponentOnly(rsvpComponent)
                        .model.setColumnWidth(3).markDirty()
                }
            } else {
                contentCard.removeChild(topBarSplit)
            }

            // Both branches use instance navigation arrows for a recurring event. Otherwise the
            // calendar icon is used, with colour and right icon reset. A single-day event shows
            // one link with a start-to-end time range. A multi-day event splits start and end into
            // two links, each with its own time.
            if (event.isSingleDay) {
                startDateLink.model.apply {
                    if (event.isRecurring) {
                        configureInstanceNavigation(this)
                    } else {
                        setLeftIconResId(R.drawable.calendar_24)
                        resetLeftIconColor()
                        clearRightIcon()
                    }
                    setTitle(event.eventStart.formatSmartDateLong())
                    setSubtitle("${event.eventStart.formatStandardTime()} - ${event.eventEnd.formatStandardTime(true)}")
                    setSubtitleAligment(0)
                }
                contentCard.addChild(startDateLink)
            } else {
                startDateLink.model.apply {
                    if (event.isRecurring) {
                        configureInstanceNavigation(this)
                    } else {
                        setLeftIconResId(R.drawable.calendar_24)
                        // The icon colour is reset, since configureInstanceNavigation may have
                        // tinted it grey on an earlier pass.
                        resetLeftIconColor()
                        clearRightIcon()
                    }
                    setTitle(event.eventStart.formatSmartDateMedium())
                    setSubtitle(ContextResolver.formatStringFor(
                        this@EventInfoComposite,
                        R.string.time_at_to_template,
                        event.eventStart.formatStandardTime()
                    ))
                    setSubtitleAligment(1)
                }
                endDateLink.model.apply {
                    setTitle(event.eventEnd.formatSmartDateMedium())
                    setSubtitle(
                        ContextResolver.formatStringFor(
                            this@EventInfoComposite,
                            R.string.time_at_template,
                            event.eventEnd.formatStandardTime(true)
                        )
                    )
                }

                contentCard.addChild(startDateLink)
                contentCard.addChild(endDateLink)
            }

            // Added after the date links, so the recurrence text appears below them.
            if (event.isRecurring) {
                recurrenceLink.model.setLeftIconResId(R.drawable.repeat_24)
                    .setTitle(event.recurrenceRuleText)
                contentCard.addChild(recurrenceLink)
            }

            // Index 0 is read without a size check, so this path relies on eventLocationData
            // having at least one entry whenever hasLocation is true. Entries 1 and 2 are optional
            // and fill the subtitle and the detail text.
            if (event.isLocalEvent && event.hasLocation) {
                contentCard.addChild(locationLink)
                locationLink.model.apply {
                    setLeftIconLocation()
                        .setTitle(event.eventLocationData[0])
                        .setOnClickHandler { this@EventInfoComposite.model.handleHeaderLinkComponentClicks() }
                    paintLeftIcon = true
                    if (event.eventLocationData.size > 1) {
                        setSubtitle(event.eventLocationData[1])
                    }
                    if (event.eventLocationData.size > 2) {
                        locationDetailText.model.setText(event.eventLocationData[2])
                        contentCard.addChild(locationDetailText)
                    }
                }
            } else {
                // Events that are not local with a location show their link here. A custom
                // external type uses its remote icon; otherwise the internal type icon is used,
                // tinted only when shouldPaintEventTypeIcon is true.
                locationLink.model.apply {
                    if(event.hasExternalEventCustomType){
                        setLeftAvatarUrl(event.externalEventLinkIcon)
                    }
                    else{
                        setLeftIconResId(event.internalEventIcon)
                        paintLeftIcon = event.shouldPaintEventTypeIcon
                    }
                    setTitle(event.eventLinkName)
                    setSubtitle(event.externalEventLinkSubtitle)
                    setOnClickHandler { this@EventInfoComposite.model.handleHeaderLinkComponentClicks() }
                }

                contentCard.addChild(locationLink)
            }

            // ---- Bottom Bar ---- //
            bottomSplit.apply {
                // START component
                setLeftComponent(calendarText.apply {
                    model.setOnClickHandler { this@EventInfoComposite.model.handleAddToCalendar() }
                })
                // MIDDLE component
                val component = createActionWithTitle(MNAction { })
                setCenterComponent(
                    actionText.takeIf { component.title.isNotBlank() }?.apply {
                        model.setText(component.title.get(this@EventInfoComposite))
                            .setOnClickHandler { component.action.run() }
                    })

                model.setColumnWidth(312)
            }
            // The bar is attached before the See all link is set on its right. The link is only
            // added for recurring events, and clearComponentAndViews at the start of populate
            // removes it again for non-recurring ones.
            contentCard.addChild(bottomSplit)

            // END component
            if (event.isRecurring) {
                bottomSplit.setRightComponent(
                    seeAllText.apply {
                        model.setOnClickHandler { this@EventInfoComposite.model.signalSeeAllClicked() }
                    }
                )
            }

        } else {
            // Compact mode uses the same top bar object under another name. The right component is
            // chosen first, and the left and center texts are sized afterwards, depending on
            // whether that right component exists.
            val centerSplit = topBarSplit
            var middleSplitComponent: BaseComponent<*, *>? = null

            // An RSVP element appears only for RSVP-enabled events the user can answer or has
            // answered. A started event gets a button only while it is running and has an external
            // link; an upcoming one shows the user's response or an RSVP button.
            if (event.rsvpEnabled && (event.canUserRsvp || event.hasUserRsvp())) {
                if (event.hasStarted()) {
                    if (!event.hasEnded() && (event.hasExternalEventLink)) {
                        val buttonLabel = if (event.isLocalEvent) {
                            R.string.event_info
                        } else {
                            R.string.join_now
                        }

                        topBarSplit.model.apply {
                            // The right column is painted with the theme button colour, so the
                            // button gets its own background.
                            setCustomRightComponentBgColor(this@EventInfoComposite.model.themeContext.buttonColor.get(this@EventInfoComposite))
                        }

                        middleSplitComponent = rsvpButton.apply {
                            setStyle(ButtonStyle.FILL_WHITE_SPACE_SMALL)
                            model.setTitle(buttonLabel).setOnClickHandler { this@EventInfoComposite.model.onBottomBarRSVPButtonClicked() }
                        }
                    }

                } else {
                    // not started
                    if (event.hasUserRsvp()) {
                        middleSplitComponent = rightIcon.apply {
                            // The style is measured from the label each response sets.
                            // Responses other than yes, maybe and no keep the previous icon and
                            // text.
                            when (event.response) {
                                "yes" -> {
                                    topBarSplit.model.setCustomRightComponentBgColor(model.themeContext.buttonColor.get(this@EventInfoComposite))
                                    wrappedView.setIcon(R.drawable.check_circle_fill_16)
                                    wrappedView.setText(R.string.you_are_going_bang)
                                    applyAdaptiveTextStyle(wrappedView, wrappedView.getText(), hasMiddleContent = true)
                                    wrappedView.setColor(model.themeContext.textOnButtonColor)
                                }
                                "maybe" -> {
                                    wrappedView.setIcon(R.drawable.poll_question_circle_16)
                                    wrappedView.setText(R.string.maybe)
                                    applyAdaptiveTextStyle(wrappedView, wrappedView.getText(), hasMiddleContent = true)
                                    wrappedView.setIconColorRes(R.color.grey_5)
                                    wrappedView.setOverrideTextColorRes(R.color.grey_1)
                                }
                                "no" -> {
                                    wrappedView.setIcon(R.drawable.close_circle_outline_16)
                                    wrappedView.setText(R.string.not_going)
                                    applyAdaptiveTextStyle(wrappedView, wrappedView.getText(), hasMiddleContent = true)
                                    wrappedView.setIconColorRes(R.color.grey_5)
                                    wrappedView.setOverrideTextColorRes(R.color.grey_4)
                                }
                            }
                            model.setOnClickHandler { this@EventInfoComposite.model.onBottomBarRSVPButtonClicked() }
                        }

                    } else {
                        middleSplitComponent = rsvpButton.apply {
                            setStyle(ButtonStyle.FILL_SPACE_NO_MARGINS)
                            model.setTitle(R.string.rsvp).setOnClickHandler { this@EventInfoComposite.model.onBottomBarRSVPButtonClicked() }
                        }
                    }
                }
            }

            // setRightComponent runs before the left and center blocks are evaluated, so the
            // rightComponent checks inside them already see this frame's value. Column width 300
            // is used when the right slot is filled and 1 when it is empty.
            centerSplit.setRightComponent(middleSplitComponent)
                .setLeftComponent(topBarLeftIcon.apply {
                    wrappedView.setIcon(
                        R.drawable.repeat_16.takeIf { event.isRecurring }
                            ?: R.drawable.calendar_16
                    )

                    // A single-day event shows only the start date. Otherwise both dates go into
                    // date_x_to_x_template, and the longer string is more likely to trigger the
                    // smaller style below.
                    val datetimeString = if (event.isSingleDay) {
                        event.eventStart.formatSmartDateMedium()
                    } else {
                        wrappedView.resolveString(
                            R.string.date_x_to_x_template,
                            event.eventStart.formatSmartDateMedium(),
                            event.eventEnd.formatSmartDateMedium()
                        )
                    }
                    wrappedView.setText(datetimeString)

                    applyAdaptiveTextStyle(wrappedView, datetimeString, hasMiddleContent = centerSplit.rightComponent != null)

                    wrappedView.setIconColorRes(R.color.grey_5)
                    wrappedView.setOverrideTextColorRes(R.color.grey_1)

                }).setCenterComponent(centerIcon.apply {
                    if (event.hasExternalEventCustomType) {
                        wrappedView.setIcon(event.externalEventLinkIcon)
                        wrappedView.clearIconColor()
                    }
                    else {
                        wrappedView.setIcon(event.internalEventIcon)
                        if (event.shouldPaintEventTypeIcon) {
                            wrappedView.setIconColorRes(R.color.grey_5)
                        } else {
                            wrappedView.clearIconColor()
                        }
                    }

                    val modalLabel = event.eventLinkName
                    wrappedView.setText(modalLabel)
                    // The label is resolved to a string with the view's context, because the style
                    // check measures plain text.
                    applyAdaptiveTextStyle(wrappedView, modalLabel.get(wrappedView.context), hasMiddleContent = centerSplit.rightComponent != null)

                }).model.setStyle(1)
                .setColumnWidth(if (centerSplit.rightComponent != null) 300 else 1)

            contentCard.addChild(topBarSplit)
        }
    }

    // ---- Helper functions ---- //
    fun configureInstanceNavigation(linkModel: LinkModel) {
        // The arrows let the user step between instances of a recurring event. Each arrow is
        // grey_5 when a neighbouring instance exists and the lighter grey_7 when it does not, so
        // the first and last instances show an inactive arrow.
        linkModel.apply {
            leftIconClickListener = MNConsumer { this@EventInfoComposite.model.onLeftIconClicked() }
            rightIconClickListener = app.consumers2.BranchingConsumer(this, this@EventInfoComposite, 4) as MNConsumer<LinkModel>

            setLeftIconArrowTipBackward()
            leftIconColor = MNColor.grey_5.takeIf { event.hasPreviousInstance } ?: MNColor.grey_7

            setRightIconArrowTipForward()
            rightIconColor = MNColor.grey_5.takeIf { event.hasNextInstance } ?: MNColor.grey_7
        }
    }

    /**
     * The cases are checked in order and the first match decides the text and action. Many
     * branches run the callback immediately, while the event-info and external-link branches wrap
     * it in MultiCaseAction instead. When no case sets a text, it stays empty and callers hide the
     * item.
     */
    fun createActionWithTitle(onBottomButtonClicked: MNAction): ActionWithTitle {
        var bottomBarActionText = ""
        var bottomBarAction = MNAction { onBottomButtonClicked.run() }

        when {
            (event.isRestricted && !event.isRsvpYes) -> {
                // Restricted event without a yes RSVP: no link is offered
                onBottomButtonClicked.run()
            }
            event.isLocalEvent -> {
                if (event.hasExternalEventLink) {
                    bottomBarActionText = ContextResolver.stringFor(this, R.string.event_info)
                    bottomBarAction = app.dispatch6.MultiCaseAction(this, onBottomButtonClicked, 3)
                } else {
                    if (event.hasLocation) {
                        val directionsText = ContextResolver.stringFor(this, R.string.get_directions)
                        val directionsAction = MNAction { model.handleGetDirections() }
                        onBottomButtonClicked.run()
                        return ActionWithTitle(directionsText, directionsAction)
                    }
                }
            }
            event.type == "live_chat" -> {
                val chatText = ContextResolver.stringFor(this, R.string.go_to_chat)
                val chatAction = MNAction { model.handleJoinChat() }
                onBottomButtonClicked.run()
                return ActionWithTitle(chatText, chatAction)
            }
            event.isZoomType -> {
                bottomBarActionText = ContextResolver.stringFor(this, R.string.zoom_link)
                bottomBarAction = MNAction { model.handleLiveVideo(event.videoSource) }
                onBottomButtonClicked.run()
            }
            // Only these three types with a custom external link get the templated label that
            // includes the link name.
            event.type in listOf("online_meeting", "webinar", "live_video") && event.hasExternalEventCustomType -> {
                bottomBarActionText = viewContext.resolveString(
                    R.string.custom_meeting_link_template,
                    event.eventLinkName
                )
                bottomBarAction = app.dispatch5.UiAction(this, 3)
                onBottomButtonClicked.run()
            }
            event.hasExternalEventLink -> {
                bottomBarActionText = ContextResolver.stringFor(
                    this,
                    if (event.type == "live_video") R.string.video_link else R.string.meeting_link
                )
                bottomBarAction = app.dispatch6.MultiCaseAction(this, onBottomButtonClicked, 3)
            }
            else -> {
                onBottomButtonClicked.run()
            }
        }

        // The action is replaced for an external link without an event pass. For example, a Zoom
        // event with an external link and no pass keeps the zoom_link text but gets
        // MultiCaseAction. A restricted event without a yes RSVP returns early with the text and
        // action it already has.
        if(!event.hasEventPass && event.hasExternalEventLink){
            bottomBarAction = if (event.isRestricted && !event.isRsvpYes) {
                // Restricted event without a yes RSVP: no link is offered
                onBottomButtonClicked.run()
                return ActionWithTitle(bottomBarActionText, bottomBarAction)
            } else {
                app.dispatch6.MultiCaseAction(this, onBottomButtonClicked, 3)
            }
        }

        return ActionWithTitle(bottomBarActionText, bottomBarAction)
    }

    /**
     * Picks a smaller style when the text would not fit one column of the top bar. For example, if
     * pixel_16dp is 48 and pixel_8dp is 24 on a 1080-px screen, three columns give (1080 - 96) / 3
     * - 48 = 280 px, and two columns give 444 px.
     */
    private fun applyAdaptiveTextStyle(
        wrappedView: IconWithTextView,
        string: String,
        hasMiddleContent: Boolean
    ) {
        // width of one column of the top bar, less the inner padding
        val divider = if (hasMiddleContent) 3 else 2
        val acceptableWidth = (Config.getScreenWidth() - ContextResolver.dimenFor(this, R.dimen.pixel_16dp) * 2).toFloat() / divider -
            ContextResolver.dimenFor(this, R.dimen.pixel_8dp) * 2

        // The width is always measured with the larger style, so the choice does not depend on
        // whichever style the view had before.
        if (measureTextForStyle(string, R.style.TextStyle4_Black_Regular_Center) > acceptableWidth) {
            wrappedView.setTextStyle(R.style.TextStyle6_Black_Regular_Center)
        } else {
            wrappedView.setTextStyle(R.style.TextStyle4_Black_Regular_Center)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <C : BaseComponent<*, *>> C.applyDefaultSpacing(bottomMargin: Boolean = false): C {
        if(bottomMargin) this.withTopMarginRes(R.dimen.pixel_16dp)
        return this.withHorizontalMarginsRes(R.dimen.pixel_16dp) as C
    }

    companion object {
        /**
         * Sends the response "none" through the event's handleRsvpClick. The callback marks this
         * composite's model dirty.
         */
        fun EventInfoComposite.declineRsvp() = event.handleRsvpClick(this, "none", { model.markDirty() }, { })

        /** Runs the bottom bar's middle action, as a click on it does. */
        @JvmStatic
        fun onActionClicked(composite: EventInfoComposite) = composite.createActionWithTitle(MNAction { }).action.run()
    }
}
