package com.syrino.android.app.component.edit

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.Dimens
import com.syrino.android.data.json.ThemeData
import com.syrino.android.data.models.Stroke

/**
 * How an edit field looks. The defaults are the light look on a white screen; a style overrides
 * what it changes. Colors are computed against the theme of the space the field is shown in.
 */
interface EditComponentStyle
{
    /** Margins given as dimension resources. */
    data class Margins(
        @DimenRes val left: Int = R.dimen.pixel_0dp,
        @DimenRes val top: Int = R.dimen.pixel_0dp,
        @DimenRes val right: Int = R.dimen.pixel_0dp,
        @DimenRes val bottom: Int = R.dimen.pixel_0dp
    )

    /** With fixed fields the title stays in place instead of floating in. */
    val hasFixedFields: Boolean get() = false
    val removeLeftMessage: Boolean get() = true
    val removeRightMessage: Boolean get() = true
    val minLines: Int get() = 1

    @get:StyleRes val inputTextStyleResId: Int get() = R.style.TextStyle3
    @get:StyleRes val hintTextStyleResId: Int get() = R.style.TextStyle3
    @get:StyleRes val floatTextStyleResId: Int get() = R.style.FieldEditTextFloatHintStyle
    @get:StyleRes val inputLimitTextStyleResId: Int get() = R.style.TextStyle2
    @get:StyleRes val leftMessageTextStyleResId: Int get() = R.style.TextStyle2
    @get:StyleRes val rightMessageTextStyleResId: Int get() = R.style.TextStyle2

    @get:DrawableRes val inputBackgroundResId: Int get() = R.drawable.rounded_rectangle_2dp_fill
    @get:DimenRes val inputMinHeightResId: Int get() = R.dimen.pixel_48dp
    val inputPadding: Dimens? get() = null
    val hintPadding: Dimens? get() = null
    val hintIsAllCaps: Boolean get() = false
    val floatTextIsAllCaps: Boolean get() = false
    val rightIconMargins: Margins get() = Margins(right = R.dimen.pixel_8dp)
    val floatLayoutMargins: Margins get() = Margins()

    fun computeInputTextColor(themeData: ThemeData): MNColor = MNColor.grey_1
    fun computeHintTextColor(themeData: ThemeData): MNColor = MNColor.grey_4
    fun computeFloatTextColor(themeData: ThemeData): MNColor = MNColor.grey_4
    fun computeInputLimitTextColor(themeData: ThemeData): MNColor = MNColor.grey_4
    fun computeInputLimitWarningTextColor(themeData: ThemeData): MNColor = MNColor.color_17
    fun computeLeftMessageTextColor(themeData: ThemeData): MNColor = MNColor.grey_4
    fun computeRightMessageTextColor(themeData: ThemeData): MNColor = themeData.getButtonColor()
    fun computeRightIconColor(themeData: ThemeData): MNColor = MNColor.grey_4
    fun computeInputBackgroundColor(themeData: ThemeData): MNColor = MNColor.white
    fun computeInputStroke(themeData: ThemeData): Stroke = Stroke.createDefaultWidth(MNColor.grey_6)

    /** The look used when a model is given none. */
    object DEFAULT : EditComponentStyle
}
