/*
 * Holds one shared consumer for a settings icon. It ignores the icon model it receives and opens
 * the network's welcome checklist settings through the web UI navigator.
 */
package settings

import app.dispatch6.ConsumerDispatch
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable

/** Settings icons. */
object SettingsActions {
        /** Opens the welcome checklist settings of the network. */
        @JvmField
        val welcomeChecklist: MNConsumer<IconGutterModel> = object : MNConsumer<IconGutterModel>, Serializable {
            // The model goes to ConsumerDispatch.acceptSafely together with this object rather
            // than straight to acceptThrows.
            override fun accept(value: IconGutterModel) = ConsumerDispatch.acceptSafely(this, value)

            override fun acceptThrows(value: IconGutterModel) {
                WebUiNavigator.inNetwork().welcomeChecklist().show()
            }
        }
}
