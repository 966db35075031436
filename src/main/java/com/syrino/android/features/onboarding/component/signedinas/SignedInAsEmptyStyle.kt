package com.syrino.android.features.onboarding.component.signedinas

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.features.onboarding.component.signedinas.onboarding.SignedInAsStyle
import com.syrino.android.data.json.ThemeData

/**
 * Default "signed in as" colours until a screen sets its own: plain text on a light background.
 */
class SignedInAsEmptyStyle : SignedInAsStyle {
    override fun computeLabelTextColor(themeData: ThemeData): MNColor = MNColor.grey_4
    override fun computeEmailColor(themeData: ThemeData): MNColor = MNColor.grey_1
}
