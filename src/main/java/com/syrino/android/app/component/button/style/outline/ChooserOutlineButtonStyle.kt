/*
 * Outline style for the chooser button: grey_7 text over a white_alpha15 stroke, with its own text
 * style.
 */
package com.syrino.android.app.component.button.style.outline

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class ChooserOutlineButtonStyle : BaseOutlineButtonStyle()
{
    override fun computeTextColor( theme : ThemeData )
        : MNColor = MNColor.grey_7

    override fun computeStrokeColor( theme : ThemeData )
        : MNColor = MNColor.white_alpha15

    override val textStyleResId
        : Int = R.style.OnboardingChooserButton

    override val buttonSize : Int = 4
    /**
     * A fixed dimension resource replaces the base class's size-based lookup, so buttonSize does
     * not set this radius.
     */
    override val cornerRadius : Int = R.dimen.pixel_16dp
}
