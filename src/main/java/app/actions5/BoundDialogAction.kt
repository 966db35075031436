/*
 * Dialog, comment, live broadcast, sign-in, sign-up, share and follow follow-ups share one action
 * type, with kind choosing which body runs. run passes this object to ActionDispatcher.dispatch,
 * and runThrows holds the bodies. primary and secondary carry whatever each case casts them to.
 */
package app.actions5


import timber.log.Timber
import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.models.Person
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.onboarding.models.Onboarding
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.authentication.signin.SignInFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.SignUpFragmentModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogUtil
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class BoundDialogAction(
  val primary: Any?,
  val secondary: Any?,
  // Selects which of the action bodies below runs
  val kind: Int,
) : MNAction, Serializable {

  /**
   * The arguments are stored in swapped order, the dialog as primary and the listener as
   * secondary, with kind fixed at 5 to match the case that reads them that way.
   */
  constructor(onTypeChoiceListener: MNConsumer<Any?>, dialog: SmallDialog) :
    this(dialog, onTypeChoiceListener, 5)

  override fun run() {
    ActionDispatcher.dispatch(this)
  }

  @Suppress("UNCHECKED_CAST")
  @Throws(Exception::class)
  override fun runThrows() {
    // Kinds 0 to 6 are matched explicitly; any other kind runs the follow-success branch at the
    // end.
    when (kind) {
      // The dialog is dismissed before the follow-up action runs, so that action starts with the
      // dialog already closed.
      0 -> {
        (primary as SmallDialog).dismiss()
        (secondary as MNAction).run()
      }
      1 -> {
        (primary as PostDetailFragment).startEditingComment((secondary as CommentModel).comment)
      }
      2 -> {
        LiveBroadcastDialog.createForCaster(primary as LiveSpace, secondary as OwnableSpace).show()
      }
      3 -> {
        val model = primary as SignInFragmentModel
        val handler = secondary as SubscriptionHandler
        // The typed email is copied into the onboarding credentials only when valid; the keyboard
        // is hidden and the forgot-password strategy begins either way.
        if (StringUtil.isValidEmailAddress(model.emailModel.inputText.get(handler))) {
          Onboarding.userCredentials.email = model.emailModel.inputText.get(handler)
        }
        AppUtil.hideKeyboard()
        Onboarding.navigator.beginStrategy(OnboardingStrategy.FORGOT_PASSWORD)
      }
      4 -> {
        (primary as SignUpFragmentModel).validateAndSubmit(secondary as MNAction)
      }
      // The listener receives the value 6 before the dialog is dismissed, so it runs while the
      // dialog is still showing.
      5 -> {
        (secondary as MNConsumer<Any?>).accept(6)
        (primary as SmallDialog).dismiss()
      }
      6 -> {
        DialogUtil.showShareConfirmationDialog(
          primary as Context, secondary as PostCard,
          true
        )
      }
      else -> {
        // The else branch logs the followed person's id and then reports "FOLLOW" to the consumer
        // through MNCallback.safeInvoke.
        val person = primary as Person
        Timber.d("Successfully followed user ${person.id}")
        MNCallback.safeInvoke(secondary as MNConsumer<Any?>, "FOLLOW")
      }
    }
  }
}
