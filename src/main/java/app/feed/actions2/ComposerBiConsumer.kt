/*
 * A two-argument callback whose behaviour is chosen by kind; both arguments are ignored. Kind 0
 * opens the GIF picker for the draft comment, using the composer's analytics context. Any other
 * kind enables the billing selector's next button only when the selection is complete, then marks
 * the button dirty.
 */
package app.feed.actions2

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.payments.components.BillingSelectorComposite
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/**
 * target is cast according to kind, so pairing it with the wrong kind throws ClassCastException.
 */
class ComposerBiConsumer(
    private val target: Any,
    private val kind: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {
    override fun accept(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val fragment: PostDetailFragment = target as PostDetailFragment
                GifPickerPopup.create(DraftComment.draftRepositoryKey, fragment.composer.model.analyticsContext).show()
            }
            else -> {
                val composable: BillingSelectorComposite = target as BillingSelectorComposite
                (composable.nextButton.model as LegacyButtonModel)
                    .markEnabled(composable.isSelectionComplete())
                    .markDirty()
            }
        }
    }
}
