/*
 * Recolours the post detail container as the list scrolls and ignores its three callback
 * arguments. A progress value capped at 0.7 comes from the scroll offset divided by the recycler
 * height. In tinted mode, black is applied at that alpha. Otherwise, the theme's button colour is
 * blended toward white when that colour is light, and toward black when it is not.
 */
package app.feed.actions2


import us.zoom.videomeetings.R
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.ui.utils.ViewHelper
import java.io.Serializable

class ScrollTintConsumer(
    private val fragment: PostDetailFragment,
    private val tinted: Boolean,
) : MNTriConsumer<Any?, Any?, Any?>, Serializable {

    override fun accept(first: Any?, second: Any?, third: Any?) {
        val firstItem = fragment.layoutManager.findFirstVisibleItemPosition()
        // Background strength follows the scroll offset while the first item is still in view
        val overallScrollProgress = when {
            // Once the first visible item is past index 0, progress stays at the 0.7 maximum. For
            // example, an offset of 300 over a height of 1000 gives 0.3. A small offset of 0.1 is
            // raised to 0.3 when tinted and stays 0.1 when untinted.
            firstItem > 0 -> 0.7f
            else -> (fragment.recyclerComponent.recycler.computeVerticalScrollOffset().toFloat() / fragment.recyclerHeight)
                .coerceIn(if (tinted) 0.3f else 0f, 0.7f)
        }

        if (tinted) {
            fragment.withContainerBackgroundTint(
                ViewHelper.adjustColorAlpha(ContextResolver.colorFor(fragment, R.color.black), overallScrollProgress)
            )
        } else {
            val defaultBackgroundColor = fragment.postCard.contextTheme.buttonColor.get(
                fragment
            )
            // This colour is blended in more strongly as progress grows, and it reaches at most 70
            // percent at 0.7.
            val accessibleColor = ContextResolver.colorFor(
                fragment,
                if (fragment.postCard.contextTheme.isButtonColorLight) R.color.white else R.color.black
            )
            fragment.withContainerBackgroundColor(
                ViewHelper.blendColors(
                    defaultBackgroundColor,
                    accessibleColor,
                    overallScrollProgress,
                )
            )
        }
    }
}
