package com.syrino.android.features.onboarding.component.edit

import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * Onboarding edit field whose input was rejected: the label and message take a light tint of
 * color_17 (white_alpha60 over it), so they read at 4.5:1 or more on the dark grey_1 screen.
 */
class EditComponentWarningStyle : EditComponentOnboardingStyle()
{
    override fun computeInputTextColor(themeData: ThemeData): MNColor = MNColor.white
    override fun computeHintTextColor(themeData: ThemeData): MNColor = MNColor.grey_6
    override fun computeFloatTextColor(themeData: ThemeData): MNColor = MNColor.fromComposite(MNColor.white_alpha60, MNColor.color_17)
    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor = MNColor.grey_2
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.fromComposite(MNColor.white_alpha60, MNColor.color_17)
}
