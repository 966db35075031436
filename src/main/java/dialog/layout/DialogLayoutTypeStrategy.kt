package dialog.layout

import android.view.View

/**
 * Per-API behaviour of the dialog layout; before API 29 there are no gesture exclusion rects to set.
 */
open class DialogLayoutTypeStrategy {

    open fun setGestureExclusionRects(composeView: View, width: Int, height: Int) {}
}
