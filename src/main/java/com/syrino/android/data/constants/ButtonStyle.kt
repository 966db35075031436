/*
 * Maps integer button style codes to how a button looks: background, stroke and text colors, a
 * text appearance style, an optional bottom margin dimension and an all-caps flag. The codes are
 * constants in the companion object of a source-only annotation, and each lookup function is a
 * single `when` over them. A caller passes the same code to each function and applies the results
 * together. Theme-dependent colors come either from the `ThemeData` argument or from
 * `Network.current()` and `Network.intermediate(true)`, which are read on every call. Codes a
 * function does not list get a fallback: the placeholder color, a null margin, the default text
 * style or false.
 */
package com.syrino.android.data.constants

import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ThemeData
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * With SOURCE retention the annotation is not kept in compiled classes, so it only groups the
 * style codes in its companion object.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ButtonStyle
{
  // Every code here is distinct, and each function matches against these values. A new code must
  // not reuse an existing number, or the first matching branch would decide the style for both.
  companion object
  {
    /**
     * Fill button styles
     */
    const val PARTICIPANT_BUTTON = 850
    // The numbers do not follow the order of the names. For example, `FILL_NETWORK_NO_MARGINS` is
    // 1001 while its neighbours are 100 to 102, so go by the values, not by their position.
    const val FILL_NETWORK = 100
    const val FILL_NETWORK_DISABLED = 101
    const val FILL_NETWORK_SMALL = 102
    const val FILL_NETWORK_NO_MARGINS = 1001
    const val FILL_INTERMEDIATE = 103
    const val FILL_INTERMEDIATE_SMALL = 104
    const val FILL_SPACE = 105
    const val FILL_SPACE_WHITE_ALPHA_60 = 106
    const val FILL_SPACE_SMALL = 107
    const val FILL_SPACE_NO_MARGINS = 1051
    const val FILL_WHITE_C12 = 120
    const val FILL_WHITE_C17 = 121
    const val FILL_WHITE_SPACE = 122
    const val FILL_WHITE_SPACE_SMALL = 123
    const val FILL_WHITE_NETWORK = 124
    const val FILL_WHITE_G1_SMALL = 125
    const val FILL_WHITE_G4 = 126
    const val FILL_WHITE_ALPHA_10 = 127
    const val FILL_C12 = 11012
    const val FILL_C17 = 11017
    const val FILL_C17_SMALL = 110171
    const val FILL_C18 = 11018
    const val FILL_C25 = 11025

    const val FILL_GREY_4 = 130
    const val FILL_GREY_5 = 131
    const val FILL_GREY_8 = 134
    const val FILL_G8_G5 = 135
    const val FILL_BLACK_ALPHA_30 = 113
    const val TRANSPARENT_GREY_5 = 140

    /**
     * Outline button styles
     */
    const val OUTLINE_NETWORK = 200
    const val OUTLINE_INTERMEDIATE = 201
    const val OUTLINE_SPACE = 202
    const val OUTLINE_NETWORK_SMALL = 203
    const val OUTLINE_WHITE = 220
    const val OUTLINE_C17 = 210
    const val OUTLINE_C17_SMALL = 2101
    const val OUTLINE_G4 = 211
    const val OUTLINE_G5 = 212
    const val OUTLINE_G6 = 213
    const val OUTLINE_G6_FILL = 214
    const val OUTLINE_G5_TEXT_G3 = 2121 // Same as OUTLINE_G5, but with grey3 for text
    const val OUTLINE_G6_TEXT_G3 = 2131 // Same as OUTLINE_G6, but with grey3 for text

    /**
     * Text button styles
     */
    const val TEXT_WHITE_ALPHA_60 = 250
    const val TEXT_GREY_4 = 251
    const val TEXT_COLOR_7 = 252
    const val TEXT_SPACE = 253

    /**
     * Link button styles
     */
    const val LINK_DEFAULT = 300
    const val LINK_NETWORK = 301
    const val LINK_INTERMEDIATE = 302

    const val NAVIGATION = 400

    const val ACTION_SINGLE_GREY_1 = 510
    const val ACTION_SINGLE_GREY_3 = 511
    const val ACTION_SINGLE_GREY_5 = 512
    const val ACTION_LIVE = 520

    const val DISABLED = 600

    const val LEGACY_FIXED_TITLE_LEFT_BUTTON = 701
    const val LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT = 702
    const val LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK = 703

    /* Weird things that snuck in here */

    const val PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE = 800
    const val PROFILE_FOLLOW_BUTTON = 810
    const val SEE_MORE = 820
    const val PROFILE_PROMPT_SECONDARY = 830
    const val LIVE_BUTTON = 860

    // Fill styles get a solid color. Outline, text, link, action, legacy, navigation and several
    // one-off styles get `transparentColor`, so that only their stroke and text show. Any code not
    // listed returns `placeholderColor`.
    fun getBgColor(style: Int, themeData: ThemeData): MNColor
    {
      return when (style)
      {
        FILL_GREY_4 -> MNColor.grey_4
        FILL_GREY_5 -> MNColor.grey_5
        FILL_GREY_8, FILL_G8_G5 -> MNColor.grey_8
        // `Network.current()` is read on each call, so the color follows whichever network is
        // current when the button is styled, not when it was created.
        FILL_NETWORK, FILL_NETWORK_SMALL, FILL_NETWORK_NO_MARGINS -> Network.current().theme.buttonColor
        // The disabled fill is derived from the current network's button color through
        // `toDisabledColor()` instead of being a fixed color, so it changes along with the network
        // theme.
        FILL_NETWORK_DISABLED -> Network.current().theme.buttonColor.toDisabledColor()
        FILL_INTERMEDIATE, FILL_INTERMEDIATE_SMALL -> Network.intermediate(true).theme.buttonColor
        FILL_SPACE, FILL_SPACE_SMALL -> themeData.buttonColor
        FILL_SPACE_NO_MARGINS -> themeData.buttonColor
        FILL_WHITE_C12, FILL_WHITE_C17, FILL_WHITE_SPACE, FILL_WHITE_SPACE_SMALL,
        FILL_WHITE_NETWORK, FILL_WHITE_G1_SMALL, FILL_WHITE_G4 -> MNColor.white
        FILL_WHITE_ALPHA_10 -> MNColor.white_alpha10
        FILL_C12 -> MNColor.color_12
        FILL_C17, FILL_C17_SMALL -> MNColor.color_17
        FILL_C18 -> MNColor.color_18
        FILL_C25 -> MNColor.color_25
        OUTLINE_NETWORK, OUTLINE_NETWORK_SMALL, OUTLINE_INTERMEDIATE,
        OUTLINE_SPACE, OUTLINE_C17_SMALL, OUTLINE_G5_TEXT_G3, OUTLINE_G6_TEXT_G3 -> transparentColor
        OUTLINE_C17, OUTLINE_G4,
        OUTLINE_G5, OUTLINE_G6 -> transparentColor
        // `OUTLINE_G6_FILL` is the only outline code with a solid background. It pairs `grey_8`
        // here with a `grey_6` stroke and `grey_5` text.
        OUTLINE_G6_FILL -> MNColor.grey_8
        OUTLINE_WHITE -> transparentColor
        // Despite its name, this code uses the space's button color for its background. The white
        // alpha 60 applies only to its text color.
        FILL_SPACE_WHITE_ALPHA_60 -> themeData.buttonColor
        FILL_BLACK_ALPHA_30 -> MNColor.black_alpha30
        TRANSPARENT_GREY_5 -> transparentColor
        TEXT_GREY_4, TEXT_SPACE, TEXT_COLOR_7, TEXT_WHITE_ALPHA_60 -> transparentColor
        PROFILE_FOLLOW_BUTTON -> MNColor.white_alpha15
        SEE_MORE -> MNColor.white
        PROFILE_PROMPT_SECONDARY, PARTICIPANT_BUTTON-> transparentColor
        LINK_DEFAULT, LINK_NETWORK, LINK_INTERMEDIATE -> transparentColor
        DISABLED -> transparentColor
        ACTION_SINGLE_GREY_1, ACTION_SINGLE_GREY_3, ACTION_SINGLE_GREY_5 -> transparentColor
        LIVE_BUTTON -> themeData.buttonColor
        LEGACY_FIXED_TITLE_LEFT_BUTTON, LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT, LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> transparentColor
        PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> transparentColor
        ACTION_LIVE -> transparentColor
        NAVIGATION -> transparentColor

        else -> placeholderColor
      }
    }

    // Returns a dimension resource ID, or null when the style sets no bottom margin. Only thirteen
    // codes get a value: `NAVIGATION` gets 4dp and the other twelve get 10dp. Related codes such
    // as `FILL_NETWORK_SMALL`, `FILL_NETWORK_NO_MARGINS` and `OUTLINE_NETWORK_SMALL` fall to null.
    @DimenRes
    fun getBottomMarginRes(style: Int): Int?
    {
      return when (style)
      {
        OUTLINE_NETWORK -> R.dimen.pixel_10dp
        OUTLINE_SPACE -> R.dimen.pixel_10dp

        OUTLINE_WHITE,
        OUTLINE_G6,
        FILL_NETWORK,
        FILL_NETWORK_DISABLED,
        FILL_INTERMEDIATE,
        FILL_INTERMEDIATE_SMALL,
        FILL_SPACE,
        FILL_SPACE_SMALL,
        FILL_C25,
        OUTLINE_G6_FILL -> R.dimen.pixel_10dp

        NAVIGATION -> R.dimen.pixel_4dp

        else -> null
      }
    }

    // Every non-outline code is listed explicitly as transparent, so only outline codes draw a
    // colored stroke. A new code added to neither group gets `placeholderColor` here.
    fun getStrokeColor(style: Int, themeData: ThemeData): MNColor
    {
      return when (style)
      {
        FILL_INTERMEDIATE, FILL_NETWORK, FILL_SPACE, FILL_SPACE_SMALL,
        FILL_SPACE_WHITE_ALPHA_60, FILL_NETWORK_NO_MARGINS, FILL_NETWORK_SMALL,
        FILL_INTERMEDIATE_SMALL, FILL_NETWORK_DISABLED, FILL_C12, FILL_WHITE_C12,
        FILL_WHITE_C17, FILL_WHITE_SPACE, FILL_WHITE_SPACE_SMALL,
        FILL_WHITE_NETWORK, FILL_WHITE_G1_SMALL, FILL_WHITE_G4, FILL_WHITE_ALPHA_10,
        FILL_C17, FILL_C17_SMALL, FILL_C18, FILL_C25,
        FILL_SPACE_NO_MARGINS, FILL_G8_G5, FILL_GREY_4,
        FILL_GREY_5, FILL_GREY_8, FILL_BLACK_ALPHA_30,
        TRANSPARENT_GREY_5, TEXT_COLOR_7, TEXT_GREY_4,
        TEXT_SPACE, TEXT_WHITE_ALPHA_60,
        SEE_MORE, LINK_DEFAULT, LINK_NETWORK, LINK_INTERMEDIATE,
        ACTION_SINGLE_GREY_1, ACTION_SINGLE_GREY_3, ACTION_SINGLE_GREY_5, ACTION_LIVE,
        DISABLED, LEGACY_FIXED_TITLE_LEFT_BUTTON, LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT,
        LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK,
        PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE,
        PROFILE_FOLLOW_BUTTON, PROFILE_PROMPT_SECONDARY, PARTICIPANT_BUTTON,
        LIVE_BUTTON, NAVIGATION -> transparentColor
        OUTLINE_WHITE -> MNColor.white
        OUTLINE_G4 -> MNColor.grey_4
        OUTLINE_G5, OUTLINE_G5_TEXT_G3 -> MNColor.grey_5
        OUTLINE_G6, OUTLINE_G6_TEXT_G3 -> MNColor.grey_6
        OUTLINE_G6_FILL -> MNColor.grey_6
        // Outline network and space strokes use the same theme button color as the matching fill
        // backgrounds. An outline button therefore matches a filled one of the same family.
        OUTLINE_NETWORK, OUTLINE_NETWORK_SMALL -> Network.current().theme.buttonColor
        OUTLINE_INTERMEDIATE -> Network.intermediate(true).theme.buttonColor
        OUTLINE_SPACE -> themeData.buttonColor
        OUTLINE_C17, OUTLINE_C17_SMALL -> MNColor.color_17


        else -> placeholderColor
      }
    }

    // Outline codes mostly reuse their stroke color for text. For example, `OUTLINE_G5` draws a
    // `grey_5` stroke with `grey_5` text, while `OUTLINE_G5_TEXT_G3` keeps the `grey_5` stroke but
    // returns `grey_3` text.
    fun getTextColor(style: Int, themeData: ThemeData): MNColor
    {
      return when (style)
      {
        FILL_WHITE_G1_SMALL -> MNColor.grey_1
        FILL_WHITE_C12 -> MNColor.color_12
        FILL_WHITE_G4 -> MNColor.grey_4
        FILL_WHITE_ALPHA_10 -> MNColor.white
        // `FILL_NETWORK_DISABLED` keeps the normal network text color, while its background is the
        // disabled variant from `getBgColor`.
        FILL_NETWORK, FILL_NETWORK_DISABLED,
        FILL_NETWORK_SMALL, FILL_NETWORK_NO_MARGINS -> Network.current().theme.textOnButtonColor
        FILL_INTERMEDIATE, FILL_INTERMEDIATE_SMALL -> Network.intermediate(true).theme.textOnButtonColor
        FILL_SPACE, FILL_SPACE_SMALL,
        FILL_SPACE_NO_MARGINS -> themeData.textOnButtonColor
        // White-filled space buttons use the theme's color meant for text on a white background,
        // not `textOnButtonColor`, which is paired with the theme button color as background.
        FILL_WHITE_SPACE,
        FILL_WHITE_SPACE_SMALL -> themeData.buttonTextOnWhiteBackground
        FILL_WHITE_NETWORK -> Network.current().theme.buttonTextOnWhiteBackground
        FILL_GREY_4 -> MNColor.white
        FILL_GREY_5 -> MNColor.white
        FILL_G8_G5 -> MNColor.grey_5
        FILL_GREY_8 -> MNColor.grey_3
        FILL_BLACK_ALPHA_30 -> MNColor.white
        OUTLINE_NETWORK, OUTLINE_NETWORK_SMALL -> Network.current().theme.buttonTextOnWhiteBackground
        OUTLINE_INTERMEDIATE -> Network.intermediate(true).theme.buttonTextOnWhiteBackground
        OUTLINE_SPACE -> themeData.buttonTextOnWhiteBackground
        OUTLINE_WHITE -> MNColor.white

        OUTLINE_C17, OUTLINE_C17_SMALL -> MNColor.color_17
        OUTLINE_G4 -> MNColor.grey_4
        OUTLINE_G5 -> MNColor.grey_5
        OUTLINE_G6 -> MNColor.grey_6
        OUTLINE_G5_TEXT_G3, OUTLINE_G6_TEXT_G3 -> MNColor.grey_3
        OUTLINE_G6_FILL -> MNColor.grey_5
        FILL_WHITE_C17 -> MNColor.color_17
        FILL_C17, FILL_C17_SMALL,
        FILL_C18, FILL_C12,
        FILL_C25 -> MNColor.white
        FILL_SPACE_WHITE_ALPHA_60 -> MNColor.white_alpha60
        TEXT_COLOR_7 -> MNColor.color_7
        TEXT_WHITE_ALPHA_60 -> MNColor.white_alpha60
        TEXT_GREY_4 -> MNColor.grey_4
        // `TEXT_SPACE` has a transparent background and stroke, so the theme button color is used
        // as the text color instead.
        TEXT_SPACE -> themeData.buttonColor
        PROFILE_FOLLOW_BUTTON -> MNColor.grey_7
        SEE_MORE -> MNColor.grey_4
        PROFILE_PROMPT_SECONDARY, PARTICIPANT_BUTTON -> MNColor.white
        LINK_DEFAULT -> MNColor.color_25
        LINK_NETWORK -> Network.current().theme.linkColor
        LINK_INTERMEDIATE -> Network.intermediate(true).theme.linkColor
        ACTION_SINGLE_GREY_1 -> MNColor.grey_1
        ACTION_SINGLE_GREY_3 -> MNColor.grey_3
        ACTION_SINGLE_GREY_5 -> MNColor.grey_5
        LIVE_BUTTON -> themeData.textOnButtonColor
        LEGACY_FIXED_TITLE_LEFT_BUTTON -> MNColor.grey_5
        LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT -> MNColor.white
        LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> MNColor.grey_1
        DISABLED, TRANSPARENT_GREY_5 -> MNColor.grey_5
        ACTION_LIVE, PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> MNColor.grey_3
        NAVIGATION -> MNColor.grey_1

        else -> placeholderColor
      }
    }

    // Returns a style resource ID. Any code not listed, including the common fill and outline
    // codes such as `FILL_NETWORK` and `OUTLINE_SPACE`, falls to `TextStyle3_White_Medium`.
    @StyleRes
    fun getTextAppearance(style: Int): Int
    {
      return when (style)
      {
        SEE_MORE -> R.style.TextStyle4_Grey4_Bold
        FILL_WHITE_G1_SMALL -> R.style.TextStyle4_Grey1_Regular
        // The small variants, `FILL_SPACE_NO_MARGINS` and `FILL_SPACE_WHITE_ALPHA_60` share the
        // `TextStyle5` appearance instead of the `TextStyle3` default.
        FILL_WHITE_SPACE_SMALL, FILL_NETWORK_SMALL,
        FILL_INTERMEDIATE_SMALL, FILL_SPACE_SMALL,
        FILL_C17_SMALL, FILL_SPACE_NO_MARGINS,
        OUTLINE_C17_SMALL, OUTLINE_NETWORK_SMALL,
        FILL_SPACE_WHITE_ALPHA_60 -> R.style.TextStyle5_White_Regular
        DISABLED, LEGACY_FIXED_TITLE_LEFT_BUTTON -> R.style.TextStyle3_Grey5_Medium
        LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> R.style.TextStyle3_Grey1_Medium
        ACTION_SINGLE_GREY_1 -> R.style.TextStyle4_Grey1_Bold_Center
        ACTION_SINGLE_GREY_3 -> R.style.TextStyle4_Grey3_Bold_Center
        ACTION_SINGLE_GREY_5 -> R.style.TextStyle4_Grey5_Bold_Center
        ACTION_LIVE -> R.style.TextStyle2_Grey3_Regular_Center
        PRODUCT_LIST_POPUP_RIGHT_BUTTON_SPACE -> R.style.TextStyle4_White_Medium
        PROFILE_PROMPT_SECONDARY -> R.style.TextStyle3_White_Regular_Center
        NAVIGATION -> R.style.TextStyle2_Grey2_Regular_Center

        else -> R.style.TextStyle3_White_Medium
      }
    }

    /**
     * @return True if the text for this style should be all caps
     */
    fun isTextAllCaps(style: Int): Boolean
    {
      // Only seven codes return true: `SEE_MORE`, the three single action greys and the three
      // legacy title buttons. All other codes, including unknown ones, return false.
      return when (style)
      {
        SEE_MORE,
        ACTION_SINGLE_GREY_1,
        ACTION_SINGLE_GREY_3,
        ACTION_SINGLE_GREY_5,
        LEGACY_FIXED_TITLE_LEFT_BUTTON,
        LEGACY_FIXED_TITLE_RIGHT_BUTTON_LIGHT,
        LEGACY_FIXED_TITLE_RIGHT_BUTTON_DARK -> true
        else -> false
      }
    }

    // Both values are read once, when the companion object is initialized, and are then shared by
    // every lookup above.
    private val placeholderColor = MNColor.placeholder
    private val transparentColor = MNColor.transparent
  }
}
