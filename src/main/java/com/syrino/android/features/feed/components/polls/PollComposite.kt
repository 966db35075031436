/*
 * Shared base for poll cards in the feed and in detail view. onSetupComponents builds each child
 * component once, and every onPopulateView empties the container and re-adds those same children
 * in order, styled from the card. Subclasses supply the actual poll widget through
 * createPollComponent and renderPollComponent. A vote goes through onVoteSubmitted, which requires
 * membership of the owning space, skips polls already answered or busy, and hands the request to
 * the card model.
 */
package com.syrino.android.features.feed.components.polls

import app.actions6.ContextActionTask
import app.dispatch5.ConsumerDispatcher
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.extensions.layoutInflater
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView

/**
 * C is the concrete composite, and M and PC are its model and card types, all passed on unchanged
 * to PostCardComposite.
 */
abstract class PollComposite<C: PollComposite<C, M, PC>, M: PollCompositeModel<M, PC>, PC: PollCard>(
    model: M
): PostCardComposite<C, M, PC>(model) {
    /**
     * These lateinit fields are only assigned in onSetupComponents. onPopulateView or
     * onVoteSubmitted running before setup would throw UninitializedPropertyAccessException.
     */
    private lateinit var topBodySpacer: DividerComponent
    private lateinit var publicPollLabelComponent: ViewComponent<IconWithTextView>
    private lateinit var bodyTextComponent: TextComponent
    private lateinit var pollVoteInfoComponent: TextComponent
    /**
     * Left public, and also read by onVoteSubmitted for its busy flag.
     */
    lateinit var pollComponent: BasePollComponent<*, *>
    private lateinit var bottomBodySpacer: DividerComponent

    /**
     * Components are created here once and reused on every populate, which only reattaches them.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()
        val view = rootView
        val inflater = view.layoutInflater
        createAndAddContainer()
        createStory()
        createAttributionTitle()

        topBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }

        publicPollLabelComponent =
            ViewComponent<IconWithTextView>(IconWithTextView(viewContext).apply {
                setIcon(R.drawable.eye_open)
                setIconSize(16)
                // The label text is the resolved string converted to upper case.
                setText(
                    resolveString(R.string.public_responses_card_label)
                        .uppercase()
                )
                setTextIconMargin(resolveDimen(R.dimen.pixel_8dp))
                setTextPosition(1)
            }).apply {
                createView(inflater)
                withTopMarginRes(R.dimen.pixel_16dp)
                setHorizontalAlignment(1)
                // Tapping the public-responses label explains who can see the answers.
                model.setOnClickHandler(app.dispatch5.SwitchConsumer2(this@PollComposite, 7))
            }

        bodyTextComponent = TextComponent(TextModel())
            .apply { createView(inflater) }

        pollVoteInfoComponent = TextComponent(TextModel())
            .apply { createView(inflater) }

        // The subclass decides the poll widget and receives the container it will live in.
        pollComponent = createPollComponent(containerComponent).apply { createView(inflater) }

        bottomBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(inflater) }

        createTags()
        // This must branch the same way as the end of onPopulateView, which adds only the bar
        // created here.
        if (isDetailMode) {
            createCheerBar()
        } else {
            createActionBar()
        }
    }

    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)

        titleModel.setColorStyle(TitleColorStyle.THEME_BUTTON)
        titleModel.setThemeContext(postCard.contextTheme)
    }

    /**
     * Child order after clearing is story, attribution, tags (detail only), top spacer, public
     * label, body, vote info, poll, bottom spacer, then the cheer bar in detail or tags and action
     * bar in the feed. Optional pieces are skipped by the conditions below.
     */
    override fun onPopulateView() {
        containerComponent.clearChildren()
        val cardModel = model.cardModel
        setHeight(model.height.get(this))
        setMinimumHeight(model.minimumHeight.get(this))
        // The container is marked dirty after its style changes, so the new style is applied.
        containerComponent.setStyle(ContainerComponent.Style.BOX).model.markDirty()

        // In detail mode the card colour goes to the host's background; in the feed it colours
        // only this card's box.
        if (isDetailMode) {
            model.feedHost.setHostBackgroundColor(model.cardModel.getBackgroundColor().get(this))
        } else {
            containerComponent.model.setColorFromPoll(model.cardModel)
        }

        addStory()
        addAttributionTitle()
        if (isDetailMode) {
            addTags()
        }

        // "list" polls get neither spacer, so the body sits right under the title and the poll
        // ends the body.
        if (cardModel.pollType != "list") {
            containerComponent.addChild(topBodySpacer)
        }

        // The label appears only for public answers, and its icon and text take the theme's
        // text-on-button colour.
        if (cardModel.areAnswersPublic) {
            publicPollLabelComponent.wrappedView.apply {
                val textColor = model.cardModel.contextTheme.textOnButtonColor
                setIconColor(textColor)
                setOverrideTextColor(textColor)
                setTextStyle(R.style.TextStyle5)
            }.also {
                containerComponent.addChild(publicPollLabelComponent)
            }
        }

        // Mention taps go to the card, and links keep the body's own colour instead of the
        // theme's.
        bodyTextComponent.model
            .setTextAsHtml(cardModel.postTitle)
            .setThemeContext(cardModel.contextTheme)
            .setOnClickHandler { cardModel.handleMentionedUserClicked(it) }
            .apply { useThemeForLinks = false }

        bodyTextComponent.withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.pixel_10dp)
            .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            .setStyle(
                when(cardModel.contrastStyle) {
                    1 -> TextStyle.POST_BODY_DARK
                    2 -> TextStyle.POST_BODY_THEME
                    else -> TextStyle.POST_BODY_LIGHT
                }
            )

        containerComponent.addChild(bodyTextComponent)
        // The card fills in the vote info text for this mode before it is attached.
        model.cardModel.setupPollInfoText(pollVoteInfoComponent, isDetailMode)

        containerComponent.addChild(pollVoteInfoComponent)

        // The subclass renders the poll before it is attached.
        renderPollComponent(pollComponent)
        containerComponent.addChild(pollComponent)

        if (cardModel.pollType != "list") {
            bottomBodySpacer.model.setWeight(1.0f)
            containerComponent.addChild(bottomBodySpacer)
        }

        if (isDetailMode) {
            addCheerBar()
        } else {
            addTags()
            addActionBar()
        }
    }

    override fun onRenderLayout() {
    }

    /**
     * A tap by a non-member only opens the join dialog, whose callback calls this again with the
     * same choice, so every check runs anew after joining. An answered poll or a busy poll ignores
     * the tap with no message.
     */
    fun onVoteSubmitted(choice: ChoiceBodyData) {
        val tag = model.cardModel.owningSpaceTag

        if (User.current().isMemberOf(tag).not()) {
            // Retry the vote once the user has joined the owning space
            DialogUtil.showJoinOwningSpaceDialog(tag) { onVoteSubmitted(choice) }
            return
        }

        val hasAnsweredPoll = User.current().hasAnsweredPoll(model.cardModel.postId)
        // The busy flag stops a second tap from sending a duplicate answer while the request is in
        // flight; success and failure both take the poll back to idle and close the dialog.
        if (hasAnsweredPoll.not() && pollComponent.model.isBusy.not()) {
            // The busy flag is set before the dialog and request so that a tap arriving meanwhile
            // is already rejected.
            pollComponent.model.markBusy()
            LoadingDialog.showDark()
            model.cardModel.answerPoll(
                this@PollComposite,
                choice,
                ContextActionTask(this@PollComposite, 6),
                ConsumerDispatcher(this@PollComposite, 7) as MNConsumer<CommandError>
            )
        }
    }

    /**
     * Called once during setup; the returned component is kept in pollComponent.
     */
    abstract fun createPollComponent(container: ContainerComponent): BasePollComponent<*, *>
    /**
     * Called on every populate with pollComponent, before it is added to the container.
     */
    abstract fun renderPollComponent(component: BasePollComponent<*, *>)
}
