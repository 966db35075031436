/*
 * Routes a view click to one of five handlers chosen by kind: clearing a search bar, removing a
 * prompt card from its set, reporting a hashtag, running an action, or reporting a link's
 * left-icon click.
 */
package app.runnables

import android.view.View
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel

/** Shared click listener; [kind] selects how [target] handles the click. */
class ComponentClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (kind) {
         1 -> {
            val t = target as SearchBarComponent
            // The model is told about the clear click before clearSearch runs.
            t.model!!.signalClearFieldClick()
            t.clearSearch()
         }
         2 -> (target as LargeIndividualPromptCard).let { t ->
            t.promptSet!!.dynamicRemovePrompt(t)
         }
         3 -> (target as HashtagListItemComponent).let { t ->
            (t.model as HashtagListItemModel?).let {
               val onHashtagListItemClickedHandler = it!!.onHashtagListItemClickedHandler
               if (onHashtagListItemClickedHandler != null) {
                  // The text is prefixed with '#', so a hashtag stored as news reaches the handler
                  // as #news; a null handler makes the click a no-op.
                  onHashtagListItemClickedHandler.accept("#" + it.hashtagText)
               }
            }
         }
         4 -> (target as MNAction).run()
         else -> (target as LinkComponent).let { t ->
            (t.getModel() as LinkModel?).let {
               val leftIconClickListener = it!!.leftIconClickListener
               if (leftIconClickListener != null) {
                  // The listener receives the whole model from getModel rather than the clicked
                  // view.
                  leftIconClickListener.accept(t.getModel())
               }
            }
         }
      }
   }
}
