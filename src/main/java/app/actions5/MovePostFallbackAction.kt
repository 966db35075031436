/*
 * A second path for moving a post passes false to movePostToSpace. Its completion is a
 * BoundDialogAction of kind 0, which dismisses the dialog and then runs onPostMoved. run passes
 * this object to ActionDispatcher.dispatch.
 */
package app.actions5

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Tag
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialog
import app.dispatch6.ActionDispatcher
import java.io.Serializable

class MovePostFallbackAction(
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
      handler, space, false,
      BoundDialogAction(dialog, onPostMoved, 0)
    )
  }
}
