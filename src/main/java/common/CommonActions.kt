package common

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import java.io.Serializable

/** Shared dialog actions. */
object CommonActions {
        /** Opens this app's system settings, where denied permissions can be granted. */
        @JvmField
        val OPEN_SETTINGS: MNAction = object : MNAction, Serializable {
            override fun run() = ActionDispatcher.runSafely(this)

            override fun runThrows() = AppUtil.launchAppSettings()
        }
}
