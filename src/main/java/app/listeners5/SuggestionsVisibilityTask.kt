/*
 * When run, shows or hides the composer bar's suggestions layout according to the visibility fixed
 * at construction.
 */
package app.listeners5


import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.ComposerBarComponent

class SuggestionsVisibilityTask(
    private val component: ComposerBarComponent,
    private val isVisible: Boolean
) : Runnable {

    override fun run() {
        component.binding.suggestionsLayout.visible(isVisible)
    }
}
