/*
 * Seven shared instances, each holding only its integer kind, act as stateless UI and network
 * callbacks. acceptThrows picks a handler by kind. Two handlers log command failures, one shows an
 * error dialog, one opens the help page in a browser, and one opens the network info screen.
 * accept does not run a handler itself; it passes the value and this instance to ConsumerDispatch.
 */
package app.consumers2


import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import app.dispatch6.ConsumerDispatch
import java.io.Serializable

// Stateless consumers shared as singletons; [kind] selects the handler.
class ChatNavigationCallback(@JvmField val kind: Int): MNConsumer<Any?>, Serializable {
    companion object {
        /**
         * The kind values 0 to 6 line up with the when branches below. A new instance with kind 7
         * would fall into else and cast its argument to PersonGutterModel.
         */
        @JvmField val indicatorsFailure = ChatNavigationCallback(0)
        @JvmField val topFeedFailure = ChatNavigationCallback(1)
        @JvmField val errorDialog = ChatNavigationCallback(2)
        @JvmField val busyModel = ChatNavigationCallback(3)
        @JvmField val helpLink = ChatNavigationCallback(4)
        @JvmField val networkInfo = ChatNavigationCallback(5)
        @JvmField val gutterModel = ChatNavigationCallback(6)
    }

    override fun accept(t: Any?) = ConsumerDispatch.accept(this, t)

    override fun acceptThrows(o: Any?) {
        // Each branch first casts o to the type its kind expects. A value of the wrong type throws
        // ClassCastException before any logging or navigation runs.
        when(kind) {
            0 -> {
                val error = o as CommandError
                Timber.w("Failed to fetch indicators!")
            }
            1 -> {
                val error = o as CommandError
                // The network name is read when the failure is logged, so it names whichever
                // network is current at that moment.
                Timber.w("""Failed fetching top feed IDs for the current Network: '${Network.current().name}}'""")
            }
            2 -> {
                val error = o as CommandError
                DialogUtil.showError(error)
            }
            3 -> {
                val model = o as LegacyButtonModel
            }
            4 -> {
                val model = o as NavigationButtonModel
                // The clicked model is ignored. The help URL is fetched from AppConfig on every
                // click.
                AppUtil.launchBrowser(AppConfig.getHelpPageLink())
            }
            5 -> {
                val model = o as SettingsLabelModel
                // The clicked label model is ignored. The network info navigation is built fresh
                // and run through go().
                ContentController.selectNetworkInfo().go()
            }
            else -> {
                val model = o as PersonGutterModel
            }
        }
    }
}
