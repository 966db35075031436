@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")
package dialog.layout

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.window.DialogWindowProvider
import kotlin.math.roundToInt

/**
 * [AbstractComposeView] that hosts dialog content and sizes its [Window] to that content.
 */
@SuppressLint("ViewConstructor")
class DialogLayoutView(
    context: Context,
    override val window: Window,
) : AbstractComposeView(context), DialogWindowProvider {

    /**
     * The composition is not created on attach.
     */
    override var shouldCreateCompositionOnAttachedToWindow: Boolean = false

    /**
     * Whether the layout is measured by its content (the normal flow), or measures itself
     * against the screen size before measuring its children.
     */
    var measuredByContent = false

    /**
     * Held in state so that assigning a new lambda recomposes Content. It renders nothing until
     * set.
     */
    val contentState = mutableStateOf<@Composable () -> Unit>({})

    //region Content
    @Composable
    override fun Content() {
        contentState.value()
    }
    //endregion

    //region Layout
    override fun internalOnMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Otherwise the screen size in pixels is the AT_MOST bound: 411dp at density 2.625 gives
        // 1078.875, rounded to 1079.
        if (measuredByContent) {
            // just use the measured width/height as normal
            super.internalOnMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // let this layout measure itself based off of screen size, and then
            // re-measure its children based on its measured constraints
            super.internalOnMeasure(
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    (context.resources.configuration.screenWidthDp * context.resources.displayMetrics.density).roundToInt(),
                    View.MeasureSpec.AT_MOST
                ),
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    (context.resources.configuration.screenHeightDp * context.resources.displayMetrics.density).roundToInt(),
                    View.MeasureSpec.AT_MOST
                ),
            )
        }
    }

    /**
     * The window is sized only after super has laid out the child. With no child, the window keeps
     * its size.
     */
    override fun internalOnLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.internalOnLayout(changed, left, top, right, bottom)

        // size the window to the measured width/height of the content
        getChildAt(0)?.let { child ->
            window.setLayout(
                child.measuredWidth,
                child.measuredHeight
            )
        }
    }
    //endregion
}
