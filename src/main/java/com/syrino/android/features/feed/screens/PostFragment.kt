/*
 * Hosts the popup composer that creates or edits a quick post, question or poll. The draft lives
 * in DraftRepository under a key from the fragment arguments: the companion factories store the
 * draft and key before the fragment is shown, and every read of draftPost goes back to the
 * repository. Title menu picks, attachment callbacks and saveDraft replace the stored draft, then
 * mark the tag, composer and toolbar models dirty so they redraw. Submitting runs
 * confirmAndSubmit, which may first show a notify-all dialog, then submitPost, which shows a
 * loading dialog until Feed.createOrSavePost calls back.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import androidx.annotation.IntDef
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponentModel
import com.syrino.android.features.content.posts.dialogs.NotifyAllDialog
import com.syrino.android.features.content.shared.AttributionComponent
import com.syrino.android.features.content.shared.AttributionModel
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.TagModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.models.MiveRoCard
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.utils.sendNavigationCommand
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import kotlinx.coroutines.launch

class PostFragment : FullComponentFragment(), OnFragmentBackListener, DisableSpaceContext {
    /**
     * Source-only int definition limiting annotated Int values to the eight constants below,
     * numbered 0 to 7.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        CreateMenuChoice.QUICK_POST,
        CreateMenuChoice.QUESTION,
        CreateMenuChoice.EVENT,
        CreateMenuChoice.ARTICLE,
        CreateMenuChoice.POLL,
        CreateMenuChoice.MULTIPLE_CHOICE,
        CreateMenuChoice.HOT_COLD,
        CreateMenuChoice.PERCENTAGE
    )
    annotation class CreateMenuChoice {
        companion object {
            const val QUICK_POST = 0
            const val QUESTION = 1
            const val EVENT = 2
            const val ARTICLE = 3
            const val POLL = 4
            const val MULTIPLE_CHOICE = 5
            const val HOT_COLD = 6
            const val PERCENTAGE = 7
        }
    }

    /**
     * The fragment keeps one instance of each component; later code changes the models in place
     * and calls markDirty on them rather than building new components.
     */
    val attributionComponent = AttributionComponent(AttributionModel())
    val composerComponent = ComposerComponent(ComposerComponentModel())
    val composerToolbarComponent = ComposerToolbarComponent(ComposerToolbarComponentModel())
    val titleComponent = TitleComponent(TitleModel())
    var isFullScreenDismissed = false
    val tagComponent = TagComponent(TagModel())
    /**
     * Read once, when the fragment instance is constructed, from the current network's feature
     * flags, and handed to the toolbar in onSetupComponents.
     */
    private val videoPostEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.POST_NATIVE_VIDEO)

    /**
     * Arguments are read lazily because the factories attach the Bundle only after construction.
     * An empty string is passed as the fallback for a missing key.
     */
    private val draftRepositoryKeyLazy =
        lazy { getArgumentSafe("draft_repository_key", String.empty()) }
    /**
     * Only fromPostCard sets this argument. For new drafts the fallback card built from empty
     * FeedData supplies the theme and contrast style used in onSetupComponents.
     */
    private val currentPostCardLazy = lazy { getArgumentSafe("current_post_card", PostCard(FeedData())) }
    /**
     * Only the create factories set this. A fragment from fromPostCard falls back to false, so
     * editing never navigates after saving.
     */
    val navigateAfterCreationLazy = lazy { getArgumentSafe("navigate_after_creation", false) }

    /**
     * Compared against the request id in onFragmentResult. While it is empty, only a result with
     * an empty request id is handled.
     */
    var resultRequestKey = String.empty()
    /**
     * Set to true only after a successful submit, which makes isDirty false and lets onBack exit
     * without any prompt.
     */
    var suppressDirty = false

    override fun isPopupNavigation(): Boolean = true

    /**
     * Looked up in the repository on every access rather than cached, so saveDraft replacing the
     * entry is seen at once. When the key is missing or holds another draft type, it falls back to
     * DraftMiveRo.create().
     */
    val draftPost: DraftPost<out PostCard>
        get() = (DraftRepository.get(getDraftRepositoryKey()) as? DraftPost<out PostCard>)
            ?: DraftMiveRo.create()

    /**
     * Only a DraftMiveRo can report a background image; any other draft type counts as having
     * none. With an image, attribution uses FEED_DARK and the tag contrast is 1; without one,
     * FEED_LIGHT and 0. The composer's set and remove background callbacks call this.
     */
    fun applyContrastStyle() {
        val hasBackgroundImage = (draftPost as? DraftMiveRo)?.hasBackgroundImage ?: false

        attributionComponent.model.apply {
            style = when (hasBackgroundImage) {
                true -> AttributionModel.Style.FEED_DARK
                false -> AttributionModel.Style.FEED_LIGHT
            }
            markDirty()
        }

        tagComponent.model.apply {
            contrastStyle = if (hasBackgroundImage) 1 else 0
            markDirty()
        }
    }

    /**
     * Runs during setup and after every saveDraft, so a draft replaced by a type switch still gets
     * a space tag. Each draftPost reference here reads the repository again.
     */
    fun updateTags() {
        // Add a default owning space tag when the draft has none.
        if (!draftPost.hasOwningSpaceTag) {
            draftPost.addTag(Tag.create())
        }

        tagComponent.model.apply {
            tags = draftPost.tagsList
            markDirty()
        }
    }

    /**
     * The notify-all dialog is shown only for a new post whose owning space tag is not empty and
     * whose user is host or moderator. submitPost then runs from the dialog callback. In every
     * other case it runs at once. The title's right button and a true fragment result both start
     * here.
     */
    fun confirmAndSubmit() {
        val owningSpaceTag = draftPost.owningSpaceTag
        if (owningSpaceTag.isNotEmpty
            && owningSpaceTag.isHostOrModerator
            && !draftPost.isEditing
        ) {
            NotifyAllDialog.createForSpace(owningSpaceTag) {
                submitPost()
            }.show()
        } else {
            submitPost()
        }
    }

    /** A post type picked from the title menu: the draft switches type, or the event/article editor opens. */
    private fun onPostTypeChosen(choice: Int) {
        // The choice is the string resource id of the picked menu entry, not a CreateMenuChoice
        // constant. Quick post and question both rebuild the current draft as a DraftMiveRo, with
        // type "tip" or "poll". Event and article leave the draft untouched and open a web editor
        // in the draft's space, falling back when needed. Poll opens a second menu whose pick goes
        // to onPollTypeChosen. Any other id does nothing.
        when (choice) {
            R.string.add_quick_post -> {
                titleComponent.model.updateTitle(R.string.quick_post_down_arrow).markDirty()
                saveDraft(DraftMiveRo.create(draftPost, "tip"))
            }
            R.string.ask_question -> {
                titleComponent.model.updateTitle(R.string.ask_question_down_arrow).markDirty()
                saveDraft(DraftMiveRo.create(draftPost, "poll"))
            }
            R.string.create_event -> WebUiNavigator.inNetwork().createEvent(draftPost.owningSpaceTagWithFallback).show()
            R.string.create_article -> WebUiNavigator.inNetwork().createArticle(draftPost.owningSpaceTagWithFallback).show()
            R.string.create_poll_arrow -> DialogUtil.showCreatePollMenuDialog(draftPost, MNConsumer { onPollTypeChosen(it) })
        }
    }

    /** A poll kind picked from the poll menu: the draft becomes a poll of that kind. */
    private fun onPollTypeChosen(choice: Int) {
        // Maps the picked resource id to an arrow title and a poll type string. For example,
        // hot_cold_poll gives hot_cold_poll_arrow and "continuous". Any other id returns before
        // the title or the draft is touched.
        val (title, pollType) = when (choice) {
            R.string.multiple_choice_poll -> R.string.multiple_choice_poll_arrow to "list"
            R.string.hot_cold_poll -> R.string.hot_cold_poll_arrow to "continuous"
            R.string.percentage_poll -> R.string.percentage_poll_arrow to "percentage"
            else -> return
        }
        titleComponent.model.updateTitle(title).markDirty()
        saveDraft(DraftPoll.create(draftPost, pollType))
    }

    /** Closes the full-screen container this popup screen is shown in. */
    fun dismiss() = FullScreenContainerDialog.dismissIfShowing()

    /**
     * isEditing and the owning space tag are read before the request starts, so the success
     * callback uses the values from submit time. On success the loading dialog closes, dirtiness
     * is suppressed, a new post may navigate to its space, and the screen is dismissed. On failure
     * only the loading dialog closes, so the screen stays open with the draft.
     */
    fun submitPost() {
        LoadingDialog.showDark()
        val isEditing = draftPost.isEditing
        val spaceId = draftPost.owningSpaceTag
        Feed.createOrSavePost(
            this,
            draftPost,
            {
                LoadingDialog.close()
                // The post went through, so leaving must not prompt about unsaved changes
                suppressDirty = true
                if (!isEditing && navigateAfterCreationLazy.value) {
                    sendNavigationCommand(NavigateToSpace(spaceId.id))
                }
                dismiss()
            },
            { LoadingDialog.close() }
        )
    }

    /**
     * The checks run in this order: a clean draft exits, a poll exits, an already submitted post
     * exits, and a dirty DraftMiveRo gets the save-or-revert dialog, which continues back
     * afterwards. A clean new DraftMiveRo first calls deleteDraftMiveRo with its question flag. A
     * null onContinueBack just skips the continuation.
     */
    override fun onBack(onContinueBack: MNAction?) {
        // When the draft is not dirty, allow the user to navigate back
        if (!draftPost.isDirty) {
            if (!draftPost.isEditing) (draftPost as? DraftMiveRo)?.let {
                DraftMiveRo.deleteDraftMiveRo(it.hasQuestionTag())
            }
            onContinueBack?.run()
            return
        }

        (draftPost as? DraftPoll)?.let {
            // Polls never get the save-or-revert prompt
            onContinueBack?.run()
            return
        }

        if (suppressDirty) {
            onContinueBack?.run()
            return
        }

        // Offer to save or revert an unsaved quick post draft
        (draftPost as? DraftMiveRo)?.let {
            DialogUtil.showSaveOrRevertPostDraftDialog(it) {
                onContinueBack?.run()
            }
        } ?: onContinueBack?.run()
    }

    /**
     * Reports the draft's dirty state unless a successful submit has set suppressDirty. Assigning
     * to it has no effect.
     */
    override var isDirty: Boolean
        get() = draftPost.isDirty && !suppressDirty
        set(value) {}

    /**
     * The draft's cancelRequest is called before the superclass teardown runs.
     */
    override fun onDestroy() {
        draftPost.cancelRequest()
        super.onDestroy()
    }

    /**
     * Swiping to dismiss is blocked while the composer reports open suggestions. That query is
     * wired in onSetupComponents to ask the toolbar model, and a null callback counts as not
     * showing.
     */
    override var canSwipeToDismiss: Boolean
        get() = !(composerComponent.model.isShowingSuggestions?.run() ?: false)
        set(value) {}

    /**
     * Only the result whose id matches resultRequestKey is handled. Its value is expected to be a
     * Boolean, and true starts confirmAndSubmit.
     */
    override fun onFragmentResult(
        requestId: String,
        result: Serializable?
    ) {
        if (requestId == resultRequestKey) {
            if (result as Boolean) confirmAndSubmit()
        }
    }

    /**
     * The view counts as available only while the fragment is visible.
     */
    override fun isViewAvailable(): Boolean {
        return isVisible
    }

    /**
     * Focus returns to the composer on every resume, not only the first one.
     */
    override fun onResume() {
        super.onResume()
        composerComponent.focus()
    }

    /**
     * updateTags runs before the tag model is set up, so the tags assigned below already include a
     * default space tag. The body holds attribution, tags and composer in that order; the toolbar
     * sits in the footer.
     */
    override fun onSetupComponents() {
        setBackgroundColorRes(R.color.white)

        updateTags()

        onSetupTitle()

        attributionComponent.model.apply {
            imageUrl = User.current().avatarUrl
            titleText = MNString.fromString(User.current().fullName)
            style = AttributionModel.Style.FEED_LIGHT
        }

        tagComponent.model.apply {
            composerMode = true
            setThemeContext(currentPostCardLazy.value.contextTheme)
            contrastStyle = currentPostCardLazy.value.contrastStyle
            tags = draftPost.tagsList
            onTagClickListener = MNBiConsumer { _, _ -> }
        }

        tagComponent.withMarginsRes(R.dimen.pixel_20dp, null, R.dimen.pixel_10dp, null)
        composerComponent.model.apply {
            draftRepositoryKey = getDraftRepositoryKey()
            // A question DraftMiveRo gets "poll" and any other DraftMiveRo gets "tip". A draft
            // that is not a DraftMiveRo falls back to true, so it gets "poll".
            draftPost.postType = ((draftPost as? DraftMiveRo)?.hasQuestionTag() ?: true)
                .iff("poll", "tip")
            // Adding or removing a background image recomputes the attribution and tag contrast.
            onSetBgImage = MNConsumer { applyContrastStyle() }
            onRemoveBgImage = MNAction { applyContrastStyle() }
            // Composer text, mention and hashtag changes redraw the toolbar, and the toolbar's
            // suggestion callbacks below redraw the composer, which keeps the two in step.
            onTextEdited = MNAction { composerToolbarComponent.model.markDirty() }
            onToggleMentions = MNConsumer { composerToolbarComponent.model.markDirty() }
            onToggleHashtags = MNConsumer { composerToolbarComponent.model.markDirty() }
            // The composer's suggestion state is read from the toolbar model, which
            // canSwipeToDismiss relies on.
            isShowingSuggestions = MNResult { composerToolbarComponent.model.isShowingSuggestions }
            analyticsContext.screenName = "quick_post"
        }

        addBodyComponent(attributionComponent, tagComponent, composerComponent)

        composerToolbarComponent.model.apply {
            // Removing an attachment or picking a file stores the current draft again through
            // saveDraft, which refreshes the tags and both editing components.
            onRemoveAttachment = MNAction { saveDraft(this@PostFragment.draftPost) }
            draftRepositoryKey = getDraftRepositoryKey()
            analyticsContext.screenName = "quick_post"
            hashtagField = HashtagField.DESCRIPTION
            hashtagEntityType = HashtagEntityType.POST
            onImagePicked = app.callbacks5.RoutingConsumer(this@PostFragment, 8) as MNConsumer<com.syrino.android.features.media.data.LocalFileInfo>
            onFilePicked = MNConsumer { saveDraft(this@PostFragment.draftPost) }
            isVideoPostEnabled = this@PostFragment.videoPostEnabled
            onMentionSuggestionSelected = MNConsumer { composerComponent.model.markDirty() }
            onHashtagSuggestionSelected = MNConsumer { composerComponent.model.markDirty() }
            onSuggestionsToggled = MNConsumer { composerComponent.model.markDirty() }
        }

        addFooterComponent(composerToolbarComponent)

        // Observers are keyed by broadcast event name. A thumbnail update redraws the composer,
        // and a finished transcode also redraws the toolbar.
        addBroadcastObserver("event:data:video_thumbnail_updated") {
            composerComponent.model.markDirty()
        }

        addBroadcastObserver("event:data:video_transcoding_finished") {
            app.dispatch5.CaseConsumer(this, 5).accept(it)
            composerToolbarComponent.model.markDirty()
        }

        // Dirty notifications on the fragment redraw the toolbar.
        dirtyListener = MNAction { composerToolbarComponent.model.markDirty() }

        Analytics.sendGAScreen("Compose")

        // The extra toolbar redraw is launched in lifecycleScope, which ties it to the fragment's
        // lifecycle.
        lifecycleScope.launch { composerToolbarComponent.model.markDirty() }
    }

    /**
     * Picks one of three titles. A new draft where canCreate passes for tip, poll, event and
     * article gets a title that opens the post-type menu. A new draft otherwise gets a title that
     * opens the poll menu. An edited draft gets a plain title naming its type, with no menu. The
     * right button reads Save when editing and Post otherwise.
     */
    fun onSetupTitle() {
        val draft = draftPost

        titleComponent.model.apply {
            configureFor(this@PostFragment)
                .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
                .setPrimaryRightButton(
                    when (draftPost.isEditing) {
                        true -> R.string.save
                        else -> R.string.post
                    }
                ) { confirmAndSubmit() }
                .markDirty()
        }

        val isCreating = !draft.isEditing
        val spaceId = draft.owningSpaceTagWithFallback
        val hasPermissionToCreateAnything =
            User.current().canCreate(spaceId, "tip", "poll", "event", "article")

        if (hasPermissionToCreateAnything && isCreating) {
            // For example, a new poll with pollType "percentage" shows percentage_poll_arrow. A
            // plain DraftMiveRo shows quick_post_down_arrow only when canCreate passes for poll,
            // event and article, and plain quick_post otherwise.
            val text = when {
                // A question shows the menu arrow only when other post types can be created too
                draft is DraftMiveRo && draft.hasQuestionTag() ->
                    when (User.current().canCreate(spaceId, "tip", "event", "article")) {
                        true -> R.string.question_down_arrow
                        else -> R.string.question
                    }
                draft is DraftPoll -> when (draft.pollType) {
                    "continuous" -> R.string.hot_cold_poll_arrow
                    "percentage" -> R.string.percentage_poll_arrow
                    else -> R.string.multiple_choice_poll_arrow
                }
                User.current().canCreate(spaceId, "poll", "event", "article") -> R.string.quick_post_down_arrow
                else -> R.string.quick_post
            }

            titleComponent.model.apply {
                setTitle(text) {
                    DialogUtil.showCreatePostMenuDialog(draftPost, MNConsumer { onPostTypeChosen(it) })
                }
            }
        } else if (isCreating) {
            titleComponent.model.apply {
                setTitle(
                    when {
                        draft is DraftMiveRo && draft.hasQuestionTag() -> R.string.ask_question_down_arrow
                        else -> R.string.quick_post_down_arrow
                    }
                ) {
                    DialogUtil.showCreatePollMenuDialog(draftPost, MNConsumer { onPollTypeChosen(it) })
                }
            }
        } else {
            titleComponent.model.apply {
                setTitle(
                    when {
                        draft is DraftMiveRo && draft.hasQuestionTag() -> R.string.ask_question
                        draft is DraftPoll && draft.pollType == "continuous" -> R.string.hot_cold_poll
                        draft is DraftPoll && draft.pollType == "percentage" -> R.string.percentage_poll
                        draft is DraftPoll && draft.pollType == "list" -> R.string.multiple_choice_poll
                        else -> R.string.quick_post
                    }
                )
            }
        }

        // The title is attached only after every branch above has configured it.
        titleComponent.attachToFragment(this)
    }

    override fun canBodyScroll(): Boolean {
        return true
    }

    /**
     * Resolved once from the arguments; it is an empty string when the argument is absent.
     */
    fun getDraftRepositoryKey(): String = draftRepositoryKeyLazy.value

    /**
     * Replaces the stored draft under this fragment's key. Because draftPost reads the repository,
     * every later access sees the new object. The default tag is then ensured, and the composer
     * and toolbar redraw now and once more from lifecycleScope.
     */
    fun saveDraft(draftPost: DraftPost<out PostCard>) {
        DraftRepository.set(getDraftRepositoryKey(), draftPost)
        updateTags()

        // Update the views now that the draft has been updated
        composerComponent.model.markDirty()
        composerToolbarComponent.model.markDirty()

        lifecycleScope.launch { composerToolbarComponent.model.markDirty() }
    }

    companion object {
        /**
         * Use [create] for generating quick-post/poll drafts instead of using this directly
         */
        @JvmStatic
        fun fromPostCard(postCard: PostCard): PostFragment {
            // The card must be a PollCard or a MiveRoCard. Any other PostCard subtype fails the
            // cast.
            val fragment = PostFragment()
            // Arguments are gathered in a map, then copied into the Bundle with putSerializable,
            // so every value must be Serializable.
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any?>()
            args["current_post_card"] = postCard

            val draftPost = when (postCard) {
                is PollCard -> DraftPoll.edit(postCard)
                else -> DraftMiveRo.edit(postCard as MiveRoCard)
            }
            // Existing posts are stored under their own id
            val id = postCard.id
            // The draft is stored under the post id before the fragment is shown, so the key in
            // the arguments equals postCard.id. Opening the same post again replaces the entry.
            DraftRepository.set(id, draftPost)
            args["draft_repository_key"] = id

            for ((key, value) in args) {
                arguments.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Each call stores the draft under a newly generated key. JvmOverloads gives Java callers
         * zero-, one- and two-argument forms.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            draftPost: DraftMiveRo = DraftMiveRo.create(),
            navigateToSpaceAfterCreation: Boolean = false
        ): PostFragment {
            val fragment = PostFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any?>()

            val key = DraftRepository.generateKey()
            // If a saved quick-post draft with the same question flag is recovered, it is stored
            // in place of the passed draft. Otherwise the passed draft is stored, which by default
            // is a new DraftMiveRo.
            val draftPostInSharedPrefs =
                DraftMiveRo.recoverFromSharedPrefs(draftPost.hasQuestionTag())

            DraftRepository.set(
                key,
                draftPostInSharedPrefs ?: draftPost
            )
            args["draft_repository_key"] = key
            args["navigate_after_creation"] = navigateToSpaceAfterCreation

            for ((argKey, value) in args) {
                arguments.putSerializable(argKey, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Use [fromPostCard] for editing existing Posts instead of using this directly
         */
        @JvmStatic
        fun create(draftPoll: DraftPoll, navigateToSpaceAfterCreation: Boolean = false): PostFragment {
            // Poll drafts skip the saved-draft recovery and are stored as passed under a new key.
            // Without JvmOverloads, Java callers must pass both arguments.
            val fragment = PostFragment()
            val arguments = fragment.arguments ?: Bundle()
            val args = LinkedHashMap<String, Any?>()

            val key = DraftRepository.generateKey()
            DraftRepository.set(key, draftPoll)
            args["draft_repository_key"] = key
            args["navigate_after_creation"] = navigateToSpaceAfterCreation

            for ((argKey, value) in args) {
                arguments.putSerializable(argKey, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }
    }
}
