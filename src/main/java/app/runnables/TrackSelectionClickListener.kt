/*
 * Handles every click the same way whatever its kind, since the when has only an else branch: it
 * launches a coroutine in the component's lifecycleScope that runs SearchEventPageNavigation for
 * the event page result.
 */
package app.runnables

import android.view.View
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.coroutines.SearchEventPageNavigation

/** Shared click listener; [kind] selects how [target] handles the click. */
class TrackSelectionClickListener(
      val target: Any?,
      val kind: Int
) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (kind) {
         else -> (target as SearchResultEventPageComponent).let { t ->
            t.lifecycleScope.launch { SearchEventPageNavigation(t).navigate() }
         }
      }
   }
}
