/*
 * Holds the mutable display settings for one button (text, colors, size, text style, corner
 * radius, stroke and icon), and its companion factories fill those settings with preset looks. The
 * overloads that take a ThemeData or a single color only pick colors and pass them on to the
 * fullest asFill or asOutline, which map the size to a text style and radius. A renderer can read
 * the fields directly or ask the has* methods which optional parts are set. ButtonSize limits
 * buttonSize to five int constants.
 */
package com.syrino.android.models.view

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StyleRes
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.isNotNull
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StabilityInferred(parameters = 0)
class ButtonViewModel
{
    companion object
    {
        // Large button with white background and grey_5 text; radius and stroke are left at their
        // defaults (pixel_0dp and ZERO).
        @JvmStatic
        fun asAction(text: String): ButtonViewModel
        {
            return ButtonViewModel().apply {
                this.text = MNString.fromString(text)
                buttonSize = ButtonSize.LARGE
                textAppearance = R.style.TextStyle3_White_Medium
                overrideTextColor = MNColor.grey_5
                bgColor = MNColor.white
            }
        }

        // Same as asAction except the text color is grey_1.
        @JvmStatic
        fun asDismissAction(text: String): ButtonViewModel
        {
            return ButtonViewModel().apply {
                this.text = MNString.fromString(text)
                buttonSize = ButtonSize.LARGE
                textAppearance = R.style.TextStyle3_White_Medium
                overrideTextColor = MNColor.grey_1
                bgColor = MNColor.white
            }
        }

        // Takes the theme's buttonColor as background and textOnButtonColor as text color, then
        // delegates to the color overload below.
        @JvmStatic
        fun asFill(text: MNString, size: Int, theme: ThemeData): ButtonViewModel
        {
            return asFill(text, size, theme.buttonColor, theme.textOnButtonColor)
        }

        // @JvmOverloads gives Java callers an overload without textColor, which then defaults to
        // white.
        @JvmStatic
        @JvmOverloads
        fun asFill(
            text: MNString,
            size: Int,
            backgroundColor: MNColor,
            textColor: MNColor = MNColor.white
        ): ButtonViewModel
        {
            return ButtonViewModel().apply {
                this.text = text
                buttonSize = size

                // SMALL gives TextStyle4 with a 3dp radius, and TINY gives TextStyle5 with 3dp.
                // LARGE, WRAP, ONBOARDING_CHOOSER and any other int fall into else and get
                // TextStyle3 with 4dp. For example, size 2 (TINY) gives TextStyle5_White_Medium
                // and pixel_3dp.
                when (size)
                {
                    ButtonSize.SMALL -> {
                        textAppearance = R.style.TextStyle4_White_Medium
                        borderRadiusRes = R.dimen.pixel_3dp
                    }
                    ButtonSize.TINY -> {
                        textAppearance = R.style.TextStyle5_White_Medium
                        borderRadiusRes = R.dimen.pixel_3dp
                    }
                    else -> {
                        textAppearance = R.style.TextStyle3_White_Medium
                        borderRadiusRes = R.dimen.pixel_4dp
                    }
                }

                overrideTextColor = textColor
                bgColor = backgroundColor

                // Sets the stroke width to ZERO, which matches the field default.
                strokeWidth = MNDimen.ZERO
            }
        }

        // Same as asAction but the caller chooses the text color.
        @JvmStatic
        fun asLink(text: String, textColor: MNColor): ButtonViewModel
        {
            return ButtonViewModel().apply {
                this.text = MNString.fromString(text)
                buttonSize = ButtonSize.LARGE
                textAppearance = R.style.TextStyle3_White_Medium
                overrideTextColor = textColor
                bgColor = MNColor.white
            }
        }

        // There is no @JvmOverloads here, so Java callers must pass showCheckmark as well.
        @JvmStatic
        fun asNavItem(text: String, showCheckmark: Boolean = true): ButtonViewModel
        {
            return ButtonViewModel().apply {
                this.text = MNString.fromString(text)
                buttonSize = ButtonSize.LARGE
                textAppearance = R.style.TextStyle2_Black_Bold
                bgColor = MNColor.white
                // The checkmark icon and its color_5 tint are set only when showCheckmark is true;
                // otherwise iconRes stays null.
                if (showCheckmark)
                {
                    iconRes = R.drawable.check_breakout_circle_24
                    iconColor = MNColor.color_5
                }
            }
        }

        @JvmStatic
        fun asNavItemSecondary(text: String): ButtonViewModel
        {
            return ButtonViewModel().apply {
                // The text is converted to upper case before it is stored.
                this.text = MNString.fromString(text).withUpperCase()
                buttonSize = ButtonSize.LARGE
                textAppearance = R.style.TextStyle4_Grey4_Bold
                bgColor = MNColor.white
            }
        }
        
        // Uses the theme's buttonColor as the stroke and buttonTextOnWhiteBackground as the text
        // color, leaving the background at its white default.
        @JvmStatic
        fun asOutline(
            text: MNString,
            size: Int,
            theme: ThemeData
        ): ButtonViewModel {
            return asOutline(text, size, theme.buttonColor, theme.buttonTextOnWhiteBackground)
        }

        // One color serves as both the stroke and the text color.
        @JvmStatic
        fun asOutline(
            text: MNString,
            size: Int,
            strokeAndTextColor: MNColor
        ): ButtonViewModel {
            return asOutline(text, size, strokeAndTextColor, strokeAndTextColor)
        }

        @JvmStatic
        fun asOutline(
            text: MNString,
            size: Int,
            strokeColor: MNColor,
            textColor: MNColor,
            bgColor: MNColor = MNColor.white
        ): ButtonViewModel {
            return ButtonViewModel().apply {
                this.text = text
                buttonSize = size

                // Uses the same size-to-style and radius mapping as asFill.
                when (size)
                {
                    ButtonSize.SMALL -> {
                        textAppearance = R.style.TextStyle4_White_Medium
                        borderRadiusRes = R.dimen.pixel_3dp
                    }
                    ButtonSize.TINY -> {
                        textAppearance = R.style.TextStyle5_White_Medium
                        borderRadiusRes = R.dimen.pixel_3dp
                    }
                    else -> {
                        textAppearance = R.style.TextStyle3_White_Medium
                        borderRadiusRes = R.dimen.pixel_4dp
                    }
                }

                overrideTextColor = textColor
                this.bgColor = bgColor

                this.strokeColor = strokeColor
                // A 1dp stroke, read from a dimension resource, is what sets an outline button
                // apart from a filled one.
                strokeWidth = MNDimen.fromDimensionRes(R.dimen.pixel_1dp)
            }
        }

        // Wraps the String with MNString.fromString and delegates to the MNString overload.
        @JvmStatic
        fun asTipButton(text: String): ButtonViewModel
        {
            return asTipButton(MNString.fromString(text))
        }

        // Fixed SMALL size; the 3dp radius is set here directly rather than through the size
        // mapping used by asFill and asOutline.
        @JvmStatic
        fun asTipButton(text: MNString): ButtonViewModel
        {
            return ButtonViewModel().apply {
                this.text = text
                buttonSize = ButtonSize.SMALL
                textAppearance = R.style.TextStyle4_Grey2_Regular
                borderRadiusRes = R.dimen.pixel_3dp
                bgColor = MNColor.white
            }
        }
    }

    // Button Text
    var text: MNString = MNString.EMPTY

    // Background color
    var bgColor: MNColor = MNColor.EMPTY

    // Size of the button, one of ButtonSize
    @ButtonSize var buttonSize: Int = ButtonSize.LARGE

    // Base text style; when overrideTextColor is set, it replaces this style's text color.
    @StyleRes var textAppearance: Int = R.style.TextStyle3_White_Medium

    // text color - will override text appearance text color if set
    var overrideTextColor: MNColor = MNColor.EMPTY

    // border radius
    @DimenRes var borderRadiusRes: Int = R.dimen.pixel_0dp

    // Stroke thickness. Among the factories, only asOutline sets it to a non-zero width.
    var strokeWidth: MNDimen = MNDimen.ZERO

    // Outline or stroke color
    var strokeColor: MNColor = MNColor.EMPTY

    // Null means the button has no icon; only asNavItem sets it.
    @DrawableRes var iconRes: Int? = null

    // Tint for the icon; only asNavItem sets it, to color_5.
    var iconColor: MNColor = MNColor.EMPTY

    // Defaults to 2; none of the factories change it.
    var iconAlignment: Int = 2

    // These queries let a renderer skip any background, text color, stroke or icon that was not
    // set.
    fun hasBgColor() = bgColor.isNotNull()
    fun hasOverrideTextColor() = overrideTextColor.isNotNull()
    fun hasStroke() = strokeWidth.isNotEmptyOrZero()
    fun hasIcon() = iconRes.isNotNull()

    // Lint uses @IntDef to flag any value assigned to a @ButtonSize int that is not one of these
    // five constants.
    @IntDef(
        ButtonSize.LARGE, ButtonSize.SMALL, ButtonSize.TINY,
        ButtonSize.WRAP, ButtonSize.ONBOARDING_CHOOSER
    )
    // Source retention keeps the annotation out of compiled classes, so it only affects
    // compile-time checks.
    @Retention(AnnotationRetention.SOURCE)
    annotation class ButtonSize
    {
        companion object
        {
            // The constants run from 0 to 4; LARGE is also the default for buttonSize.
            const val LARGE = 0
            const val SMALL = 1
            const val TINY = 2
            const val WRAP = 3
            const val ONBOARDING_CHOOSER = 4
        }
    }
}
