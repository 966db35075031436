/*
 * Dispatches a click by index. Index 1 checks the composer's suggestion state against the edit
 * text's current query token. Any other index casts instance to b.d and value to so, then passes
 * them with the clicked view to b.c.c. Wrong pairings fail at the casts.
 */
package app.ui.click

import android.view.View
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.ui.views.CustomEditText
import com.belrozo.videobox.view.adapter.b
import kotlin.jvm.internal.Intrinsics
import us.zoom.proguard.so

/**
 * Click listener whose behaviour is chosen by [index].
 */
class MultiClickListener(val instance: Any, val value: Any, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.index) {
            1 -> {
                val instance = this.instance as CustomEditText
                val value = this.value as ComposerComponent
                val token = instance.getQueryTokenIfValid()

                // Only a non-null token equal to draftPost.suggestionsQuery leaves the toggles
                // untouched; a differing or null token disables them.
                if (token != null) {
                    if (Intrinsics.areEqual(token, value.model.draftPost.suggestionsQuery) == false) {
                        value.disableSuggestionToggles()
                    }
                }

                if (token == null) {
                    value.disableSuggestionToggles()
                }
            }

            else -> {
                val instance = this.instance as b.d
                b.c.c(instance, this.value as so, view)
            }
        }
    }
}
