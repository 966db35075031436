/*
 * Dispatches an accepted value to one of five behaviors picked by a case index, casting the two
 * stored objects and the value to the types each case needs. The cases append a fetched page of
 * chat members, move the expanded row in an RSVP list, and hand meeting data to a live broadcast.
 * Two more toggle follow state from a profile button and send a space notification toggle to the
 * server. Case 1 and the last case ignore the accepted value and act only on the stored objects.
 */
package app.callbacks.consumers


import com.syrino.android.app.network.CommandError
import app.settings.actions.ToggleRevertConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.component.start.ChatSelectableMemberModel
import com.syrino.android.features.chat.data.start.ChatSelectableMembers
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.SwitchModel
import followerrors.FollowErrorHandler
import app.actions5.BoundTaskAction as FollowResultConsumer
import java.io.Serializable
import spacealerts.SpaceAlertsUpdatedConsumer
import timber.log.Timber
import unfollowerrors.UnfollowErrorHandler
import unfollowing.UnfollowResultConsumer

/**
 * A caseIndex outside 0 to 3 selects the notification toggle branch. Mismatched argument types
 * surface as a ClassCastException only when a value is accepted.
 */
class SwitchConsumer(
        @JvmField val primary: Any?,
        @JvmField val secondary: Any?,
        @JvmField val caseIndex: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        when(caseIndex) {
            0 -> {
                val fragment = primary as ChatSelectableMembers
                val onSuccess = secondary as MNConsumer<Int>

                (value as ListData<MemberData>).also {
                    Timber.d("Fetched ${it.items.size} Members...")
                    // An empty page marks the end of the list. For example, 20 items set hasNext
                    // true, append 20 models and report 20; 0 items set it false and report 0.
                    fragment.hasNext = it.items.isNotEmpty()
                    fragment.getStartMembers().addAll(it.items.map { member -> ChatSelectableMemberModel.create(member) })
                    MNCallback.safeInvoke(onSuccess, it.items.size)
                }
            }

            1 -> {
                val fragment = primary as RsvpMembersList
                val data = secondary as MemberData
                // The old row is refreshed only when a different member becomes expanded, so
                // tapping the member already expanded refreshes a single row. Equality here uses
                // the member data's equals.
                if(fragment.expandedMember != data) fragment.notifyItemChanged(fragment.expandedMember)
                fragment.expandedMember = data
                fragment.notifyItemChanged(data)
            }

            2 -> LiveBroadcast.handleMeetingData(primary as LiveBroadcast, secondary as MNConsumer<*>, value as ChimeMeetingData)

            3 -> {
                val person = primary as Person
                val profile = secondary as ProfileFragment
                val button = value as LegacyButtonComponent

                Timber.d("Tapped Follow/Following Button")
                // Both result consumers below receive the person, the button and the profile,
                // which lets them act on the busy button.
                button.model.markBusy()
                when {
                    // Follow state is read from the current user at tap time: an existing follow
                    // sends an unfollow, and anything else sends a follow.
                    User.current().hasFollowedMember(person.id) -> {
                        NetworkPresenter.unFollowUser(
                            profile,
                            person.id,
                            UnfollowResultConsumer(person, button, profile, 1),
                            UnfollowErrorHandler.UNFOLLOW_ERROR
                        )
                    }

                    else -> {
                        NetworkPresenter.followUser(
                            profile, person.id,
                            FollowResultConsumer(person, button, profile, 2),
                            FollowErrorHandler.FOLLOW_ERROR
                        )
                    }
                }
            }

            else -> {
                val switch = primary as SwitchModel
                val fragment = secondary as SpaceManagementFragment
                // The toggle state is read once, and the same value goes to the request, the
                // success consumer and the revert consumer. All three therefore agree even if the
                // switch moves before the response.
                val isChecked = switch.isToggled();
                NetworkPresenter.updateSpaceNotificationSetting(
                        fragment, fragment.space.id, isChecked,
                        SpaceAlertsUpdatedConsumer(switch, fragment, isChecked),
                        (ToggleRevertConsumer(switch, isChecked) as MNConsumer<CommandError?>)
                )
            }
        }
    }
}
