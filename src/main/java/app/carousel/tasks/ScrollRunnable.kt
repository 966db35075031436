package app.carousel.tasks


import us.zoom.proguard.v4_2
import com.google.android.exoplayer2.ui.PlayerControlView
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.belrozo.videobox.ptapp.PTUI

/**
 * Runnable that performs one of several small actions on [target], chosen by [caseId].
 */
class ScrollRunnable(
  val target: Any,
  val caseId: Int,
) : Runnable {
  override fun run() {
    when (caseId) {
      // Query text and arguments both come from the same target fields s and t.
      0 -> (this.target as androidx.room.e_2).r.onQuery(this.target.s, this.target.t)
      1 -> (this.target as PlayerControlView).j()
      2 -> (this.target as SettingsPlanFragment).scrollToTop()
      else -> v4_2.f((this.target as PTUI.SinkChatProtListener))
    }
  }
}
