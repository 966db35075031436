/*
 * Holds the toolbar's state and outgoing callbacks for `ComposerToolbarComponent`. The component
 * writes the toggle flags, and the host reads `isShowingSuggestions` and supplies the callbacks.
 * The draft is resolved by key on every read, so `spaceId` and `isAttachmentButtonsEnabled` always
 * reflect the draft currently stored under `draftRepositoryKey`.
 */
package com.syrino.android.features.content.composer.toolbar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.data.models.MemberMention
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ComposerToolbarComponentModel : BaseComponentModel<ComposerToolbarComponentModel>()
{
    // SPECIFIC TO THE TOOLBAR
    var isVideoPostEnabled = false
    var mentionsToggled: Boolean = false
    var hashtagsToggled: Boolean = false
    /** A mention or hashtag suggestion list is open. */
    val isShowingSuggestions: Boolean get() = mentionsToggled || hashtagsToggled
    var draftRepositoryKey: String = String.empty()
    /**
     * The GIF flag is read once from the current network when the model is built, and it does not
     * follow later flag changes unless it is reassigned.
     */
    var supportGifAttachments: Boolean = AppSession.getCurrentNetwork().isFeatureFlagEnabled(FeatureFlag.GIF_PICKER)
    /**
     * Both hashtag settings start as NONE until the host sets them, and the component copies them
     * into the hashtag adapter.
     */
    var hashtagEntityType: HashtagEntityType = HashtagEntityType.NONE
    var hashtagField: HashtagField = HashtagField.NONE

    //CALLBACK
    var onImagePicked: MNConsumer<LocalFileInfo>? = null
    var onFilePicked: MNConsumer<LocalFileInfo>? = null
    var onMentionSuggestionSelected: MNConsumer<MemberMention>? = null
    var onHashtagSuggestionSelected: MNConsumer<HashtagData>? = null
    var onSuggestionsToggled: MNConsumer<Boolean>? = null
    var onRemoveAttachment: MNAction? = null

    /**
     * A fresh lookup on every access. It falls back to DraftMiveRo.create() when the key has no
     * DraftPost stored.
     */
    val draftPost: DraftPost<out PostCard> get() =
        DraftRepository.get(draftRepositoryKey) as? DraftPost<out PostCard>
            ?: DraftMiveRo.create()

    /**
     * Reads the owning space tag of whichever draft is resolved, including the fallback draft.
     */
    val spaceId get() = draftPost.owningSpaceTag.id

    /**
     * True only when `postType` is exactly "tip", which makes every other type, such as "poll",
     * disable the attachment buttons in `onPopulateView`.
     */
    val isAttachmentButtonsEnabled get() = draftPost.postType == "tip"
}
