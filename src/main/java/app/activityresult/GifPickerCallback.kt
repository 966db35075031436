package app.activityresult

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import java.io.Serializable

/**
 * GifPickerCallback - Handles the GIF button of the conversation composer bar.
 *
 * Stores the consumer that receives the picked GIF on the fragment and opens
 * the GIF picker popup for the conversation's draft.
 *
 * @param fragment The BaseConversationDetailFragment that owns this callback
 * @param composer The composer bar whose analytics context is passed to the picker
 */
class GifPickerCallback(
    val fragment: BaseConversationDetailFragment,
    val composer: ComposerBarModel
) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * The composer given at construction supplies the analytics context; the composer passed as
     * the first argument is not used.
     */
    override fun accept(param1: Any?, param2: Any?) {
        val componentModel = composer as BaseComponentModel<*>
        val model = param1 as ComposerBarModel
        val consumer = param2 as MNConsumer<Any?>
        // The consumer is kept on the fragment so the GIF picked in the popup can be delivered to
        // it later.
        fragment.fileInfoCallback = consumer
        // The popup is opened for the conversation's draft, so the pick is linked to that draft.
        FragmentNavigator.showFragmentForResult(
            GifPickerPopup.create(
                fragment.conversation.draftRepositoryKey,
                componentModel.analyticsContext
            )
        )
    }
}
