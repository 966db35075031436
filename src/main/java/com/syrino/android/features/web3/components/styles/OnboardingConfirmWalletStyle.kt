/*
 * Onboarding variant of the confirm-wallet style that overrides every base hook except
 * computeStatusStyle, which keeps the base value. It replaces the signed-in style, eight Int style
 * codes and all three colors. As in the base, no result depends on the theme argument.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.onboarding.component.signedinas.onboarding.SignedInAsOnboardingStyle
import com.syrino.android.features.onboarding.component.signedinas.onboarding.SignedInAsStyle

class OnboardingConfirmWalletStyle : BaseConfirmWalletStyle() {
    /**
     * Being a getter, this creates a new SignedInAsOnboardingStyle on each read.
     */
    override val signedInStyle: SignedInAsStyle
        get() = SignedInAsOnboardingStyle()

    /**
     * Each Int here replaces the base value for the same hook, so a change to one of them affects
     * only the onboarding variant.
     */
    override fun computeMainTextStyle(theme: ThemeData): Int {
        return 3145728
    }

    override fun computeSubtitleTextStyle(theme: ThemeData): Int {
        return 5309952
    }

    override fun computeTitleTextStyle(theme: ThemeData): Int {
        return 3145760
    }

    override fun computeFeatureListStyle(theme: ThemeData): Int {
        return 6
    }

    override fun computeFeatureSeeMoreStyle(theme: ThemeData): Int {
        return 4194304
    }

    override fun computeFootnoteStyle(theme: ThemeData): Int {
        return 31
    }

    override fun computePrivacyPolicyStyle(theme: ThemeData): Int {
        return 33
    }

    override fun computeTermsOfUseStyle(theme: ThemeData): Int {
        return 35
    }

    /**
     * These hooks return grey shades, while the internal variant uses a white background and
     * grey_6 lines.
     */
    override fun computeDetailsBackgroundColor(theme: ThemeData): MNColor {
        return MNColor.grey_2
    }

    override fun computeDetailsBorderColor(theme: ThemeData): MNColor {
        return MNColor.grey_4
    }

    override fun computeDividerColor(theme: ThemeData): MNColor {
        return MNColor.grey_3
    }
}
