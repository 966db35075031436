package app.handlers

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import java.io.Serializable

/** Toast click handlers. */
object ToastStyle2 {
        /** A tap on the error toast opens the help page it points to. */
        @JvmField
        val instance: MNAction = object : MNAction, Serializable {
            override fun run() = ActionDispatcher.runSafely(this)

            override fun runThrows() = AppUtil.launchBrowser(AppConfig.getHelpPageLink())
        }
}
