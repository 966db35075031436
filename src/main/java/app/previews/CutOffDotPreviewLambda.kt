/*
 * Preview callback that ignores its second argument and calls the dot indicator preview with id or
 * 1, so 0 becomes 1 and 2 becomes 3.
 */
package app.previews

import androidx.compose.runtime.Composer
import com.syrino.android.app.component.indicators.`_access$DotActivityIndicatorPreview`
import kotlin.jvm.internal.Lambda

class CutOffDotPreviewLambda(val id: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        `_access$DotActivityIndicatorPreview`(composer, id or 1)
        return
    }
}
