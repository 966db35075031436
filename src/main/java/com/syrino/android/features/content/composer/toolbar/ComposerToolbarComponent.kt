/*
 * Drives the composer toolbar, which holds the attachment buttons and two suggestion lists, one
 * for member mentions and one for hashtags. `onInitializeLayout` wires the click listeners and
 * both adapters, and `onPopulateView` sets button visibility from the model's draft.
 * `searchForSuggestions` schedules hashtag searches on the shared main-thread handler. Each
 * adapter's result handler feeds `toggleHashtags` or `toggleMentions`, which store the new flag on
 * the model, report it through `onSuggestionsToggled` and post a delayed `markDirty`.
 */
package com.syrino.android.features.content.composer.toolbar

import android.os.Handler
import android.os.Looper
import android.view.View

import com.syrino.android.R
import com.syrino.android.databinding.ComponentComposerToolbarBinding
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent

class ComposerToolbarComponent (model: ComposerToolbarComponentModel) :
        BaseComponent<ComposerToolbarComponent, ComposerToolbarComponentModel>(model)
{
    /**
     * Tied to the main looper so delayed searches and visibility updates run on the UI thread. One
     * handler is shared; only the pending search runnable is removed when a new search is scheduled.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Reads the query token when it runs, not when it is scheduled, so a delayed search uses the
     * latest text.
     */
    private val searchRunnable = Runnable {
        hashtagAdapter.beginSearch(model.draftPost.suggestionsQuery.tokenString)
    }

    // SUGGESTION ADAPTERS
    val mentionAdapter: MentionMemberAdapter by lazy {
        MentionMemberAdapter(getSubscriptionContext())
    }

    val hashtagAdapter: HashtagAdapter by lazy {
        HashtagAdapter(getSubscriptionContext())
    }

    val binding: ComponentComposerToolbarBinding by AutoComponentViewBinding(this) {
        ComponentComposerToolbarBinding.bind(rootView)
    }

    override fun getLayoutResource() = R.layout.component_composer_toolbar

    override fun onInitializeLayout(view: View)
    {
        binding.gifButton.visible(model.supportGifAttachments)

        binding.mediaButton.setOnClickListener(::onMediaButtonClicked)
        binding.photoButton.setOnClickListener(::onPhotoButtonClicked)
        binding.fileButton.setOnClickListener(::onFileButtonClicked)
        binding.gifButton.setOnClickListener(clicks2.ClickDispatcher(this, 1))

        // SETUP HASHTAG ADAPTER
        with (hashtagAdapter)
        {
            // Copies the model's current `spaceId`, entity type and field into the adapter once
            // here; `toggleHashtags` refreshes the type and field again later.
            spaceId = model.spaceId
            setHashtagEntityType(model.hashtagEntityType)
            setHashtagField(model.hashtagField)
            // An empty result list hides the hashtag suggestions and a non-empty one asks to show
            // them.
            setOnSearchResultHandler { toggleHashtags(it.isNotEmpty()) }
            setOnResultSelectedHandler { model.onHashtagSuggestionSelected?.accept(it) }
        }
        // SETUP MENTION ADAPTER
        with (mentionAdapter) {
            setOnSearchResultHandler {
                toggleMentions(it.isNotEmpty())
            }
            setOnResultSelectedHandler {
                model.onMentionSuggestionSelected?.accept(it)
            }
        }
    }

    override fun onRenderLayout() {}

    override fun onPopulateView()
    {
        // Poll drafts hide the photo, file and GIF buttons first, but the attachment checks below
        // run afterwards, so their visibility is what each button ends with.
        binding.photoButton.visible(model.draftPost.postType != "poll")

        binding.fileButton.visible(model.draftPost.postType != "poll")

        binding.gifButton.visible(model.draftPost.postType != "poll" && model.supportGifAttachments)

        val attachmentButtonsEnabled = model.isAttachmentButtonsEnabled

        // The media button replaces the photo and file buttons when video posts are enabled, and
        // all three need the attachment buttons to be enabled.
        binding.mediaButton.visible(attachmentButtonsEnabled && model.isVideoPostEnabled)

        binding.photoButton.visible(attachmentButtonsEnabled && !model.isVideoPostEnabled)
        binding.fileButton.visible(attachmentButtonsEnabled && !model.isVideoPostEnabled)

        binding.gifButton.visible(attachmentButtonsEnabled && model.supportGifAttachments)
    }

    fun searchForSuggestions() {
        // Cancels any pending search first, so rapid typing leaves at most one scheduled search,
        // the latest one.
        mainHandler.removeCallbacks(searchRunnable)
        // When the adapter predicts no results, nothing is scheduled, and the earlier search stays
        // cancelled.
        if (!hashtagAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString))
        {
            // The delay is derived from the query keywords, and only the hashtag adapter is
            // searched here.
            val approximatedSearchDelay = SuggestionsUtil.getDuration(model.draftPost.suggestionsQuery.keywords)
            mainHandler.postDelayed(searchRunnable, approximatedSearchDelay)
        }
    }

    fun toggleHashtags(show: Boolean)
    {
        val newState = if (show)
        {
            // A request to show still yields false when the adapter predicts an empty result for
            // the current token.
            !hashtagAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString)
        }
        else
        {
            false
        }

        // Re-applies the entity type and field, so values the model changed after
        // `onInitializeLayout` reach the adapter.
        hashtagAdapter.setHashtagEntityType(model.hashtagEntityType)
        hashtagAdapter.setHashtagField(model.hashtagField)
        model.hashtagsToggled = newState
        model.onSuggestionsToggled?.accept(newState)

        // A 50 ms delay before the view reacts to the new suggestion state.
        mainHandler.postDelayed({ model.markDirty() }, 50)
    }

    fun toggleMentions(show: Boolean)
    {
        // Works like `toggleHashtags`, except that it does not reset any adapter settings.
        val newState = show && !mentionAdapter.predictablyEmptyResult(model.draftPost.suggestionsQuery.tokenString)

        model.mentionsToggled = newState
        model.onSuggestionsToggled?.accept(newState)

        mainHandler.postDelayed({ model.markDirty() }, 50)
    }

    private fun onMediaButtonClicked(view: View) {
        (getSubscriptionContext() as? com.syrino.android.ui.fragments.MBFragment)?.let { ExternalServiceHelper.openMediaGallery(arrayOf("video/*"), it, com.syrino.android.app.callbacks.MNConsumer { result -> app.ui.callbacks3.CaseConsumer(this, 0).accept(result) }) }
    }

    private fun onPhotoButtonClicked(view: View) {
        (getSubscriptionContext() as? com.syrino.android.ui.fragments.MBFragment)?.let { ExternalServiceHelper.openPhotoGallery(it, com.syrino.android.app.callbacks.MNConsumer { result -> app.callbacks.DispatchConsumer(this, 2).accept(result) }) }
    }

    private fun onFileButtonClicked(view: View) {
        (getSubscriptionContext() as? com.syrino.android.ui.dialogs.FullScreenContainerDialog)?.let { it.setActivityResultHandler(app.ui.callbacks3.FilePickResultConsumer(FILE_REQUEST, it, this).let { c -> com.syrino.android.app.callbacks.MNTriConsumer<Int, Int, android.content.Intent> { a, b, d -> c.accept(a, b, d) } }); it.startActivityForResult(android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).setType("*/*"), FILE_REQUEST) }
    }

    private companion object {
        /**
         * The request code that pairs the file-picker launch with its result handler.
         */
        const val FILE_REQUEST = 7301
    }
}
