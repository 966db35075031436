package com.syrino.android.features.onboarding.component.signedinas.onboarding

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * "Signed in as" on the dark onboarding screens: a grey label and a white email.
 */
class SignedInAsOnboardingStyle : SignedInAsStyle {
    override fun computeLabelTextColor(themeData: ThemeData): MNColor = MNColor.grey_6
    override fun computeEmailColor(themeData: ThemeData): MNColor = MNColor.white
}
