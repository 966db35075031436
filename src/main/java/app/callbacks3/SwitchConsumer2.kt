/*
 * Serializable single-value consumer used through the four preset instances in the companion.
 * Kinds 0, 1 and 3 only cast the value to the expected type: a matching value is dropped, a
 * mismatched one throws. Kind 2 creates a profile fragment for the Long held in the badge's tag
 * and shows it.
 */
package app.callbacks3

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

class SwitchConsumer2(
    val kind: Int) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when(this.kind) {
            0 -> value as Boolean
            1 -> value as MediaAttachmentModel
            // Throws if the value is not a BadgeModel or its tag is null or not a Long.
            2 -> ProfileFragment.createForUser((value as BadgeModel).tag as Long).show()
            else -> value as LegacyButtonModel
        }

    }

    override fun accept(value: Any?) {
        ConsumerDispatch.accept(this, value)
    }

    // @formatter:off
    companion object {

        @JvmField
        val IGNORE_BOOLEAN = SwitchConsumer2(0)
        @JvmField
        val MEDIA_ATTACHMENT = SwitchConsumer2(1)
        @JvmField
        val BADGE_CLICK = SwitchConsumer2(2)
        @JvmField
        val SETTINGS_BUTTON = SwitchConsumer2(3)
    }
    // @formatter:on
}
