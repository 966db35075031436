/*
 * Holds a theme's header, button and link colours as raw strings read by Gson, plus one lightness
 * flag for each colour. Each colour getter parses its string with MNColor.fromString, or returns a
 * fixed fallback when the string is blank. Only the lightness flags choose the text and
 * translucent overlay colours drawn on each colour, so these never depend on the strings.
 */
package com.syrino.android.data.json

import androidx.annotation.ColorRes
import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import org.apache.commons.lang3.StringUtils

class ThemeData : JsonData() {

    @SerializedName("header")
    private var _headerColor: String = ""

    @SerializedName("button")
    private var _buttonColor: String = ""

    @SerializedName("link")
    private var _linkColor: String = ""

    @JvmField
    @SerializedName("is_header_light")
    var isHeaderColorLight: Boolean = false

    @JvmField
    @SerializedName("is_button_light")
    var isButtonColorLight: Boolean = false

    @JvmField
    @SerializedName("is_link_light")
    var isLinkColorLight: Boolean = true

    fun getHeaderColor(): MNColor {
        return if (StringUtils.isBlank(_headerColor)) {
            fallbackHeaderColor
        } else {
            MNColor.fromString(_headerColor)
        }
    }

    fun getButtonColor(): MNColor {
        return if (StringUtils.isBlank(_buttonColor)) {
            fallbackButtonColor
        } else {
            MNColor.fromString(_buttonColor)
        }
    }

    val textOnHeaderColor: MNColor
        @JvmName("textOnHeaderColorValue") get() = MNColor.fromColorRes(if (isHeaderColorLight) R.color.text_on_light else R.color.white)

    val textOnLinkColor: MNColor
        get() = MNColor.fromColorRes(if (isLinkColorLight) R.color.text_on_light else R.color.white)

    val textOnButtonColor: MNColor
        @JvmName("textOnButtonColorValue") get() = MNColor.fromColorRes(if (isButtonColorLight) R.color.text_on_light else R.color.white)

    fun getHeaderTextTransparentBackground(): MNColor = MNColor.fromColorRes(if (isHeaderColorLight) TRANSPARENT_LIGHT_RES else TRANSPARENT_DARK_RES)
    fun getLinkTextTransparentBackground(): MNColor = MNColor.fromColorRes(if (isLinkColorLight) TRANSPARENT_LIGHT_RES else TRANSPARENT_DARK_RES)
    fun getButtonTextTransparentBackground(): MNColor = MNColor.fromColorRes(if (isButtonColorLight) TRANSPARENT_LIGHT_RES else TRANSPARENT_DARK_RES)
    val buttonTextOnWhiteBackground: MNColor
        get() = if (isButtonColorLight) MNColor.fromColorRes(R.color.black_alpha80) else getButtonColor()

    fun getLinkColor(): MNColor {
        return if (StringUtils.isBlank(_linkColor)) {
            fallbackLinkColor
        } else {
            MNColor.fromString(_linkColor)
        }
    }

    // Property and function forms of the colours, for callers that use either.
    val headerColor: MNColor @JvmName("headerColorValue") get() = getHeaderColor()
    val buttonColor: MNColor @JvmName("buttonColorValue") get() = getButtonColor()
    val linkColor: MNColor @JvmName("linkColorValue") get() = getLinkColor()
    val buttonTextTransparentBackground: MNColor @JvmName("buttonTextTransparentBackgroundValue") get() = getButtonTextTransparentBackground()
    fun getTextOnHeaderColor(): MNColor = textOnHeaderColor
    fun getTextOnButtonColor(): MNColor = textOnButtonColor

    override fun isEmpty(): Boolean {
        // True when any one of the three strings is blank, so a theme with only a header colour
        // counts as empty even though every getter would still return a colour.
        return org.apache.commons.lang3.StringUtils.isAnyBlank(_headerColor, _buttonColor, _linkColor)
    }

    fun toColorString(): String {
        // Returns the raw button string with no fallback, so the result is empty when the key was
        // missing.
        return _buttonColor
    }

    companion object {
        @ColorRes private val TRANSPARENT_LIGHT_RES = R.color.black_alpha15
        @ColorRes private val TRANSPARENT_DARK_RES = R.color.white_alpha15
        private val fallbackHeaderColor = MNColor.primaryBrandColor
        private val fallbackButtonColor = fallbackHeaderColor
        private val fallbackLinkColor = MNColor.white
    }
}
