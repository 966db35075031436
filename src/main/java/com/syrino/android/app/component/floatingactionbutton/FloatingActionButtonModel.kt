/*
 * Holds a floating action button's settings: a drawable id, an IconSize size that starts at -1,
 * and the theme source for its colors, which defaults to NETWORK.
 */
package com.syrino.android.app.component.floatingactionbutton

import androidx.annotation.DrawableRes

import com.syrino.android.data.constants.IconSize
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class FloatingActionButtonModel : BaseComponentModel<FloatingActionButtonModel>() {

    enum class ColorTheme { NETWORK, THEME }

    @DrawableRes
    var iconId: Int = 0
    @IconSize
    var size: Int = -1
    var colorTheme: ColorTheme = ColorTheme.NETWORK
}
