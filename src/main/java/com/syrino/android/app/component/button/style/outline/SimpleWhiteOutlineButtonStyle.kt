/*
 * Draws text and stroke in white, sets buttonSize to 1, and restates the base TextStyle3, so its
 * text style matches the base one.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class SimpleWhiteOutlineButtonStyle : BaseOutlineButtonStyle()
{
    override fun computeTextColor( theme : ThemeData )
        : MNColor = MNColor.white

    override fun computeStrokeColor( theme : ThemeData )
        : MNColor = MNColor.white

    override val textStyleResId
            : Int = R.style.TextStyle3

    override val buttonSize : Int = 1
}
