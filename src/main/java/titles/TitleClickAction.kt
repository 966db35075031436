package titles

import app.consumers4.ActionConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import java.io.Serializable

/**
 * Title tap handler for Java screens: runs the [ActionConsumer] branch [kind] on [target]
 * (kind 9 scrolls the notification list back to the top).
 */
class TitleClickAction(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : MNConsumer<TextGutterModel>, Serializable {

    private val delegate = ActionConsumer(target, kind)

    override fun acceptThrows(value: TextGutterModel) {
        delegate.acceptThrows(value)
    }
}
