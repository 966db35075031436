/*
 * Handles a tap on a GIF in the picker by starting an upload of that GIF into the draft the popup
 * was opened for. popup.needsRefresh acts as a single-upload gate: it is set here before the
 * upload and cleared by GifAssetUploadAction when that action runs. The draft is looked up in
 * DraftRepository by a key from the popup's arguments. It is then given a pending asset built from
 * the item's originalUrl and asked to upload it.
 */
package app.actions4



import com.syrino.android.extensions.empty
import timber.log.Timber
import com.syrino.android.app.network.CommandError
import actions.CallbackConsumer
import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.DraftRepository
import com.syrino.android.features.media.data.ExternalFileInfo
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import java.io.Serializable

class GifSelectConsumer : MNConsumer<Any?>, Serializable {

    val popup: GifPickerPopup
    val model: GifPickerItemModel
    val component: GifPickerItemComponent

    constructor(popup: GifPickerPopup, model: GifPickerItemModel,
                component: GifPickerItemComponent) {
        this.popup = popup
        this.model = model
        this.component = component
    }

    override fun acceptThrows(t: Any?) {
        // The argument must be a GifPickerItemModel, or the cast throws.
        val gifModel = t as GifPickerItemModel
        // Ignore selections while an upload is already in progress
        if (popup.needsRefresh) {
            return
        }
        model.markBusy(true)
        popup.needsRefresh = true
        val draftRepoKey = popup.getArgumentSafe<String>("draft_repo_key", String.empty())
        val draft = DraftRepository.get(draftRepoKey)
        // If no draft is found, only an error is logged, and both the busy mark and needsRefresh
        // stay set, so later taps are ignored.
        if (draft != null) {
            draft.setPendingAsset(ExternalFileInfo.create("image/gif", model.originalUrl, "gif_picker"))
            draft.uploadAsset(popup, GifAssetUploadAction(draft, popup, component, model), (CallbackConsumer(popup, 2) as MNConsumer<CommandError>))
        } else {
            Timber.e("selected gif with no associated draft to attach it to")
        }
    }

    override fun accept(t: Any?) = ConsumerDispatch.dispatch(this, t)
}
