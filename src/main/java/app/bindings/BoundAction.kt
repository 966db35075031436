/*
 * Packs two untyped captured values and an integer kind into one serializable MNAction, so a
 * single class can stand for eight different deferred steps. When run, runThrows switches on kind
 * and casts first and second to the types that branch expects. A wrong pairing of kind and values
 * fails only at run time, with a ClassCastException. The branches cover a profile introduction
 * edit, chat member search, composer redraws, a live participant menu, onboarding navigation,
 * membership restore, draft saving and the follow-up to an unblock.
 */
package app.bindings



import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import app.actions3.FlowAction
import app.consumers4.CallbackConsumer
import app.dispatch5.DeepLinkActionRunner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.data.DraftMiveRo
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.onboarding.component.OnboardingFooterModel
import com.syrino.android.features.onboarding.screens.NetworkNameFragmentModel
import com.syrino.android.features.onboarding.screens.user.membershipstatus.MembershipStatusFragmentModel
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/**
 * Only kind gives first and second their meaning. Java serialization of this object also
 * serializes both values, so they must be Serializable themselves.
 */
class BoundAction(
    val first: Any,
    val second: Any,
    val kind: Int,
) : MNAction, Serializable {

    @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
    override fun runThrows() {
        when (kind) {
            0 -> {
                val user = first as User
                // Copies the pending introduction into userData, with "" passed as the fallback,
                // and then drops the pending entry. The edit is applied locally and is no longer
                // queued as a change.
                user.userData.introduction.text = user.getPendingValue("introduction", "")
                user.pendingChanges.remove("introduction")
                // The continuation is wrapped as FlowAction kind 2 and started only after the user
                // fields have been updated.
                MNCallback.safeInvoke(FlowAction(second as () -> Unit, 2))
            }
            1 -> {
                val fragment = first as ConversationMemberFragment
                // Copies the search bar's term into the member list and then hides the presence
                // avatar bar.
                fragment.chatStartMembers.setSearchTerm((second as SearchBarModel).searchTerm)
                (fragment.presenceBar.model as AvatarBarModel).toggleGone(true)
            }
            2 -> {
                (first as VideoAttachmentComponent).model.markDirty()
                (second as ComposerComponent).model.markDirty()
            }
            3 -> {
                (first as LiveSpaceParticipantsFragment).showParticipantMoreMenuDialog(second as LiveAttendeeAvatar)
            }
            4 -> {
                // The sticky destination for the first space is stored as JSON before the footer
                // button is reset to idle and the screen moves forward.
                SharedPrefUtil.putString(
                    SharedPrefsConfig.getStickyNavigationDestinationKey(),
                    JsonConverter.serializeStickyNavigationDestination(StickyNavigationDestination.createForFirstSpace()),
                )
                (first as OnboardingFooterModel).markNextButtonIdle()
                (second as NetworkNameFragmentModel).goForward()
            }
            5 -> {
                val fragmentModel = first as MembershipStatusFragmentModel
                // The button is marked busy before the restore starts. The success callback
                // (DeepLinkActionRunner kind 5) and the failure callback (CallbackConsumer kind
                // 10) both receive the fragment model.
                fragmentModel.buttonModel.markBusy()
                AppSession.restoreUserMembership(
                    second as SubscriptionHandler,
                    DeepLinkActionRunner(fragmentModel, 5),
                    (CallbackConsumer(fragmentModel, 10) as MNConsumer<CommandError>),
                )
            }
            6 -> {
                val draftPost = first as DraftMiveRo
                // The draft is saved first, and only then is the consumer told true.
                draftPost.saveToSharedPrefs()
                (second as MNConsumer<Boolean>).accept(true)
            }
            else -> { // case 7
                val person = first as Person
                // Every kind not matched above lands here. It closes the loading dialog, marks all
                // feeds stale, shows a toast with the person's first name, and then passes "BLOCK"
                // to the consumer.
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.you_have_unblocked_member_template, person.firstName))
                MNCallback.safeInvoke(second as MNConsumer<String>, "BLOCK")
            }
        }
    }
}
