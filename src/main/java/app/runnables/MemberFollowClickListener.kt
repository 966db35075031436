/*
 * Dispatches a view click by kind to one of eight handlers, from opening a link or a member list
 * to toggling a member's follow state, collapsing a live item or signalling a switch title click.
 * Kind 0 and the fallback pass the target and the view to static methods on the target's own
 * class. Only the follow branch keeps state: it sets refreshPending so that further clicks are
 * ignored until the flag is cleared, and it updates the card locally before sending a follow or
 * unfollow request through NetworkPresenter.
 */
package app.runnables



import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.detail.components.MemberAttributionCardComponent
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.live.components.GlobalLiveItemComponent
import com.syrino.android.features.live.components.GlobalLiveItemModel
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import app.dispatch5.UiAction
import app.handlers.DispatchConsumer
import app.handlers.DispatchAction2
import app.ui.callbacks5.CallbackDispatcher

/** Shared click listener; [kind] selects how [target] handles the click. */
class MemberFollowClickListener(
      val target: Any?,
      val kind: Int
) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (kind) {
         0 -> com.google.android.exoplayer2.ui.b.a(target as com.google.android.exoplayer2.ui.b, view)
         1 -> (target as DiscoveryMembersAdapter).let { t ->
            DeepLinkManager.handleLink(t.group.moreLink)
         }
         2 -> (target as MemberAttributionCardComponent).let { t ->
            if (!t.refreshPending) {
               // The flag is set before anything else so that a second tap cannot send a duplicate
               // request, and this branch never clears it.
               t.refreshPending = true
               // Flip the follow state locally before the request completes
               t.model.setFollowing(!User.current().hasFollowedMember(t.model.getMemberObject()))
               t.renderAndPopulate()
               val member = t.model.memberObject
               // A member that User.current() reports as followed gets unFollowUser, otherwise
               // followUser; each call gets its own success and error callbacks bound to this
               // card.
               if (User.current().hasFollowedMember(member)) {
                  NetworkPresenter.unFollowUser(FragmentNavigator.currentFragment, member.id,
                        UiAction(t, 2),
                        (DispatchConsumer(t, 5) as MNConsumer<CommandError?>))
               } else {
                  NetworkPresenter.followUser(FragmentNavigator.currentFragment, member.id,
                        DispatchAction2(t, 2),
                        (CallbackDispatcher(t, 1) as MNConsumer<CommandError>))
               }
            }
         }
         3 -> (target as AmbassadorFragment).let { t ->
            FragmentNavigator.showFragment(GeneralMembersListFragment.forAssociation(t.user.id,
                  t.resolveString(R.string.members_you_referred), 3))
         }
         4 -> (target as GlobalLiveItemComponent).let { t ->
            (t.model as GlobalLiveItemModel?)!!.toggleCollapsed(true)
         }
         // A null target makes this click a no-op.
         5 -> (target as MNAction?)?.run()
         6 -> (target as SwitchComponent).let { t ->
            (t.model as SwitchModel?)!!.signalTitleClick()
         }
         else -> com.belrozo.videobox.view.mm.v_2.f(target as com.belrozo.videobox.view.mm.v_2, view)
      }
   }
}
