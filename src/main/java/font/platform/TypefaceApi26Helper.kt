/*
 * Loads a Compose ResourceFont by its resource id with Resources.getFont, which is available from
 * API 26, inside a DoNotInline helper so that call is not inlined into callers.
 */
package font.platform

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import androidx.compose.ui.text.font.ResourceFont

@RequiresApi(Build.VERSION_CODES.O)
internal object TypefaceApi26Helper {
    @DoNotInline
    fun loadResourceFont(
        context: Context,
        font: ResourceFont
    ): Typeface {
        return context.resources.getFont(font.resId)
    }
}
