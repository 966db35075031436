/*
 * A composable lambda that renders PillPreview using the stored changed flags with the lowest bit
 * set, ignoring the flags passed in.
 */
package app.ui.callbacks2


import com.syrino.android.ui.components.PillPreview
import androidx.compose.runtime.Composer

class PillPreviewContent(
  private val changedFlags: Int
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    PillPreview(composer, changedFlags or 0b1)

  }
}
