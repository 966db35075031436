/*
 * Counts the values that a Compose preview parameter provider yields; countPreviewValues simply
 * delegates to countValues.
 */
package preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import java.io.IOException

object PreviewCounter {

    @JvmStatic
    @Throws(IOException::class)
    fun countValues(provider: PreviewParameterProvider<*>): Int {
        // count() walks the whole values sequence, so an endless sequence never returns.
        return provider.values.count()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun countPreviewValues(provider: PreviewParameterProvider<*>): Int {
        return countValues(provider)
    }
}
