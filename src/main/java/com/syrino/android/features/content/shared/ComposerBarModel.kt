/*
 * Holds the settings and callbacks of a message composer bar: its hint, context and commit-button
 * text and icon, input limits, attachment and hashtag switches, and the key of its saved draft.
 * Setters return the same instance so a caller can chain them while building the bar. The view
 * reports user actions through the signal methods, which hand this model to whichever listener was
 * registered, through safeInvoke. Attachment signals also hand the listener a consumer to send the
 * chosen file back, and the draft is looked up by draftRepositoryKey each time it is read.
 */
package com.syrino.android.features.content.shared

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback.safeInvoke
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.models.strings.MNString.Companion.EMPTY
import com.syrino.android.app.models.strings.MNString.Companion.fromStringRes
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.content.shared.data.EmptyDraft
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ComposerBarModel : BaseComponentModel<ComposerBarModel>()
{
    // Text
    var hintText: MNString = EMPTY
        private set
    var contextText: MNString = EMPTY
        private set
    var commitButtonText: MNString = fromStringRes(R.string.post)
        private set
    var commitButtonIconResId: Int = R.drawable.arrow_boxed_up_24
        private set
    /**
     * Plain int passed through to the view; nothing in this class limits its range.
     */
    var contrastStyle: Int = 0
        private set

    // Callbacks
    var onTouch: MNResult<Boolean>? = null
    /**
     * Unlike the other listeners, this one returns a Boolean, which signalOnCancelClick passes
     * back to its caller.
     */
    var cancelClickListener: MNResponder<Boolean, ComposerBarModel>? = null
    var commitClickListener: MNConsumer<ComposerBarModel>? = null
    /**
     * The second type argument is the consumer the listener must call with the picked file; the
     * view provides it when it signals the click.
     */
    var attachFileClickListener: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    var attachImageClickListener: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>? = null
    var attachGifClickListener: MNBiConsumer<ComposerBarModel, MNConsumer<ExternalFileInfo>>? = null
    var typingListener: MNBiConsumer<ComposerBarModel, Boolean>? = null

    // Draft
    var draftRepositoryKey: String = String.empty()

    // Input Restrictions
    var maximumInputLength: Int = 3000
    var supportAtMentions: Boolean = true
    var supportImageAttachments: Boolean = true
    var supportFileAttachments: Boolean = true
    /**
     * Read once, when the model is built; a later change to the network's GIF flag does not update
     * an existing model.
     */
    var supportGifAttachments: Boolean = AppSession.currentNetwork.isFeatureFlagEnabled( FeatureFlag.GIF_PICKER )
    /**
     * Reading gives true when any one of the three switches is on. Writing sets all three
     * together, so assigning true also turns GIF support on even when the feature flag left it
     * off.
     */
    var supportAttachments: Boolean
        get() = supportImageAttachments ||
                supportFileAttachments ||
                supportGifAttachments
        set(flag)
        {
            supportImageAttachments = flag
            supportFileAttachments = flag
            supportGifAttachments = flag
        }

    // Hashtags
    var hashtagEntityType: HashtagEntityType = HashtagEntityType.NONE
    var hashtagField: HashtagField = HashtagField.NONE
    /**
     * Unlike supportGifAttachments, this is checked again on every read, against the network
     * current at that moment.
     */
    val supportHashtags: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS)

    // Space the composer belongs to, -1 when none
    var spaceId: Long = -1L

    fun setContrastStyle( style: Int )
            : ComposerBarModel
    {
        contrastStyle = style

        return this
    }
    fun setContextText(text: String): ComposerBarModel
    {
        contextText = MNString.fromString( text )

        return this
    }

    fun setContextTextRes(@StringRes stringId: Int): ComposerBarModel
    {
        contextText = fromStringRes( stringId )

        return this
    }

    /**
     * Goes through the String setter, so contextText becomes a new MNString built from "" rather
     * than the EMPTY constant.
     */
    fun clearContextText(): ComposerBarModel
    {
        return setContextText("")
    }

    fun setHintText(text: String): ComposerBarModel
    {
        hintText = MNString.fromString(text)

        return this
    }

    fun setHintText( text: MNString )
            : ComposerBarModel
    {
        hintText = text

        return this
    }

    fun setHintTextRes(@StringRes stringId: Int): ComposerBarModel
    {
        hintText = fromStringRes(stringId)

        return this
    }

    /**
     * Same path as clearContextText: hintText becomes an MNString built from "".
     */
    fun clearHintText(): ComposerBarModel
    {
        return setHintText("")
    }

    fun setCommitButtonText(text: String): ComposerBarModel
    {
        commitButtonText = MNString.fromString(text)

        return this
    }

    fun setCommitButtonTextRes(@StringRes stringId: Int): ComposerBarModel
    {
        commitButtonText = fromStringRes(stringId)

        return this
    }

    fun setCommitButtonIcon(icon: Int): ComposerBarModel
    {
        commitButtonIconResId = icon

        return this
    }

    /**
     * Delegates to setCommitButtonIcon; the only difference is the DrawableRes annotation, which
     * lets lint check the argument.
     */
    fun setCommitButtonIconRes(@DrawableRes iconId: Int): ComposerBarModel
    {
        return setCommitButtonIcon(iconId)
    }

    fun setOnCancelClickListener( handler: MNResponder<Boolean, ComposerBarModel> )
            : ComposerBarModel
    {
        cancelClickListener = handler

        return this
    }

    fun setOnCommitClickListener( handler: MNConsumer<ComposerBarModel> )
            : ComposerBarModel
    {
        commitClickListener = handler

        return this
    }

    fun setOnAttachFileClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>): ComposerBarModel
    {
        attachFileClickListener = handler

        return this
    }

    fun setOnAttachImageClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<LocalFileInfo>>): ComposerBarModel
    {
        attachImageClickListener = handler

        return this
    }

    fun setOnAttachGifClickListener(handler: MNBiConsumer<ComposerBarModel, MNConsumer<ExternalFileInfo>>): ComposerBarModel
    {
        attachGifClickListener = handler

        return this
    }

    fun setOnTypingListener(handler: MNBiConsumer<ComposerBarModel, Boolean>): ComposerBarModel
    {
        typingListener = handler

        return this
    }

    /**
     * Java sees this method as applyHashtagField, since the hashtagField property's own setter is
     * already setHashtagField on the JVM.
     */
    @JvmName("applyHashtagField")
    fun setHashtagField(field: HashtagField): ComposerBarModel = apply { hashtagField = field }

    /**
     * Renamed for Java for the same reason as applyHashtagField.
     */
    @JvmName("applyHashtagEntityType")
    fun setHashtagEntityType(type: HashtagEntityType): ComposerBarModel = apply { hashtagEntityType = type }

    /**
     * Set this before reading draft; the lookup uses whatever key is stored when draft is read.
     */
    fun setDraftRepositoryKey(key: String): ComposerBarModel
    {
        this.draftRepositoryKey = key

        return this
    }

    /**
     * The caller gets back the Boolean that safeInvoke yields for the cancel listener; true is
     * also passed in with this model.
     */
    fun signalOnCancelClick(): Boolean
    {
        return safeInvoke( cancelClickListener, this, true )
    }

    fun signalOnCommitClick()
    {
        safeInvoke( commitClickListener, this )
    }

    /**
     * The listener gets this model and onLocalFileSelected, and is expected to call the consumer
     * with the chosen file.
     */
    fun signalOnAttachFileClick(onLocalFileSelected: MNConsumer<LocalFileInfo>)
    {
        safeInvoke(attachFileClickListener, this, onLocalFileSelected)
    }

    fun signalOnAttachImageClick(onImageSelected: MNConsumer<LocalFileInfo>)
    {
        safeInvoke(attachImageClickListener, this, onImageSelected)
    }

    fun signalOnAttachGifClick(onGifSelected: MNConsumer<ExternalFileInfo>)
    {
        safeInvoke(attachGifClickListener, this, onGifSelected)
    }

    /**
     * Restores the same icon and text the fields start with; context text, hint and listeners stay
     * as they are.
     */
    fun resetCommitContainerItemsToDefault()
    {
        setCommitButtonIconRes(R.drawable.arrow_boxed_up_24)
        setCommitButtonTextRes(R.string.post)
    }

    /**
     * Not cached: each read asks DraftRepository again, and yields a new EmptyDraft whenever the
     * repository has nothing for the key.
     */
    val draft: BaseDraft
        get() = DraftRepository[ draftRepositoryKey ] ?: EmptyDraft()

    /**
     * The flag goes to typingListener unchanged along with this model.
     */
    fun signalOnTyping( typing: Boolean )
    {
        safeInvoke( typingListener, this, typing )
    }

    /**
     * Uses isNotBlank, so context text made only of whitespace counts as having none.
     */
    val hasContextText: Boolean
        get() = contextText.isNotBlank()

    companion object
}
