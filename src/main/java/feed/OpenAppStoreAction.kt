/*
 * Singleton action that builds the store URL from the running app's own package name and opens it
 * in a browser; run hands off to ActionDispatcher.runSafely.
 */
package feed

import app.dispatch6.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.models.utils.UrlUtil
import java.io.Serializable

/** Opens this app in the store, e.g. to update it. */
object OpenAppStoreAction : MNAction, Serializable {
    override fun run() = ActionDispatcher.runSafely(this)

    override fun runThrows() {
        AppUtil.launchBrowser(UrlUtil.getPlayStoreURL(MBApplication.getContext().packageName))
    }
}
