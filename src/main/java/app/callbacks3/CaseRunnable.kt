/*
 * Bundles six follow-up actions into one serializable MNAction, with caseIndex choosing the branch
 * and target and secondary cast to what that branch expects. The branches show an
 * expired-subscription popup, fetch welcome checklist progress, reset a conversation detail
 * screen, close a stream and its file descriptor, advance the screening questions, and leave a
 * space.
 */
package app.callbacks3

import android.os.ParcelFileDescriptor
import app.lambdas.MultiCallbackConsumer as IndexedCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.onboarding.screens.user.questions.ScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.InputStream
import java.io.Serializable
import runnables.IndexedRunnable
import spaceactions.LeaveSpaceSuccessAction
import timber.log.Timber

/** Runs one of several actions on [target] and [secondary], chosen by [caseIndex]. */
class CaseRunnable(@JvmField val target: Any, @JvmField val secondary: Any, @JvmField val caseIndex: Int) : MNAction, Serializable {

  /**
   * Fixes caseIndex at 2, taking the fragment first and storing it in secondary.
   */
  constructor(secondary: BaseConversationDetailFragment, target: MNAction) : this(target, secondary, 2)

  @Throws(Throwable::class)
  override fun runThrows() {
    // Indexes 0 through 4 have their own branches; any other value runs the leave-space branch.
    when (caseIndex) {
      0 -> {
        val onSuccess = target as MNAction
        val space = secondary as SolmeBex
        Timber.d("Space and User Refresh Complete. Showing Expired Subscription...")
        // onSuccess runs and the global loading dialogs close before the popup for the space is
        // shown.
        MNCallback.safeInvoke(onSuccess)
        AppUtil.closeGlobalLoadingDialogs()
        FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(space))
      }
      1 -> {
        val network = target as Network
        val fragment = secondary as MainFragment
        // The main fragment is passed to fetchProgress together with the network's welcome
        // checklist.
        network.welcomeChecklist.fetchProgress(fragment)
      }
      2 -> {
        val fragment = secondary as BaseConversationDetailFragment
        val onComplete = target as MNAction
        // Rebuilds the sequencer, clears the draft, marks the composer model dirty and updates the
        // title, then queues IndexedRunnable case 4 on the fragment; onComplete is invoked last,
        // after that post call returns.
        fragment.sequencer.rebuild()
        fragment.draftManager.clearDraft()
        val model = fragment.composer.model
        model.markDirty()
        fragment.updateTitle()
        fragment.post(IndexedRunnable(fragment, 4))
        MNCallback.safeInvoke(onComplete)
      }
      3 -> {
        val inputStream = target as InputStream
        val parcelFileDescriptor = secondary as ParcelFileDescriptor
        // Each resource is closed through its own AssetHandler helper, so the descriptor is still
        // closed after the stream.
        AssetHandler.safelyCloseInputStream(inputStream)
        AssetHandler.safelyCloseParcelFileDescriptor(parcelFileDescriptor)
      }
      4 -> {
        val onComplete = target as MNAction
        val model = secondary as ScreeningQuestionsFragmentModel
        // The keyboard is hidden and onComplete runs before the model moves to the next question.
        AppUtil.hideKeyboard()
        onComplete.run()
        model.goForward()
      }
      else -> {
        val buttonModel = target as LegacyButtonModel
        val fragment = secondary as SpaceManagementFragment
        // The button is marked busy before leave is called; LeaveSpaceSuccessAction receives the
        // button and fragment, and IndexedCallback case 13 receives the button for the failure
        // path.
        buttonModel.markBusy()
        fragment.space.leave(fragment, LeaveSpaceSuccessAction(buttonModel, fragment), IndexedCallback(buttonModel, 13))
      }
    }
  }
}
