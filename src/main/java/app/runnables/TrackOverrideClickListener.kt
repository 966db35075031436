package app.runnables

import android.view.View
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent

/** Shared click listener; [kind] selects how [target] handles the click. */
class TrackOverrideClickListener(
      val target: Any?,
      val kind: Int
) : View.OnClickListener {
   override fun onClick(view: View?) {
      when (kind) {
         0 -> (target as StyledPlayerControlView.g).let { t ->
            val trackSelector: DefaultTrackSelector? = t.`this$0$`.J0
            if (trackSelector != null) {
               var parametersBuilder = trackSelector.parameters.buildUpon()
               // Clear overrides and disable each listed renderer
               for (i in t.a.indices) {
                  val intValue = t.a[i]
                  parametersBuilder = parametersBuilder.clearSelectionOverrides(intValue)
                        .setRendererDisabled(intValue, true)
               }
               Assertions.checkNotNull(t.`this$0$`.J0)
                     .setParameters(parametersBuilder)
               t.`this$0$`.G0.dismiss()
            }
         }
         1 -> (target as SearchResultPollComponent).let { t ->
            ContentController.selectCard(PostCard.create(t.model!!.pollData))
                  .withSpinner(true).go()
         }
         else -> (target as CollapsibleContainerComponent<*, *>).let { t ->
            t.toggleExpansion(!t.model!!.isExpanded)
         }
      }
   }
}
