/*
 * Keeps a deprecated static entry point that takes an optional service and a rectangle and ignores
 * both.
 */
package app.textinput

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.PlatformTextInputService

object TextInputCompat {
  @Deprecated(
    "This method should not be called, used BringIntoViewRequester instead."
  )
  @JvmStatic
  fun notifyFocusedRect(
    service: PlatformTextInputService?,
    rect: Rect
  ) {
    // No-op.
  }
}
