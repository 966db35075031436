/*
 * Handles a click by kind: toggling password visibility in an edit field, clearing a focused
 * search bar, reporting a chat member's profile click, opening a post scrolled to a search result
 * comment, or clearing a legacy edit field.
 */
package app.runnables


import com.syrino.android.app.network.CommandError
import com.syrino.android.app.callbacks.MNConsumer
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.features.chat.component.detail.ChatAttributionComponent
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.ui.components.LegacyEditComponent
import app.carousel.listeners.PasswordEditHolder
import app.callbacks8.PanelActionConsumer

/** Shared click listener; [kind] selects how [target] handles the click. */
class PasswordToggleClickListener(
      val target: Any?,
      val kind: Int
) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (kind) {
         1 -> (target as PasswordEditHolder).let { t ->
            if (t.passwordField != null) {
               // selectionEnd is read before the transformation changes so that it can be restored
               // below; a value of -1 means there is no selection, and then the restore is
               // skipped.
               val startSelection = t.passwordField!!.selectionEnd

               // A PasswordTransformationMethod means the text is masked, so null shows it; any
               // other method, including none, switches back to masking.
               if (t.passwordField != null &&
                  t.passwordField!!.transformationMethod is PasswordTransformationMethod) {
                  t.passwordField!!.transformationMethod = null
               } else {
                  t.passwordField!!.transformationMethod = PasswordTransformationMethod.getInstance()
               }

               // Keep the cursor where it was after the transformation change
               if (startSelection >= 0) {
                  t.passwordField!!.setSelection(startSelection)
               }

               // refreshPasswordState runs after the swap, so it sees the new transformation.
               t.refreshPasswordState()
            }
         }
         2 -> (target as SearchBarComponent).clearIfFocused()
         3 -> (target as ChatAttributionComponent).let { t ->
           val onUserProfileClickHandler = t.model!!.onUserProfileClickHandler
           if (onUserProfileClickHandler != null) {
              onUserProfileClickHandler
                    .accept(t.model!!.member.id)
           }
         }
         // The post is selected by the comment's postId, with a spinner and a scroll to the
         // comment's id; errors go to the shared PanelActionConsumer.SEVEN consumer.
         4    -> (target as SearchResultCommentComponent).let { t ->
            ContentController.selectPostId(t.model!!.commentData!!.postId)
                  .withScrollToCommentId(t.model!!.commentData!!.id)
                  .withSpinner(true)
                  .withErrorHandler((PanelActionConsumer.SEVEN as MNConsumer<CommandError>)).go()
         }
         else -> (target as LegacyEditComponent).inputEditText.clear()
      }
   }
}
