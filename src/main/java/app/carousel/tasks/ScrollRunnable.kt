package app.carousel.tasks


import com.syrino.android.features.settings.fragments.SettingsPlanFragment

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
      2 -> (this.target as SettingsPlanFragment).scrollToTop()
    }
  }
}
