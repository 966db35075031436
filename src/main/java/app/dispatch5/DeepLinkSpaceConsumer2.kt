/*
 * Deep-link callback. accept passes itself and the value to ConsumerDispatch. acceptThrows uses
 * caseID to choose how to read the value: as a space in which an article editor may be opened, or
 * as a CommandError that is handed to ParameterChecker along with the deep-link context.
 */
package app.dispatch5

import app.dispatch6.ConsumerDispatch
import app.drawing.ParameterChecker
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.webui.WebUiNavigator
import java.io.Serializable

class DeepLinkSpaceConsumer2(
    @JvmField val context: DeepLinkContext,
    @JvmField val caseID: Int
) : MNConsumer<Any>, Serializable {

    override fun accept(obj: Any) {
        ConsumerDispatch.dispatch(this, obj)
    }

    override fun acceptThrows(obj: Any) {
        // Any non-zero caseID treats obj as an OwnableSpace, and a value of another type throws
        // ClassCastException.
        if (caseID != 0) {
            val ownableSpace = obj as OwnableSpace
            if (ownableSpace.canCreate("article")) {
                WebUiNavigator.inSpace(ownableSpace).createArticle().show()
                context.signalSuccess()
                return
            }
            // The context is signalled as successful even when the space does not allow "article"
            // creation, so the deep link still completes without opening the editor.
            context.signalSuccess()
            return
        }
        // Only caseID 0 reaches this point, and it expects the value to be a CommandError.
        val commandError = obj as CommandError
        ParameterChecker.check(context, "\$context", commandError, "error", commandError)
    }
}
