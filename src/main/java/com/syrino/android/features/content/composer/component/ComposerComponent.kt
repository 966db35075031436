/*
 * Drives a post composer: a text field that understands mentions and hashtags, an attachment
 * preview, a list of poll choices and a public-responses checkbox. onInitializeLayout wires the
 * child components and text listeners once, and onPopulateView then fills them from
 * model.draftPost. Two text watchers share colorizationWrappers: the first records hashtag colour
 * ranges during a change and the second applies them afterwards. updateAttachmentPreview either
 * hands the chosen asset out as a background image or shows it inline, and resetAttachmentPreview
 * returns to the empty state; every toggle calls reset before update. Attaching the view registers
 * the model's asset status callback, and detaching clears it.
 */
package com.syrino.android.features.content.composer.component

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import androidx.core.widget.doAfterTextChanged
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.MentionsEditable
import com.linkedin.android.spyglass.suggestions.interfaces.SuggestionsVisibilityManager
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizer
import com.linkedin.android.spyglass.tokenization.impl.WordTokenizerConfig
import com.syrino.android.R
import com.syrino.android.data.json.AssetData
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.JsonData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.databinding.ComposerComponentBinding
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.util.SuggestionsUtil
import com.syrino.android.features.hashtags.util.TextColorizationWrapper
import com.syrino.android.features.media.attachments.BaseAttachment
import com.syrino.android.features.media.attachments.EmptyAttachment
import com.syrino.android.features.media.attachments.MediaAttachmentComposite
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentModel
import com.syrino.android.features.media.attachments.video.VideoAttachment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.todo_base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.views.CustomEditText

import kotlin.jvm.JvmOverloads

import timber.log.Timber

/**
 * All per-draft state lives in the model, so populating it again with another draft redraws the
 * whole composer.
 */
class ComposerComponent(
    model: ComposerComponentModel
) : BaseComponent<ComposerComponent, ComposerComponentModel>(model) {

    override fun getLayoutResource(): Int
        = R.layout.composer_component

    /**
     * Filled by the first watcher's onTextChanged and emptied by the second watcher's
     * afterTextChanged. It is reassigned rather than appended, so only the ranges from the latest
     * change get applied.
     */
    private var colorizationWrappers = arrayListOf<TextColorizationWrapper>()

    val attachmentComposite = MediaAttachmentComposite(MediaAttachmentModel())
    private val publicPollCheckBox = CheckBoxComponent(CheckBoxModel())
    private lateinit var listCreatorComponent: ListCreatorContainerComponent<PollChoiceComponent>

    val binding by AutoComponentViewBinding(this) { ComposerComponentBinding.bind(rootView) }

    /**
     * True only while onPopulateView loads the draft's text into the editor, so code reading this
     * flag can tell a programmatic load from user typing.
     */
    var populating: Boolean = false

    override fun onInitializeLayout(view: View) {
        attachmentComposite.run {
            model.draftRepositoryKey = this@ComposerComponent.model.draftRepositoryKey
            // Removal from inside the preview routes to removeAttachment, which deletes the
            // attachment from the draft and then resets the preview.
            model.onRemoveAttachment = MNAction { this@ComposerComponent.removeAttachment() }
            attachRootView(this@ComposerComponent.binding.attachmentPreviewLayout.root)
        }

        publicPollCheckBox.attachRootView(binding.publicPollLayout.root)
        publicPollCheckBox.setTextColorStyle(4)
        publicPollCheckBox.setColorStyle(3)

        // Each new row is a fresh PollChoiceComponent. A poll keeps between 2 and 5 choices, and
        // adding or removing a row closes any open suggestion list.
        listCreatorComponent = ListCreatorContainerComponent(ListCreatorContainerModel()) { PollChoiceComponent(PollChoiceModel()) }
        listCreatorComponent.attachRootView(binding.multipleChoiceLayout.root)
        listCreatorComponent.model.run {
            style = 0
            minSize = 2
            maxSize = 5
            maxItemReachedText = MNString.EMPTY
            newButtonResId = R.string.add_choice
            onComponentAdded = MNConsumer { disableSuggestionToggles() }
            onComponentRemoved = MNConsumer { disableSuggestionToggles() }
        }

        binding.tipSwitchToCroppedButton.setOnClickListener { toggleCroppedImage() }
        binding.tipRemoveBgImageButton.setOnClickListener { resetAttachmentPreview() }

        binding.contentEditText.doAfterTextChanged { app.activityresult.ConsumerLambda(this, 1).accept(it) }

        // Each upload progress update rebuilds the preview, so it follows the asset as it finishes
        // uploading.
        model.onUploadProgress = MNConsumer { updateAttachmentPreview() }
        (binding.contentEditText as CustomEditText).apply {
            // The framework does not restore this field's text from saved state; onPopulateView
            // reloads the text from the draft instead.
            setSaveEnabled(false)
            setShowSoftInputOnFocus(true)
            // '#' and '@' start explicit tokens, which the query receiver below sorts into hashtag
            // and mention queries.
            setTokenizer(WordTokenizer(WordTokenizerConfig.Builder()
                    .setThreshold(1)
                    .setMaxNumKeywords(3)
                    .setExplicitChars("#@")
                    .build()))
            // A '#' token opens hashtag suggestions through toggleHashtags, which also records the
            // toggle in the model. Any other token, such as '@', asks the model for mentions. It
            // returns no bucket names, because the suggestions are shown through the model
            // callbacks.
            setQueryTokenReceiver { queryToken ->
                if (queryToken.explicitChar == '#') {
                    toggleHashtags(true)
                } else {
                    model.onToggleMentions?.accept(true)
                }
                emptyList()
            }

            // Show and hide requests reach both the mention and the hashtag callbacks. If the
            // model supplies no isShowingSuggestions, the field treats suggestions as hidden.
            setSuggestionsVisibilityManager(object : SuggestionsVisibilityManager {
                override fun displaySuggestions(display: Boolean) {
                    model.onToggleMentions?.accept(display)
                    model.onToggleHashtags?.accept(display)
                }

                override fun isDisplayingSuggestions(): Boolean {
                    return model.isShowingSuggestions?.run() ?: false
                }
            })

            setMentionSpanConfig(
                MentionSpanConfig.Builder()
                    .setMentionTextColor(Network.current().theme.linkColor.get(this))
                    .build()
            )
            setOnMentionClickAction(MNConsumer { disableSuggestionToggles() })
            // Tapping the field closes the suggestions and then forces focus with the keyboard
            // shown.
            setOnClickListener {
                disableSuggestionToggles()
                forceFocus(true)
            }

            // Only records colour ranges. TextWatcher does not allow the text to be changed inside
            // onTextChanged, so the colouring waits until afterTextChanged.
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (model.supportHashtags) {
                        colorizationWrappers = SuggestionsUtil.doOnTextChanged(
                            this@apply,
                            s,
                            start,
                            before,
                            count
                        );
                    }
                }
            })
            addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Applies each recorded range to the text through the edit field's own colouring
                // call.
                override fun afterTextChanged(result: Editable?) {
                    if (model.supportHashtags) {
                        colorizationWrappers.forEach { wrapper ->
                            (binding.contentEditText as CustomEditText).setTextColorByRange(
                                wrapper.start,
                                wrapper.end,
                                wrapper.color.get((binding.contentEditText as CustomEditText).context)
                            )
                        }
                        // Clearing the list stops a later edit that produces no new ranges from
                        // applying stale ones again.
                        colorizationWrappers.clear()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
            })
        }
    }

    override fun onPopulateView() {
        // Clears any preview left from an earlier draft. The preview is rebuilt from this draft at
        // the end of the method.
        resetAttachmentPreview()

        val draft = this.model.draftPost
        populating = true
        (binding.contentEditText as CustomEditText).run {
            setHint(if (draft is DraftPoll) R.string.poll_hint_ellipsis else R.string.post_hint_ellipsis)
            // Without an input limit the filters are set to an empty array, which also removes a
            // length limit left from an earlier draft.
            filters = if (model.hasInputLimit) {
                arrayOf(InputFilter.LengthFilter(model.getInputLimit()))
            } else {
                arrayOf()
            }

            // Both branches clear the field. A draft with content gets its mention text with
            // embedded links, then its hashtag colours, and the cursor goes to the end.
            if (draft.hasContent()) {
                clear()
                setMentionTextWithEmbeddedLinks(draft.content)
                setHashtagsTextWithColorization()
                setCursorToEnd()
            } else {
                clear()
            }

            // Text and hint colours depend on whether the draft now has a background image.
            updateTextColors()
        }
        populating = false

        val isEditing = draft.isEditing
        // The choice list appears only when creating a poll that already has choices; while
        // editing it stays hidden. For 3 choices, prePopulate makes 3 rows, and row i gets
        // choicesList[i].
        if (!isEditing && draft is DraftPoll && draft.choicesList.isNotEmpty()) {
            listCreatorComponent.apply {
                prePopulate(draft.choicesList.size, MNBiConsumer { index: Int, component: PollChoiceComponent ->
                    component.model.choice = draft.choicesList[index]
                })
                model.show()
                renderAndPopulate()
            }
        } else {
            listCreatorComponent.model.gone()
        }

        // The checkbox appears only when creating a poll whose draft asks for public responses.
        // Its description is filled with the name of the owning space's tag.
        if (!draft.isEditing &&
            draft is DraftPoll &&
            draft.shouldShowPublicResponses
        ) {
            publicPollCheckBox.apply {
                withTopPaddingRes(R.dimen.pixel_15dp)
                model.apply {
                    setText(R.string.public_responses)
                    description =
                        MNString.fromStringRes(
                            R.string.public_responses_description_template,
                            draft.owningSpaceTagWithFallback.tagData.name
                        )
                    toggleChecked(draft.areAnswersPublic)
                    // Writes through this component's current draft instead of the captured one,
                    // and does nothing once the draft is no longer a poll.
                    // The listener runs before the toggle, so the new state is the opposite of the
                    // current one.
                    checkChangedListener = MNResponder { box ->
                        (this@ComposerComponent.model.draftPost as? DraftPoll)?.areAnswersPublic = !box.checked
                        true
                    }
                    show()
                }
                renderAndPopulate()
            }
        } else {
            // Hidden for every other draft, so a checkbox from an earlier poll draft does not
            // linger.
            publicPollCheckBox.model.gone()
        }

        // Runs after the text and poll views are filled, so the preview matches the draft that was
        // just loaded.
        updateAttachmentPreview()
    }

    override fun onRenderLayout() {
    }

    override fun onComponentViewAttached() {
        super.onComponentViewAttached()
        // Registered after the base attach and cleared before the base detach, so the callback is
        // only active while the view is attached.
        model.setAssetStatusCallback()
    }

    override fun onComponentViewDetached() {
        model.clearAssetStatusCallback()
        super.onComponentViewDetached()
    }

    ///////////////////////////////////////////////////////////////////////////
    // Individual Views
    ///////////////////////////////////////////////////////////////////////////
    private fun updateTextColors() {
        // Over a background image the text is white and the hint grey_6. Otherwise the text is
        // black and the hint grey_4.
        val isDraftMiveRo = (model.draftPost as? DraftMiveRo)?.hasBackgroundImage ?: false
        (binding.contentEditText as CustomEditText).apply {
            setTextColor(if (isDraftMiveRo) MNColor.white else MNColor.black)
            setHintTextColor(if (isDraftMiveRo) MNColor.grey_6 else MNColor.grey_4)
        }
    }

    fun updateAttachmentPreview() {
        // Order of preference: an uploaded video, then an uploaded image, then an uploaded file,
        // each built through newAsset(). With no uploaded asset, the draft's existing image is
        // used.
        val source: JsonData = when {
            model.draftPost.hasUploadedVideoAsset -> model.draftPost.newAsset()
            model.draftPost.hasUploadedImageAsset -> model.draftPost.newAsset()
            model.draftPost.hasUploadedFileAsset -> model.draftPost.newAsset()
            else -> model.draftPost.existingImage
        }
        (model.draftPost as? DraftMiveRo)?.run {
            if (hasBackgroundImage) {
                if (source.isNotEmpty()) {
                    model.onSetBgImage?.accept(source as AssetData)
                    binding.tipRemoveBgImageButton.visible()
                    binding.tipSwitchToCroppedButton.visible()
                } else {
                    Timber.w("Attempted to add a background image with empty asset -- disregarding")
                }

                return
            }
        }

        //show the correct layout
        binding.attachmentPreviewLayout.root.visible()
        val attachment = model.draftPost.toAttachment()

        // Images and videos move the preview to the top with the text below it. An empty
        // attachment hides the preview. Any other kind, such as a file, goes back to the default
        // order of text on top with the preview below.
        if (attachment is ImageAttachment || attachment is VideoAttachment) {
            ConstraintSet().apply {
                clone(binding.composerContentWrapper)
                connect(
                    binding.attachmentPreviewLayout.root.id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                connect(
                    binding.contentEditLayout.id,
                    ConstraintSet.TOP,
                    binding.attachmentPreviewLayout.root.id,
                    ConstraintSet.BOTTOM
                )
                applyTo(binding.composerContentWrapper)
            }
        } else if (attachment is EmptyAttachment) {
            binding.attachmentPreviewLayout.root.visible(false)
        } else {
            resetPreviewConstraints()
        }
        // Runs for every kind of attachment, including the empty one, so the composite never keeps
        // showing an old attachment.
        showAttachment(attachment)
    }

    /**
     * Restores the default layout: the text field is pinned to the parent's top and the preview
     * sits below it.
     */
    fun resetPreviewConstraints() {
        ConstraintSet().apply {
            clone(binding.composerContentWrapper)
            connect(
                binding.attachmentPreviewLayout.root.id,
                ConstraintSet.TOP,
                binding.contentEditLayout.id,
                ConstraintSet.BOTTOM
            )

            connect(
                binding.contentEditLayout.id,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP
            )
            applyTo(binding.composerContentWrapper)
        }
    }

    /**
     * Sets the attachment on the composite's model with rounded corners and a click handler that
     * does nothing, then marks it dirty. The hooks below depend on which child component the
     * composite now holds.
     */
    protected fun showAttachment(attachment: BaseAttachment) {
        attachmentComposite.model.apply {
            this.attachment = attachment
            hasRoundedCorners = true
            onClickHandler = { }
        }.markDirty()

        (attachmentComposite.getComponent() as? VideoAttachmentComponent)?.run {
            (model as VideoAttachmentModel).onReplaceThumbnailClicked =
                MNAction { this@ComposerComponent.model.onSelectThumbnail?.run() }
        }

        (attachmentComposite.getComponent() as? ImageAttachmentComponent)?.run {
            ((model as ImageAttachmentModel).attachment as ImageAttachment)
                .onSwitchToBackgroundClicked = MNAction {
                    (this@ComposerComponent.model.draftPost as? DraftMiveRo)?.hasCroppedImage = false
                    // Clearing hasCroppedImage and then resetting before updating hides the inline
                    // preview first, so the update redraws the image in its new mode.
                    resetAttachmentPreview()
                    updateAttachmentPreview()
                }
        }

        (attachmentComposite.getComponent() as? FileAttachmentComponent)?.run {
            (model as FileAttachmentModel)
                .fileAttachment
                .subtitle = MNString.fromStringRes(R.string.file_attachment_uppercase)
            // Marked dirty again because the file subtitle is set after the first markDirty above.
            attachmentComposite.model.run {
                markDirty()
            }
        }
    }

    /**
     * Returns the composer to showing no attachment. It does not touch the draft's attachment,
     * which removeAttachment deletes separately. It also tells the model to drop any background
     * image and recolours the text for the no-background case.
     */
    fun resetAttachmentPreview() {
        resetPreviewConstraints()
        binding.attachmentPreviewLayout.root.visible(false)
        showAttachment(EmptyAttachment())
        model.onRemoveBgImage?.run()
        updateTextColors()
        binding.tipRemoveBgImageButton.visible(false)
        binding.tipSwitchToCroppedButton.visible(false)
    }

    /**
     * Flips the flag, for example from false to true, then rebuilds the preview from the new
     * value. Drafts that are not DraftMiveRo are ignored.
     */
    fun toggleCroppedImage() {
        (model.draftPost as? DraftMiveRo)?.let {
            it.hasCroppedImage = !it.hasCroppedImage
            resetAttachmentPreview()
            updateAttachmentPreview()
        }
    }

    fun toggleHashtags(showHashtags: Boolean) {
        // Records the hashtag state in the model before notifying, so a listener reading the model
        // sees the new state.
        model.hashtagsToggled = showHashtags
        model.onToggleHashtags?.accept(showHashtags)
    }

    /**
     * Closes both suggestion lists. Called on taps, on mention clicks and whenever a poll choice
     * row is added or removed.
     */
    fun disableSuggestionToggles() {
        model.onToggleMentions?.accept(false)
        model.onToggleHashtags?.accept(false)
    }

    fun addHashtag(hashtag: HashtagData) {
        SuggestionsUtil.addHashtag(hashtag.text, binding.contentEditText as CustomEditText)
    }

    /**
     * Adds a space after the mention, so typing continues outside the mention span.
     */
    fun addMentionWithSpace(member: MemberMention) {
        (binding.contentEditText as CustomEditText).run {
            insertMention(member)
            appendSpace()
        }
    }

    /**
     * Focuses the field and shows the keyboard 500 ms after a suggestion toggle, posted on the
     * root view.
     */
    fun onSuggestionToggled() {
        rootView.postDelayed({ focus() }, 500L)
    }

    /**
     * Deletes the attachment from the draft first, so the reset that follows leaves nothing behind
     * in the draft.
     */
    fun removeAttachment() {
        model.draftPost.deleteAttachment()
        resetAttachmentPreview()
    }

    /**
     * Java callers also get a version with no arguments, which hides the keyboard.
     */
    @JvmOverloads
    fun clearFocus(hideKeyboard: Boolean = true) {
        binding.contentEditText.forceClearFocus(hideKeyboard)
    }

    fun getMentionText(): MentionsEditable = binding.contentEditText.mentionsText

    /**
     * Java callers also get a version with no arguments, which shows the keyboard.
     */
    @JvmOverloads
    fun focus(showKeyboard: Boolean = true) {
        binding.contentEditText.forceFocus(showKeyboard)
    }

    companion object
}
