package dialog.layout

import android.graphics.Rect
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/**
 * [DialogLayoutTypeStrategy] that sets the view's system gesture exclusion rect to (0, 0, width, height).
 */
@RequiresApi(Build.VERSION_CODES.Q)
class ExclusionRectsApi29 : DialogLayoutTypeStrategy() {

    /**
     * The rect covers the whole view. Each call replaces the previous list, and a zero width or
     * height gives an empty rect.
     */
    override fun setGestureExclusionRects(composeView: View, width: Int, height: Int) {
        composeView.systemGestureExclusionRects = mutableListOf(
            Rect(
                0,
                0,
                width,
                height
            )
        )
    }
}
