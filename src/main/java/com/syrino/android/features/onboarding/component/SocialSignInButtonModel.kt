/*
 * Describes a social sign-in button: icon, label, icon tint, background drawable and tint, and
 * text color, with defaults of a white rounded background and grey text. The companion factories
 * fill in the label and icon for Facebook, Google and LinkedIn, and set an icon tint only for
 * Facebook and LinkedIn.
 */
package com.syrino.android.features.onboarding.component

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SocialSignInButtonModel : BaseComponentModel<SocialSignInButtonModel>() {
    @DimenRes
    var icon: Int = 0
    var label: MNString = MNString.EMPTY
    /**
     * MNColor.EMPTY means no tint: the component then removes any paint from the icon.
     */
    var iconColor: MNColor = MNColor.EMPTY
    var buttonBackgroundTint: MNColor = MNColor.white
    @DrawableRes var buttonBackgroundRes: Int = R.drawable.rounded_rectangle_4dp_fill
    var textColor: MNColor = MNColor.grey_1


    companion object {
        fun createForFacebook(): SocialSignInButtonModel {
            val model = SocialSignInButtonModel()
            model.label = MNString.fromStringRes(R.string.continue_with_facebook)
            model.iconColor = MNColor.fromColorRes(R.color.com_facebook_blue)
            model.icon = R.drawable.com_facebook_button_icon

            return model
        }

        /**
         * No iconColor is set, so the icon is shown untinted in its own colors.
         */
        fun createForGoogle(): SocialSignInButtonModel {
            val model = SocialSignInButtonModel()
            model.label = MNString.fromStringRes(R.string.continue_with_google)
            model.icon = R.drawable.googleg_standard_color_18

            return model
        }

        fun createForLinkedIn(): SocialSignInButtonModel {
            val model = SocialSignInButtonModel()
            model.label = MNString.fromStringRes(R.string.continue_with_linkedin)
            model.iconColor = MNColor.fromColorRes(R.color.linkedin_branding)
            model.icon = R.drawable.linkedin_login_54

            return model
        }
    }
}
