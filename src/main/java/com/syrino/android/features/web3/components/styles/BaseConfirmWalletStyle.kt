/*
 * Defines the default styling hooks for confirm-wallet screens. Each compute method takes the
 * theme and returns either a fixed Int style code or an MNColor, and subclasses override only the
 * hooks they change. None of these defaults read the theme, so every theme gets the same results.
 * Colors default to MNColor.EMPTY and the signed-in style defaults to SignedInAsEmptyStyle.
 */
package com.syrino.android.features.web3.components.styles

import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData
import com.syrino.android.features.onboarding.component.signedinas.SignedInAsEmptyStyle
import com.syrino.android.features.onboarding.component.signedinas.onboarding.SignedInAsStyle

abstract class BaseConfirmWalletStyle {
    /**
     * Being a getter, this builds a new SignedInAsEmptyStyle on every read.
     */
    open val signedInStyle: SignedInAsStyle
        get() = SignedInAsEmptyStyle()

    open fun computeMainTextStyle(theme: ThemeData): Int {
        return 3212032
    }

    open fun computeSubtitleTextStyle(theme: ThemeData): Int {
        return 5309440
    }

    open fun computeTitleTextStyle(theme: ThemeData): Int {
        return 3211552
    }

    /**
     * OnboardingConfirmWalletStyle does not override this hook, so both subclasses get this value.
     */
    open fun computeStatusStyle(theme: ThemeData): Int {
        return 5
    }

    open fun computeFeatureListStyle(theme: ThemeData): Int {
        return 7
    }

    open fun computeFeatureSeeMoreStyle(theme: ThemeData): Int {
        return 4260608
    }

    open fun computeFootnoteStyle(theme: ThemeData): Int {
        return 30
    }

    open fun computePrivacyPolicyStyle(theme: ThemeData): Int {
        return 32
    }

    open fun computeTermsOfUseStyle(theme: ThemeData): Int {
        return 34
    }

    /**
     * Both shown subclasses override all three color hooks, so EMPTY only reaches a subclass that
     * leaves them alone.
     */
    open fun computeDetailsBackgroundColor(theme: ThemeData): MNColor {
        return MNColor.EMPTY
    }

    open fun computeDetailsBorderColor(theme: ThemeData): MNColor {
        return MNColor.EMPTY
    }

    open fun computeDividerColor(theme: ThemeData): MNColor {
        return MNColor.EMPTY
    }
}
