package app.membership

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.App
import java.io.Serializable

/** Actions of the membership status screen. */
object MembershipActions {
    /** An approved member enters the network. */
    @JvmField
    val ENTER_NETWORK: MNAction = object : MNAction, Serializable {
        override fun run() = ActionDispatcher.runSafely(this)

        override fun runThrows() = App.launchAppCore(false)
    }
}
