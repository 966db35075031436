/*
 * A function object that, when invoked, renders DialogLayout with the stored modifier, content and
 * flags.
 */
package dialog.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.AndroidDialog_androidKt

class DialogLayoutLambda(
    private val modifier: Modifier,
    private val content: (Composer, Int) -> Unit,
    private val changed: Int,
    private val changedDefault: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, dontChangeMyNameIJustMadeThisLambda: Int) {
        // The lowest bit of the stored changed mask is set before forwarding, and the incoming Int
        // argument is ignored.
        AndroidDialog_androidKt.`access$DialogLayout`(modifier, content, composer, changed or 1, changedDefault)
    }
}
