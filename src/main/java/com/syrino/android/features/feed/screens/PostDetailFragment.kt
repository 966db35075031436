/*
 * Shows one post and its comment thread in a scrolling list, with a comment composer as the
 * footer, either as a popup screen or embedded in a space or event page. The factory methods pack
 * the PostCard and launch options into the arguments. onSetupComponents reads them, builds a
 * PostDetail, wires the adapter, the title menu and the composer, then fetches comments; once they
 * arrive, goScrollToComment acts on the scroll or new-comment option. The composer edits whatever
 * DraftComment.current() returns: every start, edit and reply path first passes through
 * confirmDiscardDraft, and commitDraftComment saves the draft. Event bus subscriptions, one for
 * the view and one per comment row, re-apply the membership touch gate when the user joins or
 * leaves the owning space.
 */
package com.syrino.android.features.feed.screens

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.models.utils.MoreMenuResult
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.events.Event
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.inflater
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.features.content.posts.events.PostUpdatedEvent
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.course.CourseHelper
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.detail.comments.components.CommentPagerModel
import com.syrino.android.features.detail.comments.components.CommentReplyComponent
import com.syrino.android.features.detail.comments.components.CommentReplyModel
import com.syrino.android.features.detail.data.CommentItem
import com.syrino.android.features.detail.data.CommentPagerItem
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.detail.data.ContentItem
import com.syrino.android.features.feed.cards.BaseCardModel
import com.syrino.android.features.feed.components.PostCardCompositeModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedBinder
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.features.flexspaces.api.SolmeBexCommentedPageVisibilityChangedEvent
import com.syrino.android.features.flexspaces.api.UserJoinedSpaceEvent
import com.syrino.android.features.flexspaces.api.UserLeftSpaceEvent
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.models.FragmentModel
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.recycler.ComponentBinderGroup
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PostDetailFragment : FullComponentFragment(), OnFragmentBackListener, FeedScreenHost, DisableSpaceContext {
    companion object {
        @JvmStatic
        fun create(model: PostCard,
                   scrollToCommentId: Long): PostDetailFragment = PostDetailFragment().apply {
            // Reuses any arguments Bundle already present, else makes a new one; each map entry is
            // stored with putSerializable, so the Long and Boolean options are boxed.
            val args = arguments ?: Bundle()
            linkedMapOf<String, Serializable>(
                "card_model" to model,
                "scroll_to_comment" to scrollToCommentId,
            ).forEach { (key, value) -> args.putSerializable(key, value) }
            arguments = args
        }

        /**
         * Overload chosen by the second argument's type: a Long selects the scroll-to-comment
         * variant above, a Boolean selects this one.
         */
        @JvmStatic
        fun create(model: PostCard,
                   startNewComment: Boolean): PostDetailFragment = PostDetailFragment().apply {
            val args = arguments ?: Bundle()
            linkedMapOf<String, Serializable>(
                "card_model" to model,
                "start_new_comment" to startNewComment,
            ).forEach { (key, value) -> args.putSerializable(key, value) }
            arguments = args
        }

        /**
         * The for_space_page flag turns off popup navigation, enables nested scrolling, skips
         * attaching the title bar, and makes onResume announce the commented page when comments
         * are enabled.
         */
        @JvmStatic
        fun createForSpacePage(model: PostCard): PostDetailFragment = PostDetailFragment().apply {
            val args = arguments ?: Bundle()
            linkedMapOf<String, Serializable>(
                "card_model" to model,
                "for_space_page" to true,
            ).forEach { (key, value) -> args.putSerializable(key, value) }
            arguments = args
        }

        /**
         * Same embedded behaviour as the space page variant, keyed by for_event_page instead.
         */
        @JvmStatic
        fun createForEventPage(model: PostCard): PostDetailFragment = PostDetailFragment().apply {
            val args = arguments ?: Bundle()
            linkedMapOf<String, Serializable>(
                "card_model" to model,
                "for_event_page" to true,
            ).forEach { (key, value) -> args.putSerializable(key, value) }
            arguments = args
        }
    }

    /**
     * Both are assigned in onSetupComponents; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerAdapter: PostDetailAdapter
    lateinit var postDetail: PostDetail
    /**
     * Filled from the start_new_comment argument and consulted by goScrollToComment only when no
     * scroll target was given.
     */
    var startNewComment: Boolean = false
    /**
     * Set at the start of every commit; in the code here it is cleared only by one of the
     * callbacks handed to validateDraftMentions.
     */
    var committingDraft: Boolean = false
    var isLoading: Boolean = false
    val composer: ComposerBarComponent by lazy { ComposerBarComponent(ComposerBarModel()) }
    /**
     * Falls back to PostCard.create() when the argument is absent; the cast throws if a
     * non-PostCard value was stored under card_model.
     */
    val postCard: PostCard by lazy {
        getArgumentSafe<Serializable>("card_model", PostCard.create()) as PostCard
    }
    val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }
    /**
     * Computed once on first access from the recycler's on-screen rectangle, so later layout
     * changes are not reflected.
     */
    val recyclerHeight: Int by lazy {
        val bounds = Rect()
        recyclerComponent.recycler.getGlobalVisibleRect(bounds)
        bounds.bottom - bounds.top
    }
    /**
     * Corner style 1 with the dark colour style; the right-hand more icon is added later in
     * onSetupComponents.
     */
    override val hostTitle: TitleModel = TitleModel.createFor(this).apply {
        setCornerStyle(1)
        setColorStyle(TitleColorStyle.DEFAULT_DARK)
    }
    /**
     * Passed as the host context when opening the root more menu.
     */
    override val hostContext get() = 10
    /**
     * Only the standalone screen uses popup navigation; both embedded modes return false.
     */
    override fun isPopupNavigation(): Boolean = !isForSpacePage && !isForEventPage
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    /**
     * -1 means no target, which both goScrollToComment and the comment highlight test for.
     */
    var scrollToCommentId: Long = -1
    var membersNotMentionedDialogTag: String? = null
    private var composerRequestId: String = ""
    /**
     * Keyed by request ID; registering an ID again replaces its handler, and a handler is removed
     * after its first delivery.
     */
    private var fragmentResultHandlers: MutableMap<String, MNBiConsumer<String, Serializable?>> = mutableMapOf()

    /**
     * A dirty draft makes confirmDiscardDraft show a dialog and return false; choosing continue
     * resets the composer and calls this method again, which then finds a clean draft and
     * proceeds.
     */
    fun startNewComment() {
        if (!confirmDiscardDraft { startNewComment() }) return
        DraftComment.create(postDetail.postId)
        composer.apply {
            model.markDirty()
            focus()
        }
        // Unlike edit and reply, the label refresh here is deferred by 300 ms rather than run at
        // once.
        runWithDelay({ refreshComposerState() }, 300)
    }

    /**
     * Edit path: loads the comment into the draft, sets editing labels, then after 500 ms focuses
     * the composer and scrolls the edited comment into view.
     */
    fun startEditingComment(comment: Comment) {
        if (!confirmDiscardDraft { startEditingComment(comment) }) return
        DraftComment.edit(postDetail.postId, comment)
        refreshComposerState()
        composer.model.markDirty()
        runWithDelay({
            composer.focus()
            scrollToComment(comment.id)
        }, 500)
    }

    /** An update of this post rebinds the comment's actions. */
    fun handleEvent(event: Event, onPostUpdated: MNAction) {
        // Events for other posts, or of other types, are ignored.
        if (event is PostUpdatedEvent && event.feedData.postId == postDetail.postId) onPostUpdated.run()
    }

    /**
     * Reply path: the draft targets the given comment, so refreshComposerState shows the reply-to
     * label and hint before the list scrolls to that comment.
     */
    fun startReplyToComment(comment: Comment) {
        if (!confirmDiscardDraft { startReplyToComment(comment) }) return
        DraftComment.createReply(postDetail.postId, comment)
        refreshComposerState()
        composer.apply {
            model.markDirty()
            focus()
        }
        runWithDelay({ scrollToComment(comment.id) }, 500)
    }

    /**
     * Clears the shared draft, then resets labels, focus and rendering so the composer shows an
     * empty new-comment state.
     */
    fun resetComposer() {
        DraftComment.clear()
        refreshComposerState()
        composer.clearFocus()
        composer.renderAndPopulate()
    }

    fun commitDraftComment(validateMentions: Boolean, afterValidate: MNAction) {
        Timber.d("Committing Draft Comment...")
        committingDraft = true
        // Captured once so validation and saving work on this draft even though the getter reads
        // the shared current draft each time.
        val currentDraft = currentDraft
        // Position of the comment the draft refers to, looked up by its originalId and handed to
        // the save action.
        val draftIndex = postDetail.findCommentIndex(currentDraft.originalId)
        // Once the mentions are valid the draft is saved; the saved callback redraws, scrolls and resets.
        val afterInsert = app.feed.actions2.CommitDraftAction(this, currentDraft, draftIndex, afterValidate)
        // The commit button passes true; the fragment-result path passes false, after the user has
        // already confirmed.
        if (validateMentions) {
            Timber.d("Validating At-Mentions...")
            postDetail.validateDraftMentions(
                this, currentDraft, afterInsert,
                { committingDraft = false },
                { })
        } else {
            Timber.d("Skipping At-Mention Validation...")
            MNCallback.safeInvoke(afterInsert)
        }
    }

    // Returns true when there is no unsaved draft; otherwise asks before discarding it.
    fun confirmDiscardDraft(onContinueClick: MNAction?): Boolean {
        // A false return tells the caller to stop; the dialog then either resets and runs
        // onContinueClick, or refocuses the composer. On a clean draft the composer is still
        // reset, but onContinueClick is not run here because the caller continues itself.
        return if(currentDraft.isDirty) {
            DialogUtil.showDraftDirtyDiscardDialog(
                {
                    resetComposer()
                    MNCallback.safeInvoke(onContinueClick)
                },
                { composer.focus() })
            false
        } else {
            resetComposer()
            true
        }
    }

    override fun onBack(onContinueBack: MNAction?) {
        // Back proceeds at once on a clean draft; on a dirty one the dialog's continue choice runs
        // onContinueBack instead, so it runs at most once.
        if(confirmDiscardDraft(onContinueBack)) {
            MNCallback.safeInvoke(onContinueBack)
        }
    }

    override fun onMainFragmentResume() {
        super.onMainFragmentResume()
        CourseHelper.refreshCourseAfterAppResume(this, postCard)
    }

    override fun onPause() {
        // Paired with onResume, which turns the top bar overlay back on only for contrast style 1.
        FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(false)
        // Focus is dropped 500 ms later rather than during the pause itself.
        AppUtil.runAfterDelay(500) { composer.clearFocus() }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (postCard.contrastStyle == 1) {
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(true)
        }
        // Sent on the fragment's own lifecycleScope, and only in embedded mode with comments
        // enabled.
        if ((isForSpacePage || isForEventPage) && postCard.commentsEnabled) {
            lifecycleScope.launch { eventBus.send(SolmeBexCommentedPageVisibilityChangedEvent(true)) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Collection runs while the view is at least STARTED and restarts with a fresh
        // subscription each time it starts again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                eventBus.subscribe().collect { event ->
                    // Membership changes alter what the composer and comments may do
                    val action = MNAction {
                        updateComposerTouch()
                        recyclerAdapter.notifyDataSetChanged()
                    }
                    when(event) {
                        is PostUpdatedEvent -> {
                            val postType = postCard.postType
                            // Only event-type posts reload their card on update; isEqualAny
                            // matches either of the two type strings.
                            if (event.feedData.postId == postCard.postId && postType.isEqualAny("event", "event_page")) {
                                postCard.refresh(this@PostDetailFragment, { recyclerAdapter.notifyDataSetChanged() }, { })
                            }
                        }
                        is UserJoinedSpaceEvent -> {
                            if (event.spaceId == postCard.owningSpaceId) {
                                action.run()
                            }
                        }
                        is UserLeftSpaceEvent -> {
                            if (event.spaceId == postCard.owningSpaceId) {
                                action.run()
                            }
                        }
                    }
                }
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onFragmentResult(requestId: String, result: Serializable?) {
        // Only a true Boolean for the composer's request commits: the composer is marked busy and
        // the draft saved without mention checks. Any other result for that ID falls through to
        // the handler map.
        if (composerRequestId == requestId && (result as? Boolean) == true) {
            composer.model.markBusy()
            commitDraftComment(false) { resetComposer() }
        } else if (fragmentResultHandlers.containsKey(requestId)) {
            Timber.d("Forwarding Request Result [$requestId] to Registered Handler")
            MNCallback.safeInvoke(fragmentResultHandlers[requestId], requestId, result)
            // Removed after one call, so each registered handler is one-shot.
            fragmentResultHandlers.remove(requestId)
        }
    }

    override fun onSetupComponents() {
        // Options default to false and -1 when the arguments lack them.
        startNewComment = getArgumentSafe("start_new_comment", false)
        scrollToCommentId = getArgumentSafe("scroll_to_comment", -1L)
        // The scroll target is given to PostDetail along with the card.
        postDetail = PostDetail(postCard, scrollToCommentId)
        recyclerAdapter = PostDetailAdapter()
        recyclerComponent.model.apply {
            adapter = recyclerAdapter
            layoutManager = this@PostDetailFragment.layoutManager
            setSwipeToRefreshEnabled(false)
            // Nested scrolling only when the screen is embedded in a page that scrolls.
            enableNestedScrolling = isForSpacePage || isForEventPage
        }
        composer.model.apply {
            spaceId = postCard.owningSpaceTag.id
            setHashtagField(HashtagField.DESCRIPTION)
            setHashtagEntityType(HashtagEntityType.COMMENT)
            setDraftRepositoryKey(DraftComment.draftRepositoryKey)
            // The composer is hidden (gone) when comments are disabled on the post.
            setThemeContext(postCard.contextTheme)
                .toggleGone(!postDetail.commentsEnabled)
                .setContrastStyle(postCard.contrastStyle)
                .setOnAttachImageClickListener(app.activityresult.ImageAttachmentClickHandler.INSTANCE as MNBiConsumer<ComposerBarModel, com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.features.media.data.LocalFileInfo>>)
                .setOnAttachFileClickListener(app.feed.actions2.MultiActionConsumer(this@PostDetailFragment, 1) as MNBiConsumer<ComposerBarModel, com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.features.media.data.LocalFileInfo>>)
                .setOnAttachGifClickListener(app.feed.actions2.ComposerBiConsumer(this@PostDetailFragment, 0) as MNBiConsumer<ComposerBarModel, com.syrino.android.app.callbacks.MNConsumer<com.syrino.android.features.media.data.ExternalFileInfo>>)
                .setOnCancelClickListener { confirmDiscardDraft { resetComposer() } }
                .setOnCommitClickListener { commitDraftComment(true) { resetComposer() } }
            // Sets labels and the membership gate for whatever draft already exists, for example
            // one kept from an earlier visit.
            refreshComposerState()
        }
        hostTitle.apply {
            setPrimaryLeftDefault(this@PostDetailFragment)
            // The more icon is skipped only for a course item with comments disabled; any
            // non-course post gets it.
            if (postCard.isNotCourseItem || postCard.commentsEnabled) {
                // The debouncer keeps rapid taps from opening several menus.
                setPrimaryRightIcon(R.drawable.more_24, MNDebouncer().debouncedConsumer {
                    DialogUtil.showRootMoreMenu(viewContext, postCard, hostContext) {
                        // Delete deletes the post, whose result (7) closes the screen; Edit opens the post's composer; other choices refresh it
                        if (it.menuAction == MoreMenuResult.DELETE_POST.menuAction) app.dialog.actions.DeletePostAction(postCard, java.util.concurrent.atomic.AtomicInteger(), actions.CallbackConsumer(this@PostDetailFragment, 7)).run()
                        else if (it.menuAction == MoreMenuResult.EDIT_POST.menuAction) actions.CallbackConsumer(this@PostDetailFragment, 7).accept(it)
                        else recyclerAdapter.notifyDataSetChanged()
                    }
                })
            }
        }
        // The title bar is attached only in standalone mode; embedded pages provide their own.
        if (!isForSpacePage && !isForEventPage) {
            TitleComponent(hostTitle).attachToFragment(this)
        }
        addBodyComponent(recyclerComponent)
        // Style 1 makes each scroll put the top bar over the container, style 2 takes it off;
        // other styles install no listener.
        if (postCard.contrastStyle.isEqualAny(1, 2)) {
            val onImageBackground = postCard.contrastStyle == 1
            recyclerComponent.model.setOnScrollListener { _, _, _ ->
                FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(onImageBackground)
            }
        }
        addFooterComponent(composer)
        if (postDetail.commentsEnabled) {
            // On success the list is redrawn and the launch option is applied; the failure
            // callback does nothing.
            postDetail.fetchComments(this, {
                recyclerAdapter.notifyDataSetChanged()
                goScrollToComment()
            }, { })
        }
    }

    // Non-members get a touch gate on the composer and the comment action bars
    private fun createMembershipGate(): MNResult<Boolean>? {
        // Null for members, so no gate is set; for non-members the result reads membership at call
        // time, and so turns false once the user joins.
        val owningSpace = postCard.owningSpaceTag
        return if (owningSpace.isMember) null else MNResult { !owningSpace.isMember }
    }

    /**
     * Three states: editing shows the editing label and a checkbox commit icon; reply shows the
     * reply-to label and reply hint; a new comment shows no label and the comment hint.
     */
    fun refreshComposerState() {
        composer.model.apply {
            analyticsContext.setScreenName("comment")
            if (currentDraft.isEditing) {
                setContextTextRes(R.string.editing_comment)
                clearHintText()
                setCommitButtonIconRes(R.drawable.checkbox_fill_selected_24)
            } else {
                if (currentDraft.isReply) {
                    setContextText(ContextResolver.getString(this@PostDetailFragment, R.string.reply_to_template,
                        currentDraft.replyingToName))
                    setHintTextRes(R.string.reply_hint_ellipsis)
                } else {
                    clearContextText()
                    setHintTextRes(R.string.comment_hint_ellipsis)
                }
                setCommitButtonIconRes(R.drawable.arrow_boxed_up_24)
            }
        }
        // Ends by recomputing the membership gate, which also marks the model dirty for redraw.
        updateComposerTouch()
    }

    fun updateComposerTouch() {
        composer.model.apply {
            onTouch = createMembershipGate()
            markDirty()
        }
    }

    /** Redraws the post and the composer gate, e.g. after the user joined the owning space. */
    fun reloadPost() {
        updateComposerTouch()
        recyclerAdapter.notifyDataSetChanged()
    }

    /**
     * Reads the shared draft on every access, so it always reflects the latest create, edit or
     * clear.
     */
    val currentDraft: DraftComment get() = DraftComment.current()

    /**
     * The body never scrolls itself; scroll checks below defer to the recycler first, then to the
     * superclass.
     */
    override fun canBodyScroll(): Boolean = false

    /**
     * Direction 1 asks about scrolling down, -1 about scrolling up.
     */
    override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1) || super.canScrollDown()

    override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1) || super.canScrollUp()

    /**
     * Swipe-to-dismiss is blocked while the draft has unsaved changes; assignments are ignored.
     */
    override var canSwipeToDismiss: Boolean
        get() = !currentDraft.isDirty
        set(value) {}

    override fun registerHostFragmentResultHandler(requestId: String, callback: MNBiConsumer<String, Serializable?>) {
        Timber.d("Registering Fragment Result Handler: $requestId")
        fragmentResultHandlers[requestId] = callback
    }

    override fun setHostBackgroundColor(@ColorInt color: Int) {
        withContainerBackgroundColor(color)
        // A zero scroll re-fires the scroll listener, so the top bar overlay is re-applied against
        // the new background.
        recyclerComponent.recycler.onScrolled(0, 0)
    }

    override fun setHostBackgroundImage(url: String) {
        withContainerBackgroundImage(url)
        recyclerComponent.recycler.onScrolled(0, 0)
    }

    /**
     * Nothing to refresh here; the callback completes immediately.
     */
    override fun refreshBranding(onComplete: MNAction) { onComplete.run() }

    override fun refreshHostTitle() { hostTitle.markDirty() }

    /**
     * Re-read from the arguments on every access rather than cached.
     */
    val isForEventPage: Boolean get() = getArgumentSafe("for_event_page", false)

    val isForSpacePage: Boolean get() = getArgumentSafe("for_space_page", false)

    override fun onCreateFragmentModel(): FragmentModel = super.onCreateFragmentModel()
        .attachField("field:post_card", postCard)

    override fun toggleHostScrollIntercept(enable: Boolean) = recyclerComponent.toggleTouchIntercept(enable)

    // Runs once the comments are loaded, honouring the launch arguments
    fun goScrollToComment() {
        // Deferred until the view has processed pending work; a scroll target takes priority, so
        // startNewComment runs only when none was given.
        post {
            if (scrollToCommentId != -1L) {
                scrollToComment(scrollToCommentId)
            } else if (startNewComment) {
                startNewComment()
            }
        }
    }

    /**
     * Maps the ID to a list position through postDetail, then scrolls there after 100 ms.
     */
    fun scrollToComment(commentId: Long) = scrollToPosition(postDetail.findCommentIndex(commentId))

    fun scrollToPosition(index: Int) {
        runWithDelay({ layoutManager.smoothScrollToPosition(recyclerComponent.recycler, null, index) }, 100)
    }

    /**
     * Maps each PostDetail item to a component: 0 is the post card, 1 a comment, 2 a pager row, 3
     * a reply prompt; an unknown item gets -1 and an UnimplementedComponent.
     */
    inner class PostDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var cardBinder: ComponentBinder<FeedCard>
        /**
         * At most one event subscription per comment component; weak keys let components that are
         * no longer referenced drop out of the map.
         */
        private val commentJobs = java.util.WeakHashMap<CommentComponent, Job>()
        init {
            val binders = ComponentBinderGroup<FeedCard>()
            FeedBinder.registerPostBinders(this@PostDetailFragment, binders)
            // Fails with a NullPointerException if no registered binder accepts this post card.
            cardBinder = binders.findBinder(postCard)!!
        }

        override fun getItemViewType(position: Int): Int {
            return when(postDetail.get(position)) {
                is ContentItem -> 0
                is CommentItem -> 1
                is CommentPagerItem -> 2
                is CommentReplyItem -> 3
                else -> -1
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when(viewType) {
                // The card component is given the post card and this fragment as its feed host
                // before its view is created.
                0 -> cardBinder.createComponent().apply {
                    (model as? PostCardCompositeModel<*, *>)?.setCardModelAsPostCard(postCard)
                    (model as? BaseCardModel<*, *>)?.feedHost = this@PostDetailFragment
                    createView(parent.inflater, parent)
                }.wrapInVH()
                1 -> CommentComponent(CommentModel()).apply { createView(parent.inflater, parent) }.wrapInVH()
                2 -> CommentPagerComponent(CommentPagerModel()).apply { createView(parent.inflater, parent) }.wrapInVH()
                3 -> CommentReplyComponent(CommentReplyModel()).apply { createView(parent.inflater, parent) }.wrapInVH()
                else -> UnimplementedComponent.create().apply { createView(parent.inflater, parent) }.wrapInVH()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val vHolder = (holder as ComponentViewHolder<*>)
            val item = postDetail.get(position)
            if (item is ContentItem) {
                cardBinder.populateComponent(vHolder.component, postDetail.card)
                vHolder.component.renderAndPopulate()
            } else if (item is CommentItem) {
                val comment = (vHolder.component as CommentComponent)
                // Cancels the previous subscription before rebinding, so a recycled row never
                // collects events twice.
                commentJobs.remove(comment)?.cancel()
                commentJobs[comment] = comment.lifecycleScope.launch {
                    repeatOnLifecycle(Lifecycle.State.STARTED) {
                        eventBus.subscribe().collect {
                            if (it is UserJoinedSpaceEvent || it is UserLeftSpaceEvent) {
                                bindCommentActions(comment)
                            }
                        }
                    }
                }
                comment.model.apply {
                    setComment((postDetail[position] as CommentItem).comment)
                    setThemeContext(postDetail.card.contextTheme)
                    // Highlights only the comment whose ID equals the launch scroll target.
                    toggleHighlight(comment.model.comment.id == scrollToCommentId)
                    setOnAttributionClickListener { }
                    setOnCheerIconClickListener { app.actions2.ConsumerAction(comment.model, this@PostDetailFragment, comment, 2).accept(it) }
                    setOnReplyIconClickListener(app.feed.actions2.CommentReplyConsumer(comment.model, this@PostDetailFragment, this@PostDetailAdapter, comment, 0) as com.syrino.android.app.callbacks.MNConsumer<CommentModel>)
                    setOnReplyClickListener { startReplyToComment(comment.model.comment) }
                    setOnMediaClickListener(app.callbacks.CardClickListener(comment.model, 9) as com.syrino.android.app.callbacks.MNConsumer<CommentModel>)
                    setOnOptionsClickListener { startEditingComment(comment.model.comment) }
                    bindCommentActions(comment)
                }
            } else if (item is CommentPagerItem) {
                (vHolder.component as CommentPagerComponent).apply {
                    val pager = this@PostDetailFragment.postDetail[position] as CommentPagerItem
                    model.apply {
                        setStyle(this@PostDetailFragment.postDetail.card.contrastStyle)
                        setThemeContext(this@PostDetailFragment.postDetail.card.contextTheme)
                        setCount(pager.count)
                        setDepth(pager.depth)
                        setDirection(pager.direction)
                        // A click redraws the whole list, whose items are read from postDetail.
                        setOnClickHandler { notifyDataSetChanged() }
                    }
                    renderAndPopulate()
                }
            } else if (item is CommentReplyItem) {
                (vHolder.component as CommentReplyComponent).apply {
                    val reply = this@PostDetailFragment.postDetail[position] as CommentReplyItem
                    model.apply {
                        setThemeContext(this@PostDetailFragment.postDetail.card.contextTheme)
                        setStyle(postDetail.card.contrastStyle)
                        setCurrentUserAvatar()
                        setDepth(reply.depth)
                        setText(reply.buildText())
                        setOnClickHandler { startReplyToComment(reply.targetComment) }
                    }
                    renderAndPopulate()
                }
            } else {
                // Logs the unexpected item's class and renders the component as is.
                Timber.w("Unknown Item Type: ${postDetail[position]::class.java.canonicalName}")
                vHolder.component.renderAndPopulate()
            }
        }

        /**
         * The row count comes straight from postDetail, so it changes whenever comments are
         * fetched or expanded there.
         */
        override fun getItemCount(): Int = postDetail.getDetailItemsCount()

        /**
         * Re-applies the membership gate to the comment's action bar; called on bind and again on
         * every join or leave event.
         */
        fun bindCommentActions(comment: CommentComponent) {
            comment.model.apply {
                onActionBarClickHandler = createMembershipGate()
                markDirty()
            }
        }
    }
}
