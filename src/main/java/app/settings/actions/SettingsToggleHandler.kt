/*
 * Handles two settings inputs, chosen by type. Type 0 takes a new email plus an optional Boolean
 * result consumer; any other type takes a push-notification switch and its new Boolean state. Each
 * branch casts its fragment and arguments, so a mismatched caller throws ClassCastException. The
 * email branch writes to the current user and commits through the account fragment. The push
 * branch writes the push delivery flag and commits through the notifications fragment.
 */
package app.settings.actions


import com.syrino.android.R
import timber.log.Timber
import android.content.Intent
import app.actions2.SpaceCallback
import app.actions3.PromptAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.contexts.services.RegistrationIntentService
import com.syrino.android.data.models.User
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

class SettingsToggleHandler(
    private val fragment: BaseSettingsFragment<*>,
    private val type: Int
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(o1: Any?, o2: Any?) {
        when (type) {
            0 -> { // Account email change
                val r = fragment as SettingsAccountFragment
                o1 as String?
                o2 as MNConsumer<Boolean>?
                if (StringUtil.isValidEmailAddress(o1)) {
                    val user = User.current()
                    // The email is set before commitChanges. PromptAction with code 5 and
                    // SpaceCallback with code 6 both wrap o2, so o2 must be non-null here or o2!!
                    // throws.
                    user.email = o1!!
                    user.commitChanges(
                        r,
                        PromptAction(o2!!, 5),
                        SpaceCallback(user, o2, 6)
                    )
                } else {
                    ToastUtil.showError(R.string.error_email_invalid)
                    // Reports false through safeInvoke, which accepts the consumer even when it is
                    // null.
                    MNCallback.safeInvoke(o2, false)
                }
            }
            else -> { // Mobile push notifications toggle
                val r = fragment as SettingsNotificationsFragment
                o1 as SettingsSwitchCardModel?
                o2 as Boolean
                // Turning push on while notifications are disabled on the device reverts the
                // switch instead: the switch is set to false, marked dirty, and a dialog is shown,
                // and the user setting and commit are skipped. Turning it off always takes the
                // else branch.
                if (o2 && !AppUtil.areNotificationsEnabled()) {
                    o1!!.setToggled(false).markDirty()
                    DialogUtil.showPushNotificationsDisabledDialog()
                } else {
                    Timber.d("Toggling Mobile Push Updates: $o2")
                    User.current().setNotificationDeliverySetting("push", o2)

                    if (o2) {
                        // Only on enabling is RegistrationIntentService started, using the
                        // fragment's context. requireContext throws if the fragment is not
                        // attached.
                        val context = r.requireContext()
                        context.startService(
                            Intent(
                                context,
                                RegistrationIntentService::class.java
                            )
                        )
                    }

                    r.updateAlertVisibility()
                    // Commits with true, whereas the other notification handlers here pass false.
                    r.commitNotificationChange(true)
                }
            }
        }
    }
}
