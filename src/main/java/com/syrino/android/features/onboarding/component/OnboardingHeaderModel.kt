/*
 * Carries the data for an onboarding header: an avatar given as a URL or a drawable resource, plus
 * super, sub and secondary title strings, with checks that report which of these hold text.
 */
package com.syrino.android.features.onboarding.component

import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.isNotBlankOrNull
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class OnboardingHeaderModel : BaseComponentModel<OnboardingHeaderModel>() {
    var avatarUrl: String = String.empty()
    @DrawableRes var avatarResId: Int = R.drawable.logo
    var superTitle: MNString = MNString.EMPTY
    var subTitle: MNString = MNString.EMPTY
    var secondaryTitle: MNString = MNString.EMPTY

    /**
     * Computed on each read, so it follows later changes to avatarUrl; a blank URL counts as
     * absent.
     */
    val hasAvatarUrl: Boolean get() = avatarUrl.isNotBlankOrNull()
    fun hasSecondaryTitleText(): Boolean = secondaryTitle.isNotBlank()
    fun hasSubTitleText(): Boolean = subTitle.isNotBlank()
    fun hasSuperTitleText(): Boolean = superTitle.isNotBlank()

    /**
     * Creates a secondary title with 1 integer on the left, and a second integer on the right,
     * separated by an up slash.
     */
    fun formatSecondaryTitleAsFraction(numerator: Int, denominator: Int) {
        // Replaces any earlier secondary title; for example (3, 7) passes 3 and 7 as the
        // template's two format arguments.
        this.secondaryTitle = MNString.fromStringRes(R.string.slash_conjunction_template, numerator, denominator)
    }
}
