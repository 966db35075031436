/*
 * Collects many small UI and network callbacks in one serializable consumer. selector picks the
 * branch of acceptThrows, and target is cast to the owner that branch needs, such as a command,
 * component, fragment, adapter or model. The incoming value is cast to the branch's payload type.
 * Error branches close the loading dialog, stop a refresh, forward to a fetch-failure handler or
 * switch a footer to retry. Other branches push text or flags into a model, submit a post, advance
 * an onboarding strategy or open a screen or dialog. accept passes every value, for any selector,
 * to ConsumerDispatch.dispatch together with this consumer.
 */
package app.consumers3


import timber.log.Timber
import android.text.Editable
import app.dispatch6.ConsumerDispatch
import app.dispatch5.FeatureAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.content.polls.components.PollChoiceComponent
import com.syrino.android.features.content.polls.components.PollChoiceModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.feed.cards.prompt.faceexplorer.FaceExplorerComponent
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.live.components.cards.LiveSpacePreviewComponent
import com.syrino.android.features.live.components.cards.LiveSpacePreviewModel
import com.syrino.android.features.live.views.dialogs.LiveBroadcastDialog
import com.syrino.android.features.members.screens.SpaceMembersListFragment
import com.syrino.android.features.onboarding.component.SocialSignInButtonModel
import com.syrino.android.features.onboarding.models.constants.OnboardingScreen
import com.syrino.android.features.onboarding.models.constants.OnboardingStrategy
import com.syrino.android.features.onboarding.screens.NetworkNameFragment
import com.syrino.android.features.onboarding.screens.NetworkNameFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.signup.NetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.screens.authentication.social.BaseSocialAuthFragmentModel
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.todo_base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogFragment
import java.io.Serializable

/**
 * Consumer whose behaviour is chosen by [selector]; [target] is the object the chosen branch acts on.
 */
class SwitchConsumer(
  val target: Any?,
  val selector: Int,
) : MNConsumer<Any?>, Serializable {
  /**
   * Each branch casts both owner and value before acting, so a selector paired with a target or
   * payload of another type throws ClassCastException.
   */
  override fun acceptThrows(value: Any?) {
    val owner = target
    when (selector) {
      0 -> {
        var command = owner as Command<*>
        var error = value as CommandError
        // The loading dialog is closed before the command's onError runs, so anything the error
        // handler shows appears after the dialog is gone.
        LoadingDialog.close()
        MNCallback.safeInvoke(command.onError,error)
        return
      }
      1 -> {
        var component = owner as PollChoiceComponent
        var editable = value as Editable
        var itsModel = component.model as PollChoiceModel
        // The choice text is replaced before signalTextChanged, so anything reacting to the signal
        // reads the new string.
        itsModel.choice.text = editable.toString()
        itsModel.signalTextChanged()
        return
      }
      2 -> {
        var component = owner as ComposerBarComponent
        var hashtags = value as List<*>
        // Hashtags stay shown only when the list is non-empty and they were already displayed.
        // Example: 3 tags with hashtagsDisplayed false gives toggleHashtags(false), and an empty
        // list always gives false.
        component.toggleHashtags(hashtags.isNotEmpty() && component.hashtagsDisplayed)
        return
      }
      3 -> {
        var adapter = owner as FaceExplorerComponent.HorizontalFaceListAdapter
        var error = value as CommandError
        LoadingDialog.close()
        return
      }
      4 -> {
        var fragment = owner as PostFragment
        var notifyAll = value as Boolean
        // The flag is stored on the draft before submitPost, so the submitted post carries the
        // member-notification choice.
        fragment.draftPost.notifyAllMembers = notifyAll
        fragment.submitPost()
        return
      }
      5 -> {
        var fragment = owner as InviteFragment
        var rewardStatus = value as RewardStatusModel
        // The user-level screen is created for the fragment's own spaceId and shown.
        UserLevelFragment.Companion.create(fragment.spaceId).show()
        return
      }
      6 -> {
        var component = owner as LiveSpacePreviewComponent
        var previewModel = value as LiveSpacePreviewModel
        var itsModel = component.model as LiveSpacePreviewModel
        // The live space is read from the component's own model, and that space is what the
        // broadcast dialog shows.
        val space = itsModel.cardModel.liveSpace
        LiveBroadcastDialog.Companion.show(space)
        return
      }
      7 -> {
        var adapter = owner as SpaceMembersListFragment.RecyclerViewAdapter
        var error = value as CommandError
        adapter.onFetchFail(error)
        return
      }
      8 -> {
        var fragment = owner as NetworkNameFragment
        var error = value as CommandError
        // A null footerModel skips the retry switch, leaving only the warning log below.
        var itsModel = fragment.viewModel as NetworkNameFragmentModel
        itsModel.footerModel?.let {
          it.isActionButtonShowingRetry = true
        }
        Timber.w(error)
        return
      }
      9 -> {
        var fragmentModel = owner as NetworkJoinSignUpFragmentModel
        var buttonModel = value as SocialSignInButtonModel
        var authLabel = OnboardingStrategy.GOOGLE_AUTH
        var beginLabel = OnboardingScreen.NONE
        var complete = OnboardingStrategy.COMPLETION
        // The bypass strategy runs from Google auth, starting at screen NONE, to completion. Its
        // callback is FeatureAction built on the same fragment model with 10.
        fragmentModel.beginBypassStrategy(authLabel,beginLabel,complete,FeatureAction(fragmentModel,10))
        return
      }
      10 -> {
        var fragmentModel = owner as BaseSocialAuthFragmentModel
        var success = value as Boolean
        // Only a true result moves on to the completion strategy; false changes nothing.
        if (success) {
          fragmentModel.beginStrategy(OnboardingStrategy.COMPLETION)
        }
        return
      }
      11 -> {
        var item = owner as LinkEditComponent
        var component = value as LinkEditComponent
        var itsModel = item.model as LinkEditModel
        // The error state is set on the owner item's model, which is then marked idle and dirty.
        itsModel.hasError = true
        itsModel.markIdle()
        itsModel.markDirty()
        return
      }
      12 -> {
        var recycler = owner as RecyclerComponent
        var error = value as CommandError
        // A failed load only stops the refresh indicator; this branch shows nothing about the
        // error.
        recycler.toggleRecyclerRefreshing(false)
        return
      }
      13 -> {
        var component = owner as BaseComponent<*,*>
        var enabled = value as Boolean
        // Without a root view the enabled value is dropped rather than kept for later.
        if (component.hasRootView()) {
          component.onEnableChanged(enabled)
        }
        return
      }
      else -> {
        var dialog = owner as SmallDialogFragment
        var buttonModel = value as LegacyButtonModel
        // Whatever button model arrives, the press dismisses the dialog's container host.
        dialog.getContainerHost().dismissHost()
        return
      }
    }
  }
  /**
   * Every selector sends the value and this consumer to ConsumerDispatch.dispatch, so the selector
   * has no effect on this path.
   */
  override fun accept(value: Any?) {
    when (selector) {
      0 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      1 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      2 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      3 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      4 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      5 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      6 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      7 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      8 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      9 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      10 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      11 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      12 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      13 -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
      else -> {
        ConsumerDispatch.dispatch(this,value)
        return
      }
    }
  }
}
