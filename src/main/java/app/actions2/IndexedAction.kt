/*
 * Packs five small callbacks into one serializable MNAction: runThrows casts the two captured
 * values according to kind and runs the matching steps. Kinds 0 through 3 pair a receiver with a
 * callback, and every other kind passes a Context and a PostCard to AppUtil.launchShareCard. The
 * casts happen only inside runThrows, so captured values whose types do not fit the kind fail with
 * a ClassCastException when the action runs, not when it is built.
 */
package app.actions2


import timber.log.Timber
import android.content.Context
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import java.io.Serializable

/** Shared actions over two captured values; [kind] selects what each instance runs. */
class IndexedAction(val primary: Any?, val secondary: Any?, val kind: Int) :
  MNAction, Serializable {
  @Throws(Throwable::class)
  override fun runThrows() {
    // Any kind outside 0..3, such as 4 or -1, takes the else branch and needs a Context and a
    // PostCard.
    when (kind) {
      0x0 -> {
        val onSuccess = primary as MNConsumer<Any?>
        val receiver = secondary as LiveSpace
        onSuccess.accept(receiver)
      }
      0x1 -> {
        val receiver = primary as PromoCardComponent
        val onComplete = secondary as MNAction
        // The pending action is cleared before onComplete runs, and the same onComplete goes to
        // completeAction after the model is marked dirty.
        receiver.clearPendingAction()
        onComplete.run()
        receiver.model.markDirty()
        receiver.completeAction(onComplete)
      }
      0x2 -> {
        val receiver = primary as PostCard
        val after = secondary as MNAction
        Timber.d("Post Deleted")
        Analytics.sendGAEvent("user_gesture_interaction", "button_pressed", "post_delete")
        // The card is removed from the feed by the post id only after the log line and the
        // analytics event.
        Feed.removeCardByPostId(receiver.postId)
        MNCallback.safeInvoke(after)
      }
      0x3 -> {
        val onSuccess = primary as MNAction
        val receiver = secondary as ExternalWalletConfirmationModel
        onSuccess.run()
        receiver.goForward()
      }
      else -> {
        val activity = primary as Context
        val card = secondary as PostCard
        AppUtil.launchShareCard(activity, card)
      }
    }
  }
}
