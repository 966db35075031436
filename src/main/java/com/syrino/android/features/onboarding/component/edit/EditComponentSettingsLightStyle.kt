/*
 * Light settings field style: dark grey_1 text on a white field, with grey_4 hint, label and
 * message. themeData is ignored throughout.
 */
package com.syrino.android.features.onboarding.component.edit

import com.syrino.android.app.component.edit.EditComponentStyle
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * Edit field on light settings and payment forms.
 */
class EditComponentSettingsLightStyle : EditComponentStyle
{
    // The dark text is what keeps input readable on the white background set below.
    override fun computeInputTextColor(themeData: ThemeData): MNColor = MNColor.grey_1
    override fun computeHintTextColor(themeData: ThemeData): MNColor = MNColor.grey_4
    override fun computeFloatTextColor(themeData: ThemeData): MNColor = MNColor.grey_4
    override fun computeInputBackgroundColor(themeData: ThemeData): MNColor = MNColor.white
    override fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.grey_4
}
