package com.syrino.android.features.onboarding.component.edit

import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * Onboarding edit field whose input was rejected: the label and message turn red.
 */
class EditComponentWarningStyle : EditComponentOnboardingStyle()
{
    override fun computeInputTextColor(themeData: ThemeData): MNColor = MNColor.white
    override fun computeHintTextColor(themeData: ThemeData): MNColor = MNColor.grey_6
    override fun computeFloatTextColor(themeData: ThemeData): MNColor = MNColor.color_17
    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor = MNColor.grey_2
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.color_17
}
