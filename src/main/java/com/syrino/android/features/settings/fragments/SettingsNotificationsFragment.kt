/*
 * Builds the notification settings screen from the current user's delivery settings. It adds email
 * and push switches, an email frequency choice, warning boxes for when alerts are off, one labeled
 * switch per notification type and, for users in flex spaces, a space section whose data is
 * requested asynchronously. The three box fields keep the created containers so their visibility
 * can change after setup. They stay null until onSetupComponents assigns them, which is why
 * updateAlertVisibility uses safe calls. The email and push flags are read live from
 * User.current() on every access, not cached.
 */
package com.syrino.android.features.settings.fragments

import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.RadioGroupItem
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.ContainerComponent
import app.actions2.SupportClickListeners
import app.callbacks4.EmailNotificationToggledConsumer
import app.dispatch5.SwitchConsumer2 as SpaceNotificationsLoadedConsumer
import app.drafts.callbacks.NotificationSettingEditor
import app.settings.actions.EmailFrequencyHandler
import app.settings.actions.NotificationSettingSaver
import app.settings.actions.PushNotificationToggledConsumer
import timber.log.Timber
import app.callbacks8.AccountCallbackConsumer as ErrorHandlers
import app.callbacks8.UserCommitCallbacks

class SettingsNotificationsFragment : BaseSettingsFragment<SettingsNotificationsFragment>() {
    var emailFrequencyBox: ContainerComponent? = null
    var emailAlertsOffBox: ContainerComponent? = null
    var allAlertsOffBox: ContainerComponent? = null

    // Applies the given flag to the current user and commits the change
    fun commitNotificationChange(enabled: Boolean) {
        User.current().commitChanges(
            MBApplication.getMainActivity(),
            NotificationSettingEditor(enabled, 1),
            UserCommitCallbacks.DEFAULT_CALLBACK)
    }

    public override fun onSetupComponents() {
        super.onSetupComponents()
        setTitle(R.string.notifications)
        addSmallSpacer()
        // The blacklist warning comes first, above the method switches, and its button opens the
        // shared support click handler.
        if (User.current().isBlacklisted()) {
            addWarningBoxWithButton(R.string.blacklisted_description, R.string.contact_support)
                .setOnClickListener(SupportClickListeners.supportClickHandler)
                .withTopMarginRes(R.dimen.pixel_20dp)
                .withBottomMarginRes(R.dimen.pixel_32dp)
        }

        Timber.d("Adding Notification Methods Section...")
        addSection(
            R.string.group_notification_methods,
            R.string.group_notification_methods_description,
            false)

        addSwitchBox(
            R.drawable.notification_email_24,
            R.string.email_updates,
            R.string.email_updates_description,
            isEmailNotificationEnabled,
            EmailNotificationToggledConsumer(this, 1))

        // The preselected key comes from the "email_digest" delivery setting: true selects
        // "email_freq:digest", false selects "email_freq:activity". These strings must match the
        // RadioGroupItem ids below, or nothing is preselected.
        emailFrequencyBox = addRadioBox(
                R.string.email_frequency,
                if (User.current().getNotificationDeliverySetting("email_digest")) "email_freq:digest" else "email_freq:activity",
                listOf(
                    RadioGroupItem(
                        "email_freq:activity",
                        R.string.email_on_activity,
                        R.string.email_on_activity_description
                    ),
                    RadioGroupItem(
                        "email_freq:digest",
                        R.string.email_daily_digest,
                        R.string.email_daily_digest_description
                    )
                ),
                EmailFrequencyHandler(this))
            .withBottomMarginRes(R.dimen.pixel_24dp)

        // The frequency choice only matters while email is on, so it is hidden when the email flag
        // is false. The !! cannot fail because the field was assigned just above.
        emailFrequencyBox!!.model.toggleGone(!isEmailNotificationEnabled)

        emailAlertsOffBox = addOffWhiteBox(
            false,
            R.string.email_alerts_off
        ).withBottomMarginRes(R.dimen.pixel_8dp)

        addSwitchBox(
            R.drawable.notification_push_24,
            R.string.mobile_push,
            R.string.mobile_push_description,
            isPushNotificationEnabled,
            PushNotificationToggledConsumer(this, 1)
        ).withBottomMarginRes(R.dimen.pixel_24dp)

        allAlertsOffBox = addDangerBox(
            false,
            R.string.all_alerts_off
        )

        // This must run after both alert boxes are assigned; called earlier, the safe calls would
        // skip the unassigned boxes.
        updateAlertVisibility()
        addSpacedDivider()

        Timber.d("Adding Notification Types Section...")
        addSection(
            R.string.group_notification_types,
            R.string.group_notification_types_description)

        // Adds one switch per entry, in the order getNotificationSettings returns them. Each
        // NotificationSettingSaver gets its own setting object.
        for (setting in User.current().getNotificationSettings()) {
            addLabeledSwitch(
                setting.label,
                setting.description,
                setting.flag,
                NotificationSettingSaver(setting, this)
            )
        }

        // The space section appears only when the user has joined at least one flex space.
        if (User.current().joinedFlexSpacesCount > 0) {
            addSpacedDivider()

            Timber.d("Adding Space Notification Section...")

            addSection(
                ContextResolver.stringWithArgsFor(
                    this,
                    R.string.group_notification_space_template,
                    Network.current().getSiloName("SolmeBex")
                ),
                ContextResolver.stringWithArgsFor(
                    this,
                    R.string.group_notification_space_description_template,
                    Network.current().getSiloPluralName("SolmeBex"),
                    Network.current().getSiloName("SolmeBex")
                )
            )

            // The list screen calls this with its page counter and 100; here it passes page 1 and
            // 5.
            NetworkPresenter.getSpacesNotificationSettings(
                this,
                1,
                5,
                SpaceNotificationsLoadedConsumer(this, 16),
                ErrorHandlers.DEFAULT_ERROR)
        }

        Analytics.sendGAScreen("Settings Notifications")
    }

    /**
     * Worked cases: email off and push on hides allAlertsOffBox and shows emailAlertsOffBox (false
     * || !true is false). Both off shows allAlertsOffBox and hides emailAlertsOffBox. Email on
     * hides both.
     */
    fun updateAlertVisibility() {
        allAlertsOffBox?.model?.toggleGone(isEmailNotificationEnabled || isPushNotificationEnabled)
        emailAlertsOffBox?.model?.toggleGone(isEmailNotificationEnabled || !isPushNotificationEnabled)
    }

    /**
     * The getter reads the "email" setting on each access, so calls made after a commit see the
     * updated value without refreshing a field.
     */
    val isEmailNotificationEnabled: Boolean
        get() = User.current().getNotificationDeliverySetting("email")

    val isPushNotificationEnabled: Boolean
        get() = User.current().getNotificationDeliverySetting("push")


    companion object {
        @JvmStatic fun create(): SettingsNotificationsFragment {
            return SettingsNotificationsFragment()
        }
    }

}
