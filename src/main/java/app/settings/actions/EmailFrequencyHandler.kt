/*
 * Handles a selection in the email-frequency choice. It maps the selected key onto the current
 * user's email_digest delivery flag, then asks the fragment to commit the notification change.
 */
package app.settings.actions


import timber.log.Timber
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.ui.components.CheckBoxComponent
import java.io.Serializable

class EmailFrequencyHandler(private val fragment: SettingsNotificationsFragment) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(o1: Any?, o2: Any?) {
        // Only o2 drives the result, read as a string key; o1 is merely type-checked. A null key
        // becomes empty through orEmpty and matches neither branch.
        o1 as CheckBoxComponent?
        o2 as String?
        when (o2.orEmpty()) {
            "email_freq:digest" -> {
                Timber.d("Email Frequency: Daily Digest Selected")
                User.current().setNotificationDeliverySetting("email_digest", true)
            }
            "email_freq:activity" -> {
                Timber.d("Email Frequency: As Activity Happens Selected")
                User.current().setNotificationDeliverySetting("email_digest", false)
            }
        }

        // Runs for every call, even when no branch matched and the user was not changed.
        fragment.commitNotificationChange(false)
    }
}
