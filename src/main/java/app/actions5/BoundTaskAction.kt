/*
 * Completion steps for moving a post, finishing a payment, following a profile and unlinking a
 * wallet are grouped here under one action type, with kind choosing the body. run passes this
 * object to ActionDispatcher.dispatch, and runThrows casts first, second and third to the types
 * each case needs. Most cases touch UI models and then mark or render them so the change appears
 * on screen.
 */
package app.actions5


import com.syrino.android.R
import timber.log.Timber
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.onboarding.screens.PaymentFragmentModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.DialogUtil
import app.actions4.DispatchAction
import app.dispatch6.ActionDispatcher
import app.settings.actions.SettingsActionRunner
import java.io.Serializable

class BoundTaskAction(
  val first: Any?,
  val second: Any?,
  val third: Any?,
  // Selects which of the action bodies below runs
  val kind: Int,
) : MNAction, Serializable {

  /**
   * The constructor reorders its arguments so that the completion action is first, the fragment
   * second and the model third, with kind fixed at 1 to match that case's casts.
   */
  constructor(paymentFragment: MBFragment, model: PaymentFragmentModel, onProcessingComplete: MNAction) :
    this(onProcessingComplete, paymentFragment, model, 1)

  override fun run() {
    ActionDispatcher.dispatch(this)
  }

  @Throws(Exception::class)
  override fun runThrows() {
    when (kind) {
      // After a move, the loading dialog closes and the success callback runs before the toast,
      // and the card is removed from the feed.
      0 -> {
        val onSuccess = first as MNAction
        val model = second as MovePostFragmentModel
        val space = third as Tag
        LoadingDialog.close()
        onSuccess.run()
        ToastUtil.showSuccess(
          MNString.fromStringRes(
            R.string.success_post_moved_to_space_template, model.post.postTypeFriendly, space.name
          )
        )
        Feed.removeCard(model.post.id)
        // The target space's feed is signalled stale only if an instance exists; with no feed for
        // that id the call is skipped.
        Feed.getFeedInstanceForSpace(space.id)?.signalCollectionStale()
      }
      1 -> {
        val paymentFragment = second as MBFragment
        val model = third as PaymentFragmentModel
        val onProcessingComplete = first as MNAction
        Timber.d("Purchase Successful. Proceeding with Onboarding...")
        // Navigation is enabled on the fragment before goForward, so the forward step is not
        // blocked, and the completion callback runs last.
        paymentFragment.setCanNavigate(true)
        model.goForward()
        MNCallback.safeInvoke(onProcessingComplete)
      }
      2 -> {
        val person = first as Person
        val button = second as LegacyButtonComponent
        val fragment = third as ProfileFragment
        Timber.d("Successfully followed user ${person.id}")
        (button.model as LegacyButtonModel).markIdle()
        button.model.setTitle(R.string.following)
        button.setStyle(124)
        button.renderAndPopulate()
        val secondaryButton = fragment.secondaryButton
        if (secondaryButton != null) {
          val secondaryModel = secondaryButton.model as LegacyButtonModel?
          if (secondaryModel != null) {
            // The current title is parsed as the follower count and the title becomes that count plus one
            val count = (fragment.secondaryButton?.model as LegacyButtonModel?)?.title?.get(fragment)?.let { Integer.parseInt(it) }
            // A title of "12" becomes "13", and a null title gives "1"; a non-numeric title makes
            // Integer.parseInt throw before any title is set.
            secondaryModel.setTitle(((count ?: 0) + 1).toString())
          }
        }
        (fragment.secondaryButton?.model as LegacyButtonModel?)?.markDirty()
      }
      else -> {
        val walletItemModel = first as WalletListItemModel
        val wallet = second as Wallet
        val composite = third as WalletsListComposite
        // The item is marked busy before the unlink dialog opens; the dialog gets wallet.isActive,
        // a runner built from the composite, wallet and item, and a DispatchAction on the item.
        walletItemModel.markBusy()
        DialogUtil.showUnlinkWalletDialog(
          wallet.isActive, SettingsActionRunner(
            composite, wallet,
            walletItemModel, 1
          ), DispatchAction(walletItemModel, 14)
        )
      }
    }
  }
}
