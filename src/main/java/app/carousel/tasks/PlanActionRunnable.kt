package app.carousel.tasks


import com.syrino.android.features.media.video.players.YouTubePlayerProxy
import com.syrino.android.ui.components.recycler.RecyclerComponent

/**
 * Runnable that performs one of several small actions on [target], chosen by [caseId].
 */
class PlanActionRunnable(
  val target: Any,
  val caseId: Int,
) : Runnable {
  override fun run() {
    when (caseId) {
      // Caseless numbering: 0 through 4 match their branches and any other value falls to the
      // recycler branch.
      4 -> (this.target as YouTubePlayerProxy).pollPlaybackStatus()
      else -> (this.target as RecyclerComponent).applySunkEdges(true, true)
    }
  }
}
