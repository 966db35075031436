/*
 * Casts the value it receives to the type tied to its selector, and only the support selector goes
 * further by logging and opening a browser. The companion exposes one prebuilt instance per
 * selector. IGNORE_ERROR is a separate lambda that never reaches acceptThrows.
 */
package app.actions2


import timber.log.Timber
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.settings.components.SettingsLabelModel
import com.syrino.android.ui.components.ContainerComponent
import java.io.Serializable

/**
 * Settings consumers chosen by [method]. Apart from the support one, which opens the
 * report-a-problem link, they only check the type of the value they receive.
 */
class SettingsConsumer constructor(@JvmField val method: Int) : Serializable, MNConsumer<Any> {
    override fun acceptThrows(value: Any) {
        // The type checks are plain casts, so a value of another type throws ClassCastException.
        when (method) {
            ON_BLACKLISTS_LOADED -> {
                val onListLoaded = value as List<*>
            }
            // Both error selectors share this branch, so errorLogger and errorIgnorer behave the
            // same.
            ON_CANCEL_SUBSCRIPTION_ERROR, ON_REJOIN_SUBSCRIPTION_ERROR -> {
                value as CommandError
            }
            SHOW_ALL_NOTIFICATIONS -> {
                val settingsLabel = value as SettingsLabelModel
            }
            else -> {
                // LAUNCH_SUPPORT and any value outside 0 to 3 land here, and a value that is not a
                // ContainerComponent throws before the log line or the browser launch.
                val fragmentPresenter = value as ContainerComponent

                Timber.d("Contact Support Clicked")
                AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            }

        }

    }

    /**
     * Selectors run from 0 to 4, and LAUNCH_SUPPORT is the only one acceptThrows does not match
     * explicitly.
     */
    companion object {
        private const val ON_BLACKLISTS_LOADED: Int = 0
        private const val ON_CANCEL_SUBSCRIPTION_ERROR: Int = 1
        private const val ON_REJOIN_SUBSCRIPTION_ERROR: Int = 2
        private const val SHOW_ALL_NOTIFICATIONS: Int = 3
        private const val LAUNCH_SUPPORT: Int = 4
        @JvmField
        val listHandler: SettingsConsumer = SettingsConsumer(ON_BLACKLISTS_LOADED)
        @JvmField
        val errorLogger: SettingsConsumer = SettingsConsumer(ON_CANCEL_SUBSCRIPTION_ERROR)
        @JvmField
        val errorIgnorer: SettingsConsumer = SettingsConsumer(ON_REJOIN_SUBSCRIPTION_ERROR)
        @JvmField
        val labelClickHandler: SettingsConsumer = SettingsConsumer(SHOW_ALL_NOTIFICATIONS)
        @JvmField
        val supportClickHandler: SettingsConsumer = SettingsConsumer(LAUNCH_SUPPORT)
        /** Ignores whatever it receives (used where a result needs no handling). */
        @JvmField
        val IGNORE_ERROR: MNConsumer<Any?> = MNConsumer { }
    }

}
