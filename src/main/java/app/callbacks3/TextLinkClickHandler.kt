package app.callbacks3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.media.data.LinkInfo
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextComponent

import java.io.Serializable

/**
 * Bi-consumer that fetches flex space collections or handles a clicked text link, chosen by [caseIndex].
 */
class TextLinkClickHandler(target: Any, val caseIndex: Int) : MNBiConsumer<Any?, Any?>, Serializable {
    /**
     * Case 0 needs a SubscriptionHandler and case 1 a TextComponent; a mismatch throws
     * ClassCastException.
     */
    val target: Any? = target

    override fun accept(p0: Any?, p1: Any?) {
        when(caseIndex) {
            // p0 is the success action and p1 the error consumer for the fetch.
            0 -> Network.current().fetchSolmeBexCollections(target as SubscriptionHandler, p0 as MNAction, p1 as MNConsumer<CommandError>)
            else -> {
                // Only p1 is used here; p0 is ignored.
                val textComponent = target as TextComponent
                // Falls back to opening the URL when the component has no link handler
                textComponent.onLinkClickedHandler?.accept(textComponent, p1 as LinkInfo) ?: UrlUtil.handleUrl((p1 as LinkInfo).url)
            }
        }
    }
}
