/*
 * Maps a button component style's size to a dimension resource: size 1 gives 3dp, any other size
 * 4dp.
 */
package app.buttons


import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponentStyle

object ButtonDimens {
    
    @JvmStatic
    fun dimenForButtonSize(style: ButtonComponentStyle) =
        when (style.buttonSize) {
            1 -> R.dimen.pixel_3dp
            else  -> R.dimen.pixel_4dp
        }
    
}
