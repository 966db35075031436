package app.carousel.tasks


import com.facebook.appevents.UserDataStore
import com.facebook.bolts.Task
import com.facebook.bolts.TaskCompletionSource
import android.os.Bundle
import com.syrino.android.features.media.video.players.YouTubePlayerProxy
import com.syrino.android.ui.components.recycler.RecyclerComponent
import java.util.Collections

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
      0 -> (this.target as androidx.room.b).r.onQuery("BEGIN DEFERRED TRANSACTION", Collections.emptyList())
      1 -> UserDataStore.b(this.target as Bundle)
      // The source is passed as the erased TaskCompletionSource<*>, so no result type is checked
      // here.
      2 -> Task.e(this.target as TaskCompletionSource<*>)
      3 -> (this.target as com.google.android.exoplayer2.source.b).f()
      4 -> (this.target as YouTubePlayerProxy).pollPlaybackStatus()
      else -> (this.target as RecyclerComponent).applySunkEdges(true, true)
    }
  }
}
