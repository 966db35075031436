/*
 * Renders an article post as a card, either as a short feed preview or, in detail mode, as full
 * HTML text with lesson progress controls for course items. onSetupComponents builds and inflates
 * the child components once, creating the detail-only ones only when isDetailMode is set.
 * onPopulateView then clears the containers and re-adds those same components each time it runs.
 * For course items viewed by a space member, setLessonProgress reports progress, loadMorePosts
 * fetches the next post, and rebuildCourseContent redraws the lesson area. These steps share
 * nextPost, retryAction and completionForced, and a failed network call leaves a retryAction that
 * showRetryCard turns into a reload card.
 */
package com.syrino.android.features.feed.components.articles

import android.view.ViewGroup
import app.callbacks5.RoutingConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.extensions.asSolmeBex
import com.syrino.android.extensions.getAttributionTitle
import com.syrino.android.extensions.getLayoutInflater
import com.syrino.android.extensions.iff
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.detail.components.ActionCardComponent
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.detail.components.MemberAttributionCardComponent
import com.syrino.android.features.detail.components.MemberAttributionCardModel
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.detail.components.PostNavigationCardModel
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog

class ArticleComposite(model: ArticleCompositeModel) : PostCardComposite<ArticleComposite, ArticleCompositeModel, ArticleCard>(model) {

    lateinit var storyAndAttributionContainer : ContainerComponent
    lateinit var topBodySpacer: DividerComponent
    lateinit var titleTextComponent: TextComponent
    lateinit var bodyTextComponent: TextComponent
    /**
     * This field and the ones below it up to bottomMemberAttribution are assigned only when
     * isDetailMode held in onSetupComponents, so reading them in feed mode throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webViewComponent: HtmlComponent
    lateinit var coursesContainer: ContainerComponent
    lateinit var coursesLoadingPlaceholder: PlaceholderComponent
    lateinit var lessonActionCard: ActionCardComponent
    lateinit var nextLessonNavigation: PostNavigationCardComponent
    lateinit var bottomMemberAttribution: MemberAttributionCardComponent
    lateinit var bottomBodySpacer: DividerComponent
    /**
     * Set by the failure callbacks of loadMorePosts and setLessonProgress to re-run the failed
     * call with the same arguments, and cleared by their success callbacks; rebuildCourseContent
     * shows the retry card while it is non-null.
     */
    var retryAction: MNAction? = null
    /**
     * Set after a successful "completed" progress report, so isLessonCompleted returns true from
     * then on whatever course.isCompleted says.
     */
    var completionForced = false
    /**
     * Starts as an empty PostData until loadMorePosts succeeds; while it is empty, the navigation
     * card shows the completion message and a completed action card is disabled.
     */
    var nextPost: PostData = PostData()

    /**
     * Nothing is laid out here because onSetupComponents creates all child views.
     */
    override fun onRenderLayout() = Unit

    override fun onPopulateView() {
        // The child components are created once and reused, so the container is emptied first;
        // otherwise each repopulate would add the same children again.
        containerComponent.clearChildren()
        setHeight(model.height.get(this))
        setMinimumHeight(model.minimumHeight.get(this))
        val containerModel = containerComponent.setStyle(ContainerComponent.Style.BOX).model
        containerModel.setOnClickHandler(
            MNDebouncer().debouncedConsumer {
                onCardClicked()
            }
        )
        containerComponent.model.setWhiteColor()
        // Detail pages of type "space_page" also paint the hosting feed's background white so it
        // matches the card.
        if (isDetailMode && postCard.postType == "space_page") {
            model.feedHost.setHostBackgroundColor(ContextResolver.colorFor(this, R.color.white))
        }
        containerComponent.renderAndPopulate()

        // The processing overlay and progress bar apply only to feed cards, and the bar is removed
        // again once the video is no longer processing.
        if (!isDetailMode) {
            toggleBodyOverlay(isVideoProcessing)
            if (isVideoProcessing) {
                addProgressBar()
            } else {
                removeProgressBar()
            }
        }

        // In feed mode a header image fills the story container at a fixed minimum height.
        // Otherwise the height and image are cleared so a reused container keeps neither from an
        // earlier post.
        if (postCard.hasMainImage && !isDetailMode) {
            storyAndAttributionContainer.setStyle(ContainerComponent.Style.BOX).model
                .setMinimumHeight(ContextResolver.dimenFor(this@ArticleComposite, R.dimen.article_bg_image_height))
                .setBackgroundImageUrl(postCard.getHeaderImageUrl(viewContext))
                .setOnClickHandler {
                    onCardClicked()
                }
        } else {
            storyAndAttributionContainer.model
                .clearFixedHeight()
                .clearBackgroundImageUrl()
        }

        // The play icon appears only on feed cards whose main image belongs to a video, and it is
        // cleared in every other case for the same reuse reason.
        if (postCard.hasMainImage && postCard.post.isVideo && !isDetailMode) {
            storyAndAttributionContainer.model
                .setIconOverlay(R.drawable.play_button_40, 40)
        } else {
            storyAndAttributionContainer.model.clearIconOverlay()
        }

        // Media, story and attribution are added inside the story container first, and only then
        // is the container itself placed in the card.
        addMediaComposite(storyAndAttributionContainer, false) {
            onMediaClicked()
        }
        addStory(storyAndAttributionContainer)
        if (postCard.shouldShowAttribution) addAttributionTitle(storyAndAttributionContainer)

        containerComponent.addChild(storyAndAttributionContainer)

        if (isDetailMode && postCard.shouldShowTags) {
            addTags()
        }

        containerComponent.addChild(topBodySpacer)
        // Title style 12 is used in detail mode and 11 in the feed. Feed titles are capped at two
        // lines, while detail titles show in full.
        titleTextComponent
            .withTopMarginRes(R.dimen.pixel_16dp)
            .withDefaultHorizontalMargins()
            .setStyle(iff(isDetailMode, 12, 11))
            .model
            .setOnClickHandler(
                MNDebouncer().debouncedConsumer {
                    onCardClicked()
                }
            )
            .setTextAsHtml(postCard.postTitle)
            .also { if (isDetailMode) it.clearMaxLines() else it.setMaxLines(2) }
            .setOnClickHandler {
                onCardClicked()
            }

        containerComponent.addChild(titleTextComponent)
        if (isDetailMode) {
            // Detail mode loads the full article HTML with JavaScript on. The post's share link is
            // the base URL, so relative links resolve against it, and video taps go to
            // onMediaClicked.
            webViewComponent
                .setCustomUrlRequestHandler(HtmlComponent.OPEN_URL)
                .setOpenVideoHandler {
                    onMediaClicked()
                }
                .model
                .setJSEnabled(true)
                .setBaseUrl(postCard.shareLink)
                .setHtml(postCard.getArticleFullText(viewContext))
                .setMimeTextHtml()
                .setTextEncodingUtf8()
                .setScrollType(0)

            containerComponent.addChild(webViewComponent)
            // For a course item seen by a member, a "viewed" report runs first, then the next post
            // is fetched, then the lesson area is rebuilt. Each step's callback runs on both
            // success and failure, so the rebuild always happens.
            if (postCard.isCourseItem && postCard.owningSpaceTag.isMember) {
                setLessonProgress(false) {
                    loadMorePosts { rebuildCourseContent() }
                }
                containerComponent.addChild(coursesContainer)
            } else {
                addLocationAndDateText()
            }

            if (postCard.shouldShowAttribution) {
                // Course items credit the member recorded as attributed user, while other posts
                // credit the creator.
                val attributedMember: MemberData = if (postCard.isCourseItem) {
                    postCard.feedData.post.attributedUser
                } else {
                    postCard.feedData.post.creator
                }

                bottomMemberAttribution
                    .setStyle(2)
                    .model.setThemeContext(model.cardModel.contextTheme)
                    .updateFromMember(attributedMember, space)
                    .setOnClickHandler {
                        onAttributedMemberClicked(attributedMember.id)
                    }
                // Course items get extra spacing, the owning space's theme and the member's
                // attribution title as a segment.
                if (postCard.isCourseItem) {
                    val attributionTitle = attributedMember.getAttributionTitle(space)
                    bottomMemberAttribution.withTopMarginRes(R.dimen.pixel_40dp).model
                        .setThemeContext(postCard.owningSpaceTag)
                        .setSegment(attributionTitle.get(viewContext))
                }
                containerComponent.addChild(bottomMemberAttribution)
            }
            if (postCard.cheeringEnabled) addCheerBar()

        } else {

            toggleBodyOverlay(isVideoProcessing)

            // The body preview is added only when there is plain text to show, and it is capped at
            // three lines.
            if (!postCard.articleSimpleText.isBlank()) {
                bodyTextComponent
                        .withDefaultHorizontalMargins()
                        .setStyle(TextStyle.POST_BODY_LIGHT)
                        .model
                        .setOnClickHandler(
                            MNDebouncer().debouncedConsumer {
                                onCardClicked()
                            }
                        )
                        .setMaxLines(3)
                        .setTextAsHtml(postCard.articleSimpleText)
                containerComponent.addChild(bodyTextComponent)
            }

            addLocationAndDateText()
            containerComponent.addChild(bottomBodySpacer)
            if (postCard.shouldShowTags) addTags()
            addActionBar(footerContainerComponent)

            // Background depends on the card's contrast style
            when (postCard.contrastStyle) {
                1 -> mainContainerComponent.model.backgroundColor = MNColor.transparent
                2 -> mainContainerComponent.model.backgroundColor = postCard.contextSpace.theme.buttonColor
                else -> mainContainerComponent.model.backgroundColor = MNColor.white
            }
        }
    }

    /**
     * Header, main and footer containers are created before any child component, since the
     * children are later added to them.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()

        val layoutInflater = rootView.getLayoutInflater()
        createAndAddHeaderContainer()
        createAndAddContainer()
        createAndAddFooterContainer()

        storyAndAttributionContainer = ContainerComponent.create().apply { createView(layoutInflater) }
        createMediaComposite()
        createStory()
        createAttributionTitle()
        topBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(layoutInflater) }
        titleTextComponent = TextComponent(TextModel()).apply { createView(layoutInflater) }
        bodyTextComponent = TextComponent(TextModel()).apply {
            createView(layoutInflater)
            withTopMarginRes(R.dimen.pixel_16dp)
        }

        if (isDetailMode) {
            webViewComponent = HtmlComponent(HtmlModel()).apply {
                createView(layoutInflater)
                withTopMarginRes(R.dimen.pixel_16dp)
            }
            coursesContainer = ContainerComponent.createBox().apply {
                createView(layoutInflater)
                withTopMarginRes(R.dimen.pixel_40dp)
                withTopPaddingRes(R.dimen.pixel_40dp)
                withBottomPaddingRes(R.dimen.pixel_40dp)
                withLeftPaddingRes(R.dimen.pixel_16dp)
                withRightPaddingRes(R.dimen.pixel_16dp)
                model.setLightColor(false)
            }
            coursesLoadingPlaceholder = PlaceholderComponent.darkSpinnerPlaceholder().apply { createView(layoutInflater) }
            lessonActionCard = ActionCardComponent(ActionCardModel()).apply { createView(layoutInflater) }
            // The navigation card is inflated against the courses container's root view, so it
            // must come after coursesContainer is created.
            nextLessonNavigation = PostNavigationCardComponent(PostNavigationCardModel())
                .apply { createView(layoutInflater, coursesContainer.rootView as ViewGroup) }
            // Inflated here like the other components.
            bottomMemberAttribution = MemberAttributionCardComponent(MemberAttributionCardModel())
                .apply { createView(layoutInflater) }
            createCheerBar()
        }

        bottomBodySpacer = DividerComponent.spaceDividerFullWeight().apply { createView(layoutInflater) }
        createLocationAndDateText()
        createTags()
        createActionBar()
    }

    /**
     * Course item cards use their post title with theme coloring from the post's theme. Every
     * other card keeps the inherited title with the default light color style.
     */
    override fun onSetupTitle(titleModel: TitleModel) {
        super.onSetupTitle(titleModel)

        val card: PostCard = postCard
        if (card is CourseItemCard) {
            titleModel.setTitle(card.postTitle)
            titleModel.setColorStyle(TitleColorStyle.THEME)
            titleModel.setThemeContext(postCard.contextTheme)
        } else {
            titleModel.setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        }
    }

    val spaceId : Long
        get() = model.cardModel.owningSpaceId

    /**
     * Falls back to Course.EMPTY when the space gives no result from asSolmeBex.
     */
    val course : Course<*>
        get() = space.asSolmeBex()?.courseFeature ?: Course.EMPTY

    /**
     * Looked up again by the owning space id on every access.
     */
    val space : OwnableSpace
        get() = OwnableSpace.get(postCard.owningSpaceId)

    /**
     * Marks the action card dirty, then fetches the posts around this one. Both outcomes invoke
     * callback, so the caller always redraws. On failure retryAction holds a call that repeats
     * this fetch with the same callback.
     */
    fun loadMorePosts(callback: MNAction) {
        lessonActionCard.model.markDirty()
        NetworkPresenter.getMorePosts(
                this,
                model.cardModel.postId,
                { posts ->
                    nextPost = posts.next
                    retryAction = null
                    callback.run()
                },
                {
                    retryAction = MNAction { loadMorePosts(callback) }
                    callback.run()
                }
        )
    }

    /** A tap on the article's media opens it, like a tap on the card. */
    fun onMediaClicked() = onCardClicked()

    /** Opens the profile of the member the article is credited to. */
    fun onAttributedMemberClicked(memberId: Long) = ProfileFragment.createForUser(memberId).show()

    /** Opens a post; with hasStopSelf this screen is skipped when going back from it. */
    fun goToPost(postId: Long, hasStopSelf: Boolean = false) {
        if (hasStopSelf) {
            FragmentNavigator.getCurrentFragmentNonDialog()?.let { FragmentNavigator.configureSkipOnBack(true, it) }
        }
        // Selects the post in the content controller and navigates to it.
        ContentController.selectPostId(postId).go()
    }

    /**
     * Always false for posts that are not course items.
     */
    fun isLessonCompleted() : Boolean =
        postCard.isCourseItem && (course.isCompleted(postCard.postId) || completionForced)

    /**
     * Requires postCard to be a CourseItemCard, since the cast throws otherwise. It empties
     * coursesContainer and fills it with an optional action card, spacing dividers and a
     * navigation card for the next lesson.
     */
    fun rebuildCourseContent() {
        val card = postCard as CourseItemCard

        coursesContainer.clearChildren()

        val hostOrModerator = space.isHostOrModerator

        // The action card appears for hosts and moderators, or when completion is judged by a
        // visit, a button or a video.
        val showTransparentCard = hostOrModerator ||
                card.hasCompletionCriteria("visited", "button", "video")

        // Example: a member on an unfinished lesson with the "button" criterion gets
        // showTransparentCard and showAutoAdvance both true. That yields 10dp top padding, a
        // divider on the action card, a 40dp divider, the navigation card and a trailing 20dp
        // divider.
        val showAutoAdvance = !hostOrModerator &&
                !isLessonCompleted() &&
                "button" == card.completionCriteria

        coursesContainer.withTopPaddingRes(
            iff(
                showTransparentCard,
                R.dimen.pixel_10dp,
                R.dimen.pixel_40dp
            )
        )

        if (showTransparentCard) {
            val isCompleted = hostOrModerator || isLessonCompleted()
            val actionCardModel = ActionCardModel()
                .setTitleText(CourseHelper.getActionCardTitle(spaceId, card, nextPost))
                .setHasDivider(showAutoAdvance)
                .setThemeContext(space)
                .markIdle()

            val actionCard = ActionCardComponent(actionCardModel).setStyle(1)
            // The cases are checked in order: host, then completed, then a pending retry, then the
            // completion criterion. A failed call therefore shows a retry card only to members
            // whose lesson is not yet complete.
            when {
                hostOrModerator -> actionCardModel.setSubTitleText(MNString.fromStringRes(R.string.host_completion_subtitle))

                isCompleted -> {
                    if (nextPost.isEmpty) actionCardModel.markDisabled()
                    actionCardModel.setStateLessonCompleted(spaceId, card, nextPost)
                }

                retryAction != null -> showRetryCard()
                else -> when (card.completionCriteria) {
                    "visited" -> setLessonProgress(true) { rebuildCourseContent() }
                    "video" -> {
                        // Video lessons show a stopwatch and no button.
                        actionCardModel.setPictureResId(R.drawable.stopwatch_24)
                            .removeButton()
                        actionCard.setPictureStyle(1)
                    }
                    else -> actionCardModel.setButtonText(CourseHelper.getActionCardButtonText(spaceId, card.post))
                }
            }

            // Only an incomplete lesson gets a tap handler, which shows busy, reports completion
            // and rebuilds.
            if (!isCompleted) {
                actionCard.apply {
                    model.setOnClickHandler {
                        actionCardModel.markBusy()
                        setLessonProgress(true) {
                            rebuildCourseContent()
                        }
                    }
                }
            }

            // The new card is skipped when showRetryCard has already put lessonActionCard in the
            // container, so the reload card is not shown alongside it. It is also skipped when it
            // has neither a title nor a subtitle.
            if (!coursesContainer.hasChild(lessonActionCard) &&
                (actionCardModel.titleText.isNotBlank() || actionCardModel.subTitleText.isNotBlank())) {
                coursesContainer.addChild(actionCard)
            }
        } else {
            // With no action card to show, any open loading dialog is closed here.
            LoadingDialog.close()
        }

        if (showAutoAdvance) {
            coursesContainer.addChild(DividerComponent.spaceDivider40dp())
        } else {
            coursesContainer.addChild(DividerComponent.spaceDivider10dp())
        }

        // With no next post, the navigation card switches to style 1 and shows the course
        // completion message instead of a lesson.
        if (nextPost.isEmpty) {
            nextLessonNavigation
                .setStyle(1)
                .model.setMessage(CourseHelper.getNavigationCardCompletionMessage(spaceId, postCard.post))

            coursesContainer.addChild(nextLessonNavigation)
        } else {
            nextLessonNavigation.model
                .setPostTitle(nextPost.title)
                .setTimeUnlockedAsSubtitle(course.getPostUnlockDate(nextPost.id))

            // Locked lessons use style 1 and unlocked ones style 0, while the card shows the
            // unlock time as its subtitle.
            if (course.isLocked(nextPost.id)) {
                nextLessonNavigation.setStyle(1)
            } else {
                nextLessonNavigation.setStyle(0)
            }

            // A locked next lesson only tells when it unlocks; an unlocked one opens.
            nextLessonNavigation.model.setOnClickHandler(RoutingConsumer(this, 6))

            coursesContainer.addChild(nextLessonNavigation)
        }

        if (showAutoAdvance) coursesContainer.addChild(DividerComponent.spaceDivider20dp())

        // Marked dirty so the rebuilt children are drawn.
        coursesContainer.model.markDirty()
    }

    /**
     * Does nothing when no retry is pending. Otherwise it swaps the container's contents for the
     * shared lessonActionCard as a reload card whose tap shows busy and re-runs the failed call.
     */
    fun showRetryCard() {
        val action = retryAction ?: return
        coursesContainer.clearChildren()
        with (lessonActionCard.model) {
            setOnClickHandler {
                markBusy()
                action.run()
            }
            setTitleText(R.string.something_went_wrong_reload)
            setSubTitleText(R.string.reload)
            setHasDivider(false)
            markIdle()
            markDirty()
        }
        coursesContainer.addChild(lessonActionCard)
    }

    /**
     * Reports "completed" when autoContinue is set and "viewed" otherwise. While the call runs,
     * the existing action card shows busy, or the container is replaced by a spinner placeholder.
     * callback runs on both outcomes.
     */
    fun setLessonProgress(autoContinue: Boolean, callback: MNAction) {
        if (coursesContainer.hasChild(lessonActionCard)) {
            lessonActionCard.model.markBusy()
        } else {
            // Keep the container's current height while the spinner is shown
            coursesContainer.rootView?.apply {
                coursesLoadingPlaceholder.setCustomHeight(height)
            } ?: run {
                // Style 4 is used when the container has no view yet, so no height can be
                // measured.
                coursesLoadingPlaceholder.setStyle(4)
            }
            coursesContainer.clearChildren()
            coursesContainer.addChild(coursesLoadingPlaceholder)
        }
        course.markProgress(this,
            postCard.postId,
            if (autoContinue) { "completed" } else { "viewed" },
            {
                if (autoContinue) completionForced = true
                retryAction = null
                callback.run()
            },
            {
                // The retry repeats the same report with the same autoContinue value and callback.
                retryAction = MNAction { setLessonProgress(autoContinue, callback) }
                callback.run()
            }
        )
    }
}
