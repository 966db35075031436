/*
 * A confirm step for moving a post to a space calls movePostToSpace with true and a
 * MultiCaseDialogAction of kind 1 built from the dialog and the onPostMoved callback. run passes
 * this object to ActionDispatcher.dispatch.
 */
package app.actions5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import app.dispatch6.ActionDispatcher
import app.dispatch6.MultiCaseDialogAction
import java.io.Serializable

class MovePostAction(
  val model: MovePostFragmentModel,
  val handler: SubscriptionHandler,
  val space: Tag,
  val dialog: SmallDialog,
  val onPostMoved: MNAction,
) : MNAction, Serializable {
  override fun run() {
    ActionDispatcher.dispatch(this)
  }

  @Throws(Exception::class)
  override fun runThrows() {
    model.movePostToSpace(
      handler, space, true,
      MultiCaseDialogAction(dialog, onPostMoved, 1)
    )
  }
}
