/*
 * Holds the text, text colour and optional icon for a text gutter. Its setters return the model so
 * calls can be chained, and alignColors picks the text colour from a colour style number, the
 * theme and whether the model is enabled.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.ThemeData

class TextGutterModel : BaseGutterModel<TextGutterModel>()
{
    var text: MNString = MNString.EMPTY
        private set

    var textColor: MNColor = MNColor.white
        private set

    @DrawableRes
    var iconImage: Int? = null


    fun setText(title: MNString): TextGutterModel = apply {
        text = title
    }

    fun setText(title: String): TextGutterModel =
        setText(MNString.fromString(title))

    fun setText(@StringRes stringId: Int): TextGutterModel =
        setText(MNString.fromStringRes(stringId))

    /**
     * Blank text counts as no text, so TextGutterItem skips setting it.
     */
    fun hasText(): Boolean =
        text.isNotBlank()

    override fun alignColors(colorStyle: Int, theme: ThemeData): TextGutterModel = apply {
        super.alignColors(colorStyle, theme)
        when (colorStyle) {
            // Styles 1, 2, 3 and 201 use white when enabled and grey_6 when disabled; for example,
            // style 2 with isEnabled false gives grey_6.
            1, 2, 3 -> if (isEnabled) setLightColor() else textColor = MNColor.grey_6
            100 -> textColor = theme.getTextOnHeaderColor()
            101 -> textColor = theme.getTextOnButtonColor()
            201 -> if (isEnabled) setLightColor() else textColor = MNColor.grey_6
            else -> if (isEnabled) setDarkColor() else textColor = MNColor.grey_5
        }
    }

    fun setDarkColor(): TextGutterModel {
        textColor = MNColor.grey_1
        return this
    }

    fun setLightColor(): TextGutterModel {
        textColor = MNColor.white
        return this
    }
}
