package promptactions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import java.io.Serializable

/** Actions shared by prompt cards, not tied to one card. */
object PromptActions {

    /** Opens the system notification settings of this app. */
    @JvmField
    val OPEN_SETTINGS: MNAction = object : MNAction, Serializable {
        override fun runThrows() {
            AppUtil.launchNotificationSettings()
        }
    }
}
