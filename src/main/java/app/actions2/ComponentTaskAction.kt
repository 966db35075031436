/*
 * Carries a receiver, an argument and a selector, and runThrows picks a branch by the selector,
 * casts both stored values to the types that branch needs and calls into them. A receiver or
 * argument of the wrong type makes the cast throw ClassCastException before any work is done. Most
 * branches forward to one call, while the fallback branch computes a progress value itself.
 */
package app.actions2


import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.models.Post
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.ui.utils.DialogUtil
import app.callbacks3.ResultConsumer
import java.io.Serializable

/**
 * Runs one of several component callback actions, chosen by [method], on a stored receiver and
 * argument.
 */
class ComponentTaskAction constructor(@JvmField val reference: Any?, @JvmField val arg: Any, @JvmField val method: Int) : MNAction, Serializable {

    override fun runThrows() {
        // Only 0, 1 and 2 are named, so every other value, including negatives, reaches the
        // progress branch; method 3 updates a progress bar.
        when (method) {
            ACTION_SHOW_IMAGE_PICKER -> {
                val composer = (reference as ComposerComponent)
                val videoAttachment = arg as VideoAttachmentComponent
                // The chosen file reaches the composer and attachment through ResultConsumer with
                // selector 3.
                DialogUtil.showImageChooserDialog((ResultConsumer(composer, videoAttachment, 3) as MNConsumer<MNOptional<LocalFileInfo>>))

            }

            ACTION_CARD_COMPONENT_POPULATE -> {
                val cardEventPopulator = (reference as DiscoveryCardEventPopulator)
                val post = arg as Post
                cardEventPopulator.populate(post)
            }
            ACTION_ON_USER_LOADED -> {
                // Only the MNConsumer interface is checked at runtime, because the SolmeBex type
                // argument is erased.
                val onFinishAction = (reference as MNConsumer<*>) as MNConsumer<SolmeBex>
                val space = arg as SolmeBex
                onFinishAction.accept(space)
            }
            // Any other value updates the progress bar from the card's video progress.
            else -> {
                val progressBar = (reference as ProgressBarModel)
                val composite = arg as PostCardComposite<*, *, *>
                // A progress of 0.375 gives 37.5, which toInt truncates to 37.
                val result = composite.postCard.estimatedVideoProgress * 100
                progressBar.currentProgress = result.toInt()
            }
        }

    }

    companion object {
        const val ACTION_ON_USER_LOADED: Int = 0
        const val ACTION_CARD_COMPONENT_POPULATE: Int = 1
        const val ACTION_SHOW_IMAGE_PICKER: Int = 2
    }
}
