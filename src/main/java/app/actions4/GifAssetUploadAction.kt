/*
 * Completes a GIF selection; GifSelectConsumer passes it to the draft's uploadAsset as the action.
 * It undoes the in-progress state that GifSelectConsumer set: popup.needsRefresh goes back to
 * false and the item's busy mark is cleared. It then notifies the draft of the asset change and
 * runs ActionHandler kind 7 on the full-screen container dialog when one exists.
 */
package app.actions4


import timber.log.Timber
import app.dispatch6.ActionDispatcher
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import java.io.Serializable

class GifAssetUploadAction : MNAction, Serializable {

    val draft: BaseDraft
    val popup: GifPickerPopup
    val component: GifPickerItemComponent
    val model: GifPickerItemModel

    constructor(draft: BaseDraft, popup: GifPickerPopup,
                component: GifPickerItemComponent, model: GifPickerItemModel) {
        this.draft = draft
        this.popup = popup
        this.component = component
        this.model = model
    }

    override fun runThrows() {
        Timber.d("Asset Uploaded!")
        (draft as? DraftMiveRo)?.apply {
            // Only a DraftMiveRo records the cropped-image flag and aspect ratio; other drafts
            // skip this step.
            hasCroppedImage = true
            imageAspectRatio = component.model.originalAspectRatio
        }
        popup.needsRefresh = false
        Analytics.sendEvent("select gif_picker gif", "click", "gif_picker",
                component.model.analyticsContext.screenName)
        model.markBusy(false)
        // Called after the draft fields above are set, so whatever this notification triggers sees
        // the cropped flag and aspect ratio.
        draft.notifyAssetChange()
        // The picker was pushed onto the popup's stack over the post, so only it is popped
        FullScreenContainerDialog.getInstance()?.let { app.dispatch6.ActionHandler(it, 7).run() }
    }

    override fun run() = ActionDispatcher.dispatch(this)
}
