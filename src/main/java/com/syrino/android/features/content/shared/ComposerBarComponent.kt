/*
 * Runs a chat-style composer bar: a mention-aware text input, a commit button, attachment buttons
 * with a preview, and a suggestions list for '@' mentions and '#' hashtags. Each edit flows from
 * the input's after-text watcher into syncDraftContent, which copies the text into model.draft,
 * then updateInputHint and updateCommitState, which redraw the hint, commit button and attachment
 * preview from the draft's state. The spyglass tokenizer hands '@' and '#' queries to the mention
 * or hashtag adapter, and their result handlers call toggleMentions or toggleHashtags, which share
 * the displayed flags and the delayed hashtagHandler. onInitializeLayout must run before the
 * adapters and listeners are used, and onPopulateView refills the input from the draft with text
 * events suppressed.
 */
package com.syrino.android.features.content.shared

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.databinding.ComponentComposerBarBinding
import com.syrino.android.extensions.isVisible
import com.syrino.android.extensions.paintDrawable
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.hashtags.util.TextColorizationWrapper
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.utils.AnimationHelper

class ComposerBarComponent(model: ComposerBarModel) : BaseComponent<ComposerBarComponent, ComposerBarModel>(model) {
    val bindingHolder = AutoComponentViewBinding(this) { ComponentComposerBarBinding.bind(rootView) }
    var commitAnimating = false
    var commitRefreshPending = false
    var mentionsDisplayed = false
    var hashtagsDisplayed = false
    var suppressTextEvents = false
    var uploading = false
    /**
     * Both handlers are created with the no-argument Handler constructor, so they post to the
     * looper of the thread that builds the component; each is cleared with
     * removeCallbacksAndMessages(null) before reuse.
     */
    val linkHandler = Handler()
    val hashtagHandler = Handler()
    var pendingAction: Runnable? = null

    val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())

    var attachmentsExpanded = false
    set(value) {
        field = value
        if (value) {
            AnimationHelper.rotateImageView(binding.expandAttachmentsIcon, binding.expandAttachmentsIcon.rotation, 45f)
            binding.photoButton.visible(model.supportImageAttachments)
            binding.fileButton.visible(model.supportFileAttachments)
            binding.gifButton.visible(model.supportGifAttachments)
        } else {
            AnimationHelper.rotateImageView(binding.expandAttachmentsIcon, binding.expandAttachmentsIcon.rotation, 0f)
            binding.photoButton.visible(false)
            binding.fileButton.visible(false)
            binding.gifButton.visible(false)
        }
    }

    val binding: ComponentComposerBarBinding by bindingHolder

    /**
     * The spinner stays on until the draft reports back: success refreshes the commit state and
     * then turns the spinner off, which refreshes it once more, while failure only turns the
     * spinner off.
     */
    fun uploadAttachment(info: FileInfo) {
        model.draft.pendingAsset = info

        setUploading(true)
        model.draft.uploadAsset(
            getSubscriptionContext(),
            MNAction {
                updateCommitState()
                setUploading(false)
            },
            MNConsumer { setUploading(false) }
        )
    }

    /**
     * Does nothing when the draft has no attachment; otherwise the draft is re-synced from the
     * input so its content and commit state match the removal.
     */
    fun clearAttachment() {
        if (model.draft.hasAttachment) {
            model.draft.deleteAttachment()
            syncDraftContent()
            updateCommitState()
        }
    }

    fun onHashtagSelected(data: HashtagData?) {
        // A null data leaves this null; a non-null one sends a click event whose label depends on
        // whether the hashtag is highlighted, trending or neither, checked in that order.
        val hasAlreadyTappedThroughA = data?.let { hashtagData ->
            val prefix = when {
                hashtagData.isHighlighted -> "select dropdown highlighted_hashtag"
                hashtagData.isTrending -> "select dropdown trending_hashtag"
                else -> "select dropdown neutral_hashtag"
            }
            Analytics.sendEvent(prefix, "click", "hashtag_dropdown", model.analyticsContext.screenName)
        }

        // The open-list event is sent when data is null, the query token is just "#" and the
        // suggestions layout isn't already visible.
        if (hasAlreadyTappedThroughA == null &&
            model.draft.suggestionsQuery.tokenString == "#" &&
            binding.suggestionsLayout.isVisible().not()) {
            Analytics.sendEvent("open hashtags_list", "open", "hashtag_dropdown", model.analyticsContext.screenName)
        }
    }

    fun bindContext() {
        binding.contextLayout.visible(model.hasContextText)
        binding.contextText.setText(model.contextText)
        updateInputHint()
        binding.inputEdit.setCursorToEnd()

        binding.commitTextButton.setText(model.commitButtonText)
    }

    fun updateInputHint() {
        val input = binding.inputEdit
        // A blank input shows the model's hint on a single line; typing any non-blank text clears
        // the hint and lets the field grow to 8 lines.
        if (input.text.isBlank()) {
            input.hint = model.hintText.get(input.context)
            input.maxLines = 1
        } else {
            input.hint = ""
            input.maxLines = 8
        }
    }

    /**
     * Any pending link check is cancelled on every sync, so that only the last edit schedules one.
     * If a link was found but isn't resolving yet, it is resolved into a preview 1000 ms later.
     */
    fun syncDraftContent() {
        model.draft.updateContent(binding.inputEdit.getTextWithMentionAnchors())

        // Clearing every pending callback means a burst of typing, for example five keystrokes
        // within a second, leaves at most the one callback posted by the last keystroke.
        linkHandler.removeCallbacksAndMessages(null)

        if (model.draft.hasPendingLink && model.draft.isResolvingLink().not()) {
            linkHandler.postDelayed(app.runnables.ComposerRunnable(this, 0), 1000)
        }
    }

    private val mentionAdapter: MentionMemberAdapter by lazy {
        MentionMemberAdapter(
            getSubscriptionContext())
    }
    private val hashtagAdapter: HashtagAdapter by lazy {
        HashtagAdapter(getSubscriptionContext())
    }

    /** Debounces the suggestion searches of the typed query. */
    val suggestionsHandler = Handler()

    /** Runs the search for the query stored in the draft. */
    val suggestionsRunner = Runnable { updateSuggestions(model.draft.suggestionsQuery) }

    /** Lists the mention or hashtag results of the query's symbol and starts its search; null clears the list. */
    fun updateSuggestions(query: com.linkedin.android.spyglass.tokenization.QueryToken?) {
        // A null query gives empty keywords and falls through to the else branch, which detaches
        // the adapter and empties the list.
        val keywords = query?.keywords ?: ""
        when (query?.explicitChar) {
            '@' -> {
                binding.suggestionsRecycler.adapter = mentionAdapter
                mentionAdapter.beginSearch(keywords)
            }
            '#' -> {
                binding.suggestionsRecycler.adapter = hashtagAdapter
                hashtagAdapter.beginSearch(keywords)
            }
            else -> binding.suggestionsRecycler.adapter = null
        }
    }

    /**
     * Filled by the first text watcher while text is changing and applied, then emptied, by the
     * second one once the change is finished.
     */
    var colorizedTokens: ArrayList<TextColorizationWrapper> = ArrayList()

    public override fun getLayoutResource(): Int {
        return R.layout.component_composer_bar
    }

    private fun paintAttachmentIcons(isWhite: Boolean) {
        val color = MNColor.fromColorRes(if (isWhite) R.color.white else R.color.grey_3)
        binding.photoButton.paintDrawable(color)
        binding.fileButton.paintDrawable(color)
        binding.gifButton.paintDrawable(color)
    }

    /**
     * The property uploading already makes a JVM setter named setUploading(Boolean), so this
     * function gets a different JVM name to avoid the signature clash.
     */
    @JvmName("applyUploading")
    fun setUploading(isUploading: Boolean) {
        uploading = isUploading
        binding.inputSpinner.visible(isUploading)
        updateCommitState()
    }

    fun updateCommitState() {
        // The commit button counts as available only when the draft is dirty and no upload or
        // other draft operation is running.
        if (model.draft.isDirty() && model.draft.isPendingOperation().not()) {

            model.signalOnTyping(true)

            // commitAnimating stays true for the 200 ms of the slide-in, so repeated calls during
            // typing don't restart the animation.
            if (commitAnimating.not()) {
                commitAnimating = true
                binding.commitIconButton.setImageResource(model.commitButtonIconResId)
                binding.commitTextButton.setText(model.commitButtonText)
                AnimationHelper.runAnimation(binding.commitContainer,  {
                    commitAnimating = false
                }, R.anim.slide_in_right, 200L)
            } else {
                // Held back while the slide-in runs; the slide-out's end reruns it.
                commitRefreshPending = true
            }
        } else {
            model.signalOnTyping(false)
            if (binding.commitContainer.isVisible()) {
                AnimationHelper.runAnimation(binding.commitContainer, app.dispatch5.DeepLinkActionRunner(this, 1), R.anim.slide_out_left, 200L)
            }
        }

        // True for a new attachment, or for an existing one that isn't marked for deletion; the
        // preview is then shown once and marked dirty so it redraws with the draft's attachment.
        val shouldHideAttachments = model.draft.hasNewAttachment || (
                model.draft.hasExistingAttachment && !model.draft.deleteExistingAttachment
                )

        if (shouldHideAttachments) {
            paintAttachmentIcons(false)
            if (attachmentComposite.model.isGone) {
                attachmentComposite.model.also {
                    it.attachment = model.draft.toAttachment()
                    it.toggleGone(false)
                    it.markDirty()
                }
            }
        } else {
            // With no attachment, the icons stay grey while an upload runs; only when idle are
            // they painted white and the preview hidden.
            if (uploading) {
                paintAttachmentIcons(false)
            } else {
                paintAttachmentIcons(true)
                if (attachmentComposite.model.isGone.not()) {
                    attachmentComposite.model.also {
                        it.toggleGone(true)
                        it.markDirty()
                    }
                }
            }
        }

        // Re-applies the current expanded state to the attachment buttons
        attachmentsExpanded = attachmentsExpanded
    }

    override fun onInitializeLayout(view: View) {
        // The listener returns false, so the touch is reported to model.onTouch without being
        // consumed.
        binding.root.setOnTouchListener { _, _ ->
            model.onTouch?.run()
            false
        }
        attachmentComposite.attachRootView(binding.attachmentPreviewLayout.root)

        attachmentComposite.model.also {
            it.setThemeContext(it.themeContext)
            it.preloadPlaceholderDrawableRes = R.drawable.grey_3_rectangle
            it.size = 1
            it.draftRepositoryKey = model.draftRepositoryKey
            // The preview's remove action goes through clearAttachment, so the draft and commit
            // state are updated the same way as any other removal.
            it.onRemoveAttachment = com.syrino.android.app.callbacks.MNAction { clearAttachment() }
            it.markDirty()
        }

        binding.contextCancel.setOnClickListener {
            binding.contextLayout.visible(false)
        }

        val commitClickListener = View.OnClickListener {
            // The draft is synced before the commit signal, so the listener reads the latest text
            // even if the text watcher was skipped.
            syncDraftContent()
            model.signalOnCommitClick()
        }
        binding.commitTextButton.setOnClickListener(commitClickListener)
        binding.commitIconButton.setOnClickListener(commitClickListener)
        binding.inputEdit.addAfterTextChangedWatcher {
            // suppressTextEvents is set by onPopulateView while it rewrites the input, so loading
            // the draft doesn't write back into the draft.
            if (suppressTextEvents.not()) {
                syncDraftContent()
                updateInputHint()
                updateCommitState()
            }
        }
        binding.expandAttachmentsIcon.setOnClickListener {
            attachmentsExpanded = !attachmentsExpanded
        }

        binding.photoButton.setOnClickListener {
            model.signalOnAttachImageClick(MNConsumer { attachment -> uploadAttachment(attachment) })
        }

        binding.fileButton.setOnClickListener {
            model.signalOnAttachFileClick(MNConsumer { attachment -> uploadAttachment(attachment) })
        }

        binding.gifButton.setOnClickListener {
            model.signalOnAttachGifClick(MNConsumer { attachment -> uploadAttachment(attachment) })
        }

        pendingAction = Runnable {
            toggleMentions(false)
        }

        mentionAdapter.apply {
            setOnSearchResultHandler { toggleMentions(true) }
            setOnResultSelectedHandler {
                toggleMentions(false)
            }
        }

        hashtagAdapter.apply {
            spaceId = model.spaceId
            setHashtagEntityType(model.hashtagEntityType)
            setHashtagField(model.hashtagField)
            setOnSearchResultHandler { toggleHashtags(true) }
            setOnResultSelectedHandler { hashtag: HashtagData? ->
                onHashtagSelected(hashtag)
            }
        }

        if (model.contrastStyle == 1) {
            // We add the dark shadow resource
            binding.suggestionsShadow.setBackgroundResource(R.drawable.gradient_background_shadow_dark)
        }

        binding.inputScroll.paintBackground(R.color.grey_2)

        binding.inputEdit.apply {
            isSaveEnabled = false
            setShowSoftInputOnFocus(true)
            // Queries begin at '#' or '@' and may span up to three words.
            setTokenizer(
                WordTokenizer(
                    WordTokenizerConfig.Builder()
                        .setThreshold(1)
                        .setMaxNumKeywords(3)
                        .setExplicitChars("#@")
                        .build()
                )
            )
            // The adapters search asynchronously and show the list from their result handlers, so
            // the receiver returns no names for the library to wait on.
            setQueryTokenReceiver { queryToken ->
                model.draft.suggestionsQuery = queryToken
                when (queryToken.explicitChar) {
                    '@' -> mentionAdapter.beginSearch(queryToken.keywords)
                    '#' -> hashtagAdapter.beginSearch(queryToken.keywords)
                    else -> toggleMentions(false)
                }
                emptyList<String>()
            }

            // Enable above @mentions
            setSuggestionsVisibilityManager(object : SuggestionsVisibilityManager {
                // The library's show and hide requests, and its query of whether suggestions are
                // showing, are served by toggleMentions and mentionsDisplayed.
                override fun displaySuggestions(display: Boolean) {
                    toggleMentions(display)
                }

                override fun isDisplayingSuggestions(): Boolean {
                    return mentionsDisplayed
                }
            })

            setMentionSpanConfig(MentionSpanConfig
                .Builder()
                .setMentionTextColor(Network.current().theme.getLinkColor().get(this))
                .build())

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // Only the ranges to colour are collected here; they are applied in
                // afterTextChanged, since a TextWatcher must not change the text from
                // onTextChanged.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (model.supportHashtags) {
                        colorizedTokens = SuggestionsUtil.doOnTextChanged(this@apply, s, start, before, count)
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // Each collected range is coloured once, and the list is cleared so the next
                    // edit starts empty.
                    if (model.supportHashtags) {
                        colorizedTokens.forEach {
                            setTextColorByRange(it.start, it.end, it.color.get(context))
                        }
                        colorizedTokens.clear()
                    }

                }
            })
        }
    }

    override fun onPopulateView() {
        binding.root.setInterceptTouch(model.onTouch != null)

        bindContext()

        // Without suppression, clear() would fire the text watcher and store empty content in the
        // draft before setMentionText puts the draft's content back.
        if (model.draft.hasContent()) {
            suppressTextEvents = true
            binding.inputEdit.clear()
            binding.inputEdit.setMentionText(model.draft.content)
            binding.inputEdit.setCursorToEnd()
            suppressTextEvents = false
        } else {
            suppressTextEvents = true
            binding.inputEdit.clear()
            suppressTextEvents = false
        }

        // Refreshed last, so the commit button and preview reflect the content just loaded.
        updateCommitState()
    }

    override fun onRenderLayout() {
        binding.attachmentOptionsContainer.visible(model.supportAttachments)
        if (model.supportAttachments) {
            // With attachment buttons shown the input needs no margin; without them it gets an 8dp
            // margin so it doesn't touch the bar's edge.
            binding.inputScroll.setMargins(0)
        } else {
            binding.inputScroll.setMarginsRes(R.dimen.pixel_8dp)
        }
        binding.inputScroll.setPadding(ContextResolver.dimenFor(this, R.dimen.pixel_8dp), 0, 0, 0)

        binding.inputEdit.maxLength = model.maximumInputLength

        // Net effect: the text button ends hidden and the icon button ends visible.
        binding.commitTextButton.visible(false)
        binding.commitIconButton.visible(false)
        binding.commitIconButton.visible(true)
    }

    /**
     * Showing or hiding is delayed 50 ms through hashtagHandler, but the flags are updated right
     * away. Callbacks already posted are removed first.
     */
    fun toggleHashtags(display: Boolean) {
        // Only shown when the current query may still return hashtags
        val shouldDisplay = display && hashtagAdapter.predictablyEmptyResult(model.draft.suggestionsQuery.tokenString).not()

        // Only the last call within 50 ms reaches the view: toggleHashtags(true) followed 20 ms
        // later by toggleHashtags(false) leaves the list hidden.
        hashtagHandler.removeCallbacksAndMessages(null)
        hashtagHandler.postDelayed(
            { binding.suggestionsLayout.visible(shouldDisplay) },
            50 )

        hashtagsDisplayed = shouldDisplay
        mentionsDisplayed = false
    }

    fun toggleMentions(display: Boolean) {
        // Removing pending hashtag callbacks first stops a delayed hashtag show or hide from
        // overriding the visibility set here right away.
        hashtagHandler.removeCallbacksAndMessages(null)
        binding.suggestionsLayout.visible(display)
        hashtagsDisplayed = false
        mentionsDisplayed = display
    }

    @JvmOverloads
    fun clearFocus(hideKeyboard: Boolean = true) {
        binding.inputEdit.forceClearFocus(hideKeyboard)
    }

    @JvmOverloads
    fun focus(showKeyboard: Boolean = true) {
        binding.inputEdit.forceFocus(showKeyboard)
    }

    companion object
}
