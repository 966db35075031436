package app.listeners6

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.components.CourseProgressCardComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentComponent
import com.syrino.android.features.media.attachments.image.ImageAttachmentModel
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent

/**
 * Multi-purpose [View.OnClickListener], to determine at runtime what the callback should do
 */
class ComponentClickListener(
    @JvmField val item: Any,
    @JvmField val eventType: Int,
) : View.OnClickListener {

    /**
     * Each branch casts item to the type its eventType expects; a mismatch throws
     * ClassCastException.
     */
    override fun onClick(view: View) {
        when (eventType) {
            // Toggle the course progress card's accordion
            0 ->
                (item as CourseProgressCardComponent).apply {
                    // Toggling flips the current state, so repeated clicks alternate between open
                    // and closed.
                    if (isAccordionOpen()) {
                        closeAccordion(false)
                    } else {
                        openAccordion(false)
                    }
                }
            // Switch the image attachment to background
            1 -> ImageAttachmentComponent.run {
                // Also casts model, which must be an ImageAttachmentModel or this throws.
                with(item as ImageAttachmentComponent) {
                    (model as ImageAttachmentModel).imageAttachment.onSwitchToBackgroundClicked.run()
                }
            }
            // Toggle editing of the setting
            2 -> with(item as SettingsEditComponent) {
                // Clicking while editing ends the edit; clicking otherwise starts one.
                if (enabled) onBackButtonPressed(false) else startEditing()
            }

            // Pass the header to its close handler
            3 ->
                DynamicTitleHeaderComponent.run {
                    (item as DynamicTitleHeaderComponent).let { it.onCloseClick.accept(it) }
                }

            // Run the given action
            else -> with(item as MNAction) {
                // Any eventType from 4 upward runs item as an action.
                run()
            }
        }
    }
}
