package app.runnables

import android.view.View
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.R
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.exoplayer2.util.Assertions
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
         0 -> (target as StyledPlayerControlView.a_2).let { t ->
            val trackSelector: DefaultTrackSelector? = t.`this$0$`.J0
            if (trackSelector != null) {
               var parametersBuilder: DefaultTrackSelector.ParametersBuilder = trackSelector.parameters.buildUpon()
               for (i in t.a.indices) {
                  parametersBuilder = parametersBuilder.clearSelectionOverrides(t.a[i])
               }
               Assertions.checkNotNull(t.`this$0$`.J0).setParameters(parametersBuilder)
            }
            t.`this$0$`.E0.b[1] = t.`this$0$`.resources.getString(R.string.exo_track_selection_auto)
            t.`this$0$`.G0.dismiss()
         }
         else -> (target as SearchResultEventPageComponent).let { t ->
            t.lifecycleScope.launch { SearchEventPageNavigation(t).navigate() }
         }
      }
   }
}
