package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil

/**
 * The follow, unfollow and private-chat actions shown on a member's profile. One controller serves
 * every profile screen; [current] returns it.
 */
class ProfileTabsController private constructor() {

  /** Follows [person]; [onComplete] runs once the request has finished, whether it worked or not. */
  fun follow(person: Person, onComplete: () -> Unit) {
    LoadingDialog.showDark()
    NetworkPresenter.followUser(
        FragmentNavigator.currentFragment,
        person.id,
        MNAction {
          LoadingDialog.close()
          onComplete()
        },
        MNConsumer<CommandError> { error ->
          LoadingDialog.close()
          DialogUtil.showError(error)
          onComplete()
        })
  }

  /** Asks the user to confirm, then unfollows [person]; [onComplete] runs after the request. */
  fun unfollowWithConfirmation(person: Person, onComplete: () -> Unit) {
    val builder = SmallDialog.SmallDialogBuilder()
    builder.withTitle(MNString.fromStringRes(R.string.unfollow_name_template, person.firstName))
    builder.withGutters(
        ActionWithTitle(R.string.cancel),
        ActionWithTitle(R.string.yes, MNAction { unfollow(person, onComplete) }))
    builder.show()
  }

  /** Unfollows [person] without asking. */
  fun unfollow(person: Person, onComplete: () -> Unit) {
    LoadingDialog.showDark()
    NetworkPresenter.unFollowUser(
        FragmentNavigator.currentFragment,
        person.id,
        MNAction {
          User.current().toggleMemberFollow(person.id, false)
          LoadingDialog.close()
          onComplete()
        },
        MNConsumer<CommandError> { error ->
          LoadingDialog.close()
          DialogUtil.showError(error)
          onComplete()
        })
  }

  /** Opens the one-to-one conversation with [person], starting it when there is none. */
  fun privateChat(person: Person) {
    Conversations.openPairConversation(person.toPersonThin())
  }

  companion object {
    private val instance = ProfileTabsController()

    @JvmStatic
    fun current(): ProfileTabsController = instance
  }
}
