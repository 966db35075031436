/*
 * Routes a two-argument callback to one of three fragment-specific handlers chosen by kind. Each
 * handler casts the held fragment and both arguments to the types it needs. Kind 0 removes an
 * attendee from an invite selection, and kind 1 applies an email-updates switch change. Every
 * other value refreshes a web fragment's content context, using the container argument as the
 * completion action and the payload as the error handler.
 */
package app.callbacks4


import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.settings.components.SettingsSwitchCardModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.io.Serializable

class ConsumerDispatcher(val fragment: FullComponentFragment, val kind: Int) : MNBiConsumer<Any, Any>, Serializable
{
    override fun accept(container: Any, payload: Any)
    {
        when (kind) {
            Kind.INVITE_SPEAKERS -> {
                val fragment = fragment as InviteSpeakerFragment
                val model = container as AvatarBarModel
                // The as? cast yields null for a payload of any other type, so the block below is
                // skipped and nothing is deselected.
                val avatar = payload as? LiveAttendeeAvatar

                avatar?.let {
                    // The adapter is refreshed after the deselection so the list shows it. If the
                    // adapter is null, only the deselection takes place.
                    fragment.deselectAttendee(avatar.id)
                    fragment.attendeeAdapter?.notifyDataSetChanged()
                }
            }
            Kind.SET_NOTIFICATION_OPTIONS -> {
                val fragment = fragment as SettingsNotificationsFragment
                val model = container as SettingsSwitchCardModel
                val shouldEnableEmailUpdates = payload as Boolean

                Timber.d("Toggling Email Updates: $shouldEnableEmailUpdates")

                (fragment.emailFrequencyBox?.model as ContainerModel?)?.toggleGone(!shouldEnableEmailUpdates)

                // The order matters: the "email" delivery setting is stored first, then alert
                // visibility is recomputed, and then the change is committed with true.
                User.current().setNotificationDeliverySetting("email", shouldEnableEmailUpdates)
                fragment.updateAlertVisibility()
                fragment.commitNotificationChange(true)
            }
            else -> {
                val f = fragment as WebFragment
                val done = container as MNAction
                val errorHandler = payload as MNConsumer<CommandError>
                // The fragment, the completion action and the error handler are all handed to the
                // content context's refresh.
                f.payload.contentContext.refresh(f, done, errorHandler)
            }
        }
    }

    // Only kinds 0 and 1 are named here; the web refresh is reached through the default branch.
    private object Kind
    {
        const val INVITE_SPEAKERS = 0

        const val SET_NOTIFICATION_OPTIONS = 1
    }
}
