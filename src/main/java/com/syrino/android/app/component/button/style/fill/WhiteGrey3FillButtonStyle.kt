/*
 * Fills a button with white and draws its text and icon in grey_3, ignoring the theme passed to
 * each compute method; the spinner value is the integer 1.
 */
package com.syrino.android.app.component.button.style.fill

import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

class WhiteGrey3FillButtonStyle : FillButtonStyle()
{
    override fun computeSpinnerColor( theme : ThemeData ) = 1
    override fun computeTextColor( theme : ThemeData ) = MNColor.grey_3
    override fun computeIconColor( theme : ThemeData ) = MNColor.grey_3

    override fun computeBackgroundColor( theme : ThemeData )
    : MNColor = MNColor.white

}
