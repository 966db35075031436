/*
 * Runs one of six deferred actions, chosen by caseId, against a target and an optional argument
 * captured at construction. Nothing happens until runThrows is called. At that point both objects
 * are cast to the types the chosen branch expects, so a caseId paired with objects of other types
 * fails with a ClassCastException. Cases 3 and 4 and the fallback branch pass their objects on to
 * further dispatcher objects, each with its own case number.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog

import java.io.Serializable

import app.consumers3.ProfileActionConsumer
import handlers.PairHandler
import support.PairCallback

/**
 * Java serialization of an instance succeeds only when the captured target and argument are
 * themselves serializable.
 */
class DispatchingAction(val target: Any, val argument: Any?, val caseId: Int) : MNAction, Serializable {

  @Throws(Throwable::class)
  override fun runThrows() {
    when (caseId) {
      0 -> {
        val adapter = target as DiscoveryMembersAdapter
        LoadingDialog.close()
        adapter.notifyDataSetChanged()
      }
      1 -> {
        val fragment = target as BaseConversationDetailFragment
        // A null argument is allowed in this branch: the draft is still cleared and only the
        // completion step is skipped.
        val onComplete = argument as MNAction?
        fragment.conversation.clearDraft()
        onComplete?.run()
      }
      2 -> {
        @Suppress("UNCHECKED_CAST")
        val onSuccess = target as MNConsumer<Long>
        val comment = argument as Comment
        MNCallback.safeInvoke(onSuccess, comment.id)
      }
      3 -> {
        val card = target as LargeLocationPromptCard
        val callback = argument as MNAction
        card.completeSuggestedMembersModel
          .fetchNext(FragmentNavigator.subscriptionHandler, ProfileActionConsumer(callback, 1) as MNConsumer<Int>, RxUtil.getEmptyConsumer())
      }
      4 -> {
        val composite = target as EventInfoComposite
        val onComplete = argument as MNAction
        UrlUtil.handleUrl(composite.event.eventPass.externalEventLink, false, false, (PairHandler(composite, onComplete, 6) as MNConsumer<Boolean>))
      }
      else -> {
        // Every caseId other than 0 through 4 reaches this branch, negative values included, and
        // requests camera permission with the dialog and handler wrapped as case 9 of
        // PairCallback.
        val dialog = target as SmallDialog
        val resultHandler = argument as MNConsumer<*>
        DevicePermissionHandler.handlePermission(false, PairCallback(dialog, resultHandler, 9),
          DevicePermissionHandler.Permission.CAMERA)
      }
    }
  }

}
