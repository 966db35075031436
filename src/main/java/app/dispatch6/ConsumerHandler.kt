/*
 * One serializable MNConsumer type whose mode decides what happens to the incoming value, with the
 * companion holding a named shared instance for each mode from 0 to 8. accept goes through
 * ConsumerDispatch.accept, imported as ConsumerDefaults, while acceptThrows calls handle, which
 * casts the value to the type its mode expects. The branches log URL results, register an FCM
 * token and subscribe to topics, open URLs, refresh conversations, open the report-a-problem link
 * and log a CommandError. GREETING_POPUP adapts HANDLE_URL to Boolean results.
 */
package app.dispatch6


import app.dispatch6.ConsumerDispatch as ConsumerDefaults
import timber.log.Timber
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.recycler.RecyclerModel
import app.callbacks3.ResultLogConsumer
import app.callbacks3.SpecialAction
import java.io.Serializable

class ConsumerHandler(val mode: Int) : MNConsumer<Any?>, Serializable {

    companion object {
        @JvmField
        val IDENTITY = ConsumerHandler(0)
        @JvmField
        val ENABLE_LIVE = ConsumerHandler(1)
        @JvmField
        val HANDLE_URL = ConsumerHandler(2)
        @JvmField
        val REGISTER_FCM = ConsumerHandler(3)
        @JvmField
        val OPEN_URL = ConsumerHandler(4)
        @JvmField
        val REFRESH_CONVERSATIONS = ConsumerHandler(5)
        @JvmField
        val CLICK_SETTINGS = ConsumerHandler(6)
        @JvmField
        val LAUNCH_REPORT = ConsumerHandler(7)
        @JvmField
        val LOG_ERROR = ConsumerHandler(8)
        /** Result of opening the greeting popup link; only logged, like HANDLE_URL. */
        @JvmField
        val GREETING_POPUP: MNConsumer<Boolean> = MNConsumer { HANDLE_URL.accept(it) }
    }

    /**
     * Mode 0 only asserts the value is non-null, so a null throws NullPointerException. Every mode
     * above 7 or below 0 takes the else branch and needs a CommandError.
     */
    internal fun handle(value: Any?) {
        when(mode) {
            0-> value!!
            1->
            {
                val inbox = value as Int
            }
            2-> {
                // The cast is nullable, so a null result is logged as null rather than throwing.
                val success = value as Boolean?
                Timber.d("Handle URL Success: %s", success)
            }
            3-> {
                // The token itself is never logged. It goes to updateFCMInstallation together with
                // SpecialAction.registerPush and the registration-error logger.
                val s = value as String
                Timber.d("FCM Registration Token received")
                RegistrationIntentService.updateFCMInstallation(s, SpecialAction.registerPush, (ResultLogConsumer.logRegistrationError as MNConsumer<CommandError>))
                // Runs once per topic after the update call returns, so an empty topics list
                // subscribes to nothing.
                for (topic in RegistrationIntentService.topics) {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic)
                }
            }
            4-> {
                val url = value as String
                UrlUtil.handleUrl(url)
            }
            5-> {
                val recyclerModel = value as RecyclerModel
                Timber.d("Refreshing Conversations (Pull To Refresh)")
                // Pull to refresh clears the cached conversations and tells their observers, which
                // load them again from the first page; the recycler model itself is not used.
                Conversations.refreshAndNotify()
            }
            6-> {
                val item = value as LegacyButtonModel
            }
            7-> {
                val item = value as LegacyButtonModel
                // The clicked button is cast but not consulted; the link comes from AppConfig and
                // opens in the browser.
                AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            }
            else->
            {
                // Any value that is not a CommandError fails this cast before anything is logged.
                val e = value as CommandError
                Timber.d(e)
            }
        }
    }
    /**
     * Holds the real work and is reached separately from accept.
     */
    override fun acceptThrows(value: Any?) {
        handle(value)
    }
    /**
     * Takes the same shared dispatch path as ResultConsumer.accept.
     */
    override fun accept(value: Any?) {
        // Shared default accept path of MNConsumer
        ConsumerDefaults.accept(this, value)
    }
}
