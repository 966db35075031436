/*
 * Sets the composer toolbar's suggestions layout visibility to the flag fixed at construction
 * whenever the runnable runs.
 */
package app.ui.callbacks3


import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.toolbar.ComposerToolbarComponent

class SuggestionsVisibilityCopyRunnable(
    val toolbar: ComposerToolbarComponent ,
    val visible: Boolean
) : Runnable {
  override   fun run() {
        val suggestionsLayout = toolbar.binding.suggestionsLayout
      suggestionsLayout.visible(visible)
    }
}
