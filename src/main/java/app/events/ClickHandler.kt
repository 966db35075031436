/*
 * Dispatches a view click to one of four targets, chosen by kind. Kind 0 fetches the next cheers
 * and then cheers, guarded by a pending flag. Kind 1 dismisses an ambassador card, logs an
 * analytics event and shows the invite screen. Kind 2 runs an MNAction, and any other kind opens a
 * dropdown. The target is cast by kind, so a mismatched pair fails only when the view is clicked.
 */
package app.events

import android.view.View
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.features.detail.components.LegacyCheerBarComponent
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.ui.components.DropdownComponent
import app.actions2.Networks

class ClickHandler(val target: Any,
val kind: Int): View.OnClickListener {
  
  override fun onClick(v: View?) {
      when(kind) {
          0 -> {
              (target as LegacyCheerBarComponent.FeedCheerAdapter).run {
                  // A tap while a fetch is still running is ignored. Because isPending is set
                  // before the fetch starts, repeated taps start only one fetch.
                  if(owner.isPending) { return }
                  owner.isPending = true
                  // The first lambda runs after the fetch, clearing the warning and then cheering.
                  // The second resets isPending, so a later tap can retry.
                  owner.card.loadedCheers.fetchNext(owner, {
                      owner.removeInitialCheerWarning()
                      cheer(owner) }, {
                      owner.isPending = false
                  })
              }
          }
          1 -> {
              (target as AmbassadorCardComponent).let {
                  // The dismiss listener gets the card through safeInvoke before the event is
                  // logged and the invite screen is shown.
                  MNCallback.safeInvoke(it.dismissListener, it)
                  Analytics.sendSpaceEvent(
                          "clicked invite button on member card",
                          "click",
                          "button",
                          "member_card_invite_button",
                          Networks.current().id
                  )
                  InviteFragment().show()
              }
          }
          2 -> {
              (target as MNAction).run {
                  run()
              }
          }
          else -> {
              (target as DropdownComponent<*>).run {
                  openDropdown()
              }
          }
      }
  }
}
