/*
 * Backs the post composer with state that is resolved through a repository key rather than held
 * directly. Each `draftPost` read repeats the `DraftRepository` lookup, so the attach, limit and
 * suggestion helpers below all act on whatever draft the key maps to at that moment. Callers wire
 * the callback fields, and `setAssetStatusCallback` ties asset changes to `markDirty` until
 * `clearAssetStatusCallback` replaces that hook with an empty action.
 */
package com.syrino.android.features.content.composer.component

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class ComposerComponentModel : BaseComponentModel<ComposerComponentModel>()
{
    // SPECIFIC TO THE COMPOSER
    var hashtagsToggled: Boolean = false

    // CALLBACKS
    var onSetBgImage: MNConsumer<AssetData>? = null
    var onRemoveBgImage: MNAction? = null
    /** Asked to pick a new thumbnail for the attached video. */
    var onSelectThumbnail: MNAction? = null
    var onTextEdited: MNAction? = null
    var onToggleMentions: MNConsumer<Boolean>? = null
    var onToggleHashtags: MNConsumer<Boolean>? = null
    var isShowingSuggestions: MNResult<Boolean>? = null

    var contrastStyle: Int = 0
    var supportAtMentions: Boolean = true

    var draftRepositoryKey: String = String.empty()

    /**
     * Defaults to an empty consumer instead of null, so progress and selection can be pushed
     * without null checks before a listener is assigned.
     */
    var onUploadProgress: MNConsumer<Int> = RxUtil.getEmptyConsumer()
    var selectionHandler: MNConsumer<Int> = RxUtil.getEmptyConsumer()

    fun attachAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>, fileInfo: LocalFileInfo)
    {
        // Wraps `onSuccess` so the draft receives its own `MNAction` instance.
        val onAttached = MNAction { onSuccess.run() }
        // Forward upload progress of the draft to this model's listener
        draftPost.addUploadProgressListener { onUploadProgress.accept(it) }
        draftPost.attachAsset(handler, onAttached, onError, fileInfo)
    }

    fun getInputLimit(): Int {
        // Poll drafts use the question-length limit and every other type uses the post-text limit,
        // for example a draft whose `postType` is "poll" returns `getMaximumQuestionPostLength()`.
        return if (draftPost.postType == "poll") AppConfig.getMaximumQuestionPostLength() else AppConfig.getMaximumPostTextLength()
    }

    fun clearAssetStatusCallback() {
        draftPost.onAssetChanged = RxUtil.getEmptyAction()
    }

    /**
     * This is looked up on every access rather than cached. If the key is missing, or the stored
     * draft is not a DraftPost, the result of DraftMiveRo.create() is returned instead.
     */
    val draftPost: DraftPost<out PostCard>
        get() {
            val draft = DraftRepository.get(draftRepositoryKey)
            return (draft as? DraftPost<out PostCard>) ?: DraftMiveRo.create()
    }

    val hasInputLimit: Boolean
        get() = getInputLimit() > 0

    val showInputLimit: Boolean
        get() = hasInputLimit && draftPost is DraftPoll

    val supportHashtags: Boolean
        get() = Network.current().isFeatureFlagEnabled(FeatureFlag.HASHTAGS)

    fun isQueryTokenAtMention() = draftPost.suggestionsQuery.tokenString.startsWith("@")

    fun isQueryTokenHashtag() = draftPost.suggestionsQuery.tokenString.startsWith("#")

    fun setAssetStatusCallback() {
        // Any asset change on the draft triggers a redraw until `clearAssetStatusCallback` swaps
        // this for an empty action.
        draftPost.onAssetChanged = MNAction {
            markDirty()
        }
    }

}
