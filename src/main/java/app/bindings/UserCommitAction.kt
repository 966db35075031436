/*
 * Completes a user save by filling in every profile field that has no pending edit with its
 * current userData value, and then sends the whole pendingChanges map through
 * NetworkPresenter.saveUser. Edited values stay as they are, so the request carries both the edits
 * and a full profile snapshot. Notification delivery settings are written back per channel through
 * the user's setters, and notification settings and personal link ids are added as lists. Success
 * and failure are passed to MultiCallbackConsumer and SignInRefreshConsumer, which wrap onComplete
 * and onError.
 */
package app.bindings



import timber.log.Timber
import com.syrino.android.data.json.UserData
import app.callbacks3.SignInRefreshConsumer
import app.dispatch5.MultiCallbackConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.welcomechecklist.models.json.body.UserOnboardingBody
import com.syrino.android.presenters.utils.SubscriptionHandler
import java.io.Serializable
import java.util.ArrayList

/**
 * Holds the user whose pendingChanges map is filled in and sent, and the handler and callbacks
 * used for the save request.
 */
class UserCommitAction(
    val user: User,
    val handler: SubscriptionHandler,
    val onComplete: MNAction,
    val onError: MNConsumer<CommandError?>
) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        Timber.d("Pre-commit operations completed. Continuing user commit...")
        // The id is written every time, even when an id is already pending.
        user.pendingChanges["id"] = user.userData.id
        // Each of the following guards copies a field only when it has no pending edit. For
        // example, if only "short_bio" is pending, first_name, email and the others come from
        // userData, while short_bio keeps the edited text.
        if (!user.hasPendingChange("first_name")) {
            user.pendingChanges["first_name"] = user.userData.firstName
        }
        if (!user.hasPendingChange("last_name")) {
            user.pendingChanges["last_name"] = user.userData.lastName
        }
        if (!user.hasPendingChange("email")) {
            user.pendingChanges["email"] = user.userData.email
        }
        if (!user.hasPendingChange("has_guessed_location")) {
            user.pendingChanges["has_guessed_location"] = user.userData.hasGuessedLocation
        }
        if (!user.hasPendingChange("location")) {
            user.pendingChanges["location"] = user.userData.location
        }
        if (!user.hasPendingChange("latitude")) {
            user.pendingChanges["latitude"] = user.userData.latitude
        }
        if (!user.hasPendingChange("longitude")) {
            user.pendingChanges["longitude"] = user.userData.longitude
        }
        if (!user.hasPendingChange("canned_background_image_id")) {
            user.pendingChanges["canned_background_image_id"] = user.userData.cannedBackgroundImageId
        }
        if (!user.hasPendingChange("short_bio")) {
            // The "short_bio" key is filled from miniBio.
            user.pendingChanges["short_bio"] = user.userData.miniBio
        }
        if (!user.hasPendingChange("primary_segment_id")) {
            // Both segment keys are read from userData.segment, the id and the title.
            user.pendingChanges["primary_segment_id"] = user.userData.segment.id
        }
        if (!user.hasPendingChange("primary_segment_name")) {
            user.pendingChanges["primary_segment_name"] = user.userData.segment.title
        }
        if (!user.hasPendingChange("time_zone")) {
            user.pendingChanges["time_zone"] = user.userData.timeZone
        }
        if (!user.hasPendingChange("ambassador_new_level_reached")) {
            user.pendingChanges["ambassador_new_level_reached"] = user.userData.newAmbassadorLevelReached
        }
        if (!user.hasPendingChange("privacy_for_hosts_accepted")) {
            user.pendingChanges["privacy_for_hosts_accepted"] = user.userData.privacyHostAccepted
        }
        if (!user.hasPendingChange("privacy_for_members_accepted")) {
            user.pendingChanges["privacy_for_members_accepted"] = user.userData.privacyMemberAccepted
        }
        if (!user.hasPendingChange("privacy_for_activity_emails_accepted")) {
            user.pendingChanges["privacy_for_activity_emails_accepted"] = user.userData.privacyActivityEmailsAccepted
        }
        if (!user.hasPendingChange("privacy_for_commercial_emails_accepted")) {
            user.pendingChanges["privacy_for_commercial_emails_accepted"] = user.userData.privacyCommercialEmailsAccepted
        }
        if (!user.hasPendingChange("onboarding_data")) {
            // The onboarding data is converted to an UserOnboardingBody before it is stored.
            user.pendingChanges["onboarding_data"] =
                UserOnboardingBody.create(user.userData.onboardingData)
        }
        if (!user.hasPendingChange("notification_delivery")) {
            // With no pending delivery change, all three channels (email, email_digest, push) are
            // written back with their current values.
            user.setNotificationDeliverySetting(
                "email",
                user
                    .getNotificationDeliverySetting("email")
            )
            user.setNotificationDeliverySetting(
                "email_digest",
                user.getNotificationDeliverySetting(
                    "email_digest"
                )
            )
            user.setNotificationDeliverySetting(
                "push",
                user
                    .getNotificationDeliverySetting("push")
            )
        } else {
            // Otherwise, only channels that are not dirty are written back, so an edited channel
            // keeps its new value.
            if (!user.hasDirtyNotificationDeliverySetting("email")) {
                user.setNotificationDeliverySetting(
                    "email",
                    user
                        .getNotificationDeliverySetting("email")
                )
            }
            if (!user.hasDirtyNotificationDeliverySetting("email_digest")) {
                user.setNotificationDeliverySetting(
                    "email_digest",
                    user.getNotificationDeliverySetting(
                        "email_digest"
                    )
                )
            }
            if (!user.hasDirtyNotificationDeliverySetting("push")) {
                user.setNotificationDeliverySetting(
                    "push",
                    user
                        .getNotificationDeliverySetting("push")
                )
            }
        }
        if (!user.hasPendingChange("notification_settings")) {
            // Each setting becomes a map with only id and value. For example, setting 3 with value
            // true becomes {"id": 3, "value": true}.
            user.pendingChanges["notification_settings"] = ArrayList<Any>().also {
                it.addAll(user.userData.notificationSettings.map { setting ->
                    mapOf("id" to setting.id, "value" to setting.value)
                })
            }
        }
        // Link ids are added only when the user is dirty. In that case, getPersonalLinks() must
        // not be null, or the !! throws before the request is sent.
        if (user.isDirty && !user.hasPendingChange("personal_embedded_link_ids")) {
            user.pendingChanges["personal_embedded_link_ids"] = ArrayList<Any>().also {
                it.addAll(user.getPersonalLinks()!!.map { link -> link.id })
            }
        }
        // The map is sent as it stands, edits plus filled-in fields. The result goes to
        // MultiCallbackConsumer kind 1 with the user and onComplete, and any error goes to
        // SignInRefreshConsumer kind 2 wrapping onError.
        NetworkPresenter.saveUser(
            handler,
            user.pendingChanges as Map<String, Any>,
            (MultiCallbackConsumer(user, onComplete, 1) as MNConsumer<UserData>),
            (SignInRefreshConsumer((onError as MNConsumer<Any>?), 2) as MNConsumer<CommandError>),
        )
    }
}
