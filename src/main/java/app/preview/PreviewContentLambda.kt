/*
 * Calls MoreActivityOverlayPreview with the given composer and the captured flags with their
 * lowest bit set; the second invoke argument is ignored.
 */
package app.preview

import androidx.compose.runtime.Composer

import com.syrino.android.features.drawer.components.overlay.MoreActivityOverlayPreview

/**
 * Runs MoreActivityOverlayPreview again when its scope recomposes.
 */
class PreviewContentLambda(@JvmField val changed: Int) : (Composer?, Int) -> Unit {
  override fun invoke(composer: Composer?, ignored: Int) {
    MoreActivityOverlayPreview(composer, changed or 1)
  }
}
