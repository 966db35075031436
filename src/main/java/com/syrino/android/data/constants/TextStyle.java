/*
 * Integer text style identifiers, kept as compile-time constants in a source-retention annotation,
 * so callers use the bare int values and the annotation is gone from the compiled classes. Two
 * value ranges coexist: small decimal ids from 10 to 1100, and hexadecimal TEXT_STYLE_* ids
 * starting at 0x131020, so the two groups cannot collide. Checked one by one, every constant here
 * has a distinct value.
 */
package com.syrino.android.data.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**  TextStyle
 *
 *  - Text style identifiers; the TEXT_STYLE_* values pack several style attributes into one int
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TextStyle
{
    //Styles for snippets
    int ARTICLE_TITLE = 10;
    int ARTICLE_TITLE_NO_MARGINS = 11;
    int ARTICLE_TITLE_DETAIL_NO_MARGINS = 12;

    /**
     * The POST_BODY and POST_INFO groups each run light, dark, theme on consecutive values, and
     * INFORMATIVE takes the next number, 123.
     */
    int POST_BODY_LIGHT = 110;
    int POST_BODY_DARK = 111;
    int POST_BODY_THEME = 112;
    int POST_INFO_LIGHT = 120;
    int POST_INFO_DARK = 121;
    int POST_INFO_THEME = 122;
    int INFORMATIVE = 123;


    /**
     * Here the dark variant has the lower value, 100, and light has 101, the reverse of the POST_*
     * order.
     */
    int ACTION_TEXT_DARK =  100;
    int ACTION_TEXT_LIGHT = 101;

    //Universal Views
    int MENU_SECONDARY_TITLE = 50;
    int MENU_SECTION_HEADER = 51;
    int MENU_ITEM_PLACEHOLDER = 52;
    int HINT_GREY_4 = 40;

    //ALT ARTICLE TEXTS
    int TEXT_STYLE_1_SPACE_BOLD = 0x150020;
    /**
     * The TEXT_STYLE_* values are written in hexadecimal; the 0x and 0X prefixes both appear and
     * mean the same.
     */
    int TEXT_STYLE_1_GREY_1_BOLD = 0x131020;

    int TEXT_STYLE_2_SPACE_BOLD = 0x230020;
    int TEXT_STYLE_2_GREY_1_BOLD = 0x210120;
    int TEXT_STYLE_2_WHITE_BOLD = 0x200020;
    int TEXT_STYLE_2_WHITE_MEDIUM = 0X200029;
    int TEXT_STYLE_2_WHITE_ALPHA_50_REGULAR = 0x203200;
    int TEXT_STYLE_2_WHITE_ALPHA_60_REGULAR = 0x203C00;
    int TEXT_STYLE_2_WHITE_REGULAR = 0x203600;


    int TEXT_STYLE_3_SPACE_REGULAR = 0x330000;
    int TEXT_STYLE_3_BLACK_REGULAR = 0x3F0000;
    int TEXT_STYLE_3_COLOR_12_REGULAR = 0x330C00;
    int TEXT_STYLE_3_COLOR_17_REGULAR = 0x331100;
    int TEXT_STYLE_3_WHITE_BOLD = 0x300020;
    /**
     * The underscore is only a Java digit separator, so this value is 0x300010.
     */
    int TEXT_STYLE_3_WHITE_MEDIUM = 0x30001_0;
    int TEXT_STYLE_3_WHITE_REGULAR = 0x300000;
    int TEXT_STYLE_3_WHITE_REGULAR_CENTER = 0x300030;

    int TEXT_STYLE_3_WHITE_ALPHA_40_MEDIUM = 0x304010;
    int TEXT_STYLE_3_GREY_1_BOLD = 0x310120;
    int TEXT_STYLE_3_GREY_1_MEDIUM = 0x310110;
    int TEXT_STYLE_3_GREY_1_REGULAR = 0x310100;
    int TEXT_STYLE_3_GREY_3_REGULAR = 0x310300;
    int TEXT_STYLE_3_GREY_4_BOLD = 0x310420;
    int TEXT_STYLE_3_GREY_4_MEDIUM = 0x310410;
    int TEXT_STYLE_3_GREY_4_REGULAR = 0x310400;
    int TEXT_STYLE_3_GREY_5_REGULAR = 0x310500;
    int TEXT_STYLE_3_GREY_6_MEDIUM = 0x310610;
    int TEXT_STYLE_3_GREY_7_MEDIUM = 0x310710;
    int TEXT_STYLE_3_GREY_7_REGULAR = 0x310700;

    int TEXT_STYLE_4_SPACE_BOLD = 0x450020;
    int TEXT_STYLE_4_BLACK_BOLD = 0x4F0020;
    int TEXT_STYLE_4_COLOR_12_REGULAR = 0x430C00;
    int TEXT_STYLE_4_COLOR_17_REGULAR = 0x431100;

    int TEXT_STYLE_4_COLOR_25_BOLD = 0x430120;
    int TEXT_STYLE_4_WHITE_BOLD_CAPS = 0X400021;
    int TEXT_STYLE_4_WHITE_REGULAR = 0x400000;
    int TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR = 0x405000;

    int TEXT_STYLE_4_GREY_1_BOLD = 0x410120;
    int TEXT_STYLE_4_GREY_1_BOLD_CAPS = 0x410121;
    int TEXT_STYLE_4_GREY_2_REGULAR = 0x410200;
    int TEXT_STYLE_4_GREY_3_BOLD_CAPS = 0x410321;
    int TEXT_STYLE_4_GREY_3_REGULAR = 0x410300;
    int TEXT_STYLE_4_GREY_4_BOLD = 0x410420;
    int TEXT_STYLE_4_GREY_4_REGULAR = 0x410400;
    int TEXT_STYLE_4_GREY_5_REGULAR = 0x410500;
    int TEXT_STYLE_4_GREY_1_MEDIUM = 0x410110;
    int TEXT_STYLE_4_GREY_1_REGULAR = 0x410100;
    int TEXT_STYLE_4_GREY_7_REGULAR = 0x410700;

    int TEXT_STYLE_5_SPACE_REGULAR = 0x550000;
    int TEXT_STYLE_5_NETWORK_BOLD = 0x560020;
    int TEXT_STYLE_5_NETWORK_REGULAR = 0x560000;

    int TEXT_STYLE_5_GREY_1_BOLD = 0x510120;
    int TEXT_STYLE_5_GREY_3_BOLD = 0x510320;
    int TEXT_STYLE_5_GREY_3_REGULAR = 0x510300;
    int TEXT_STYLE_5_GREY_4_BOLD = 0x510420;
    int TEXT_STYLE_5_GREY_4_REGULAR = 0x510400;
    int TEXT_STYLE_5_GREY_5_BOLD = 0x510500;
    int TEXT_STYLE_5_GREY_6_REGULAR = 0x510600;

    /**
     * The ONBOARDING_* ids run consecutively from 60 to 65.
     */
    int ONBOARDING_COMMAND = 60;
    int ONBOARDING_USER_NAME = 61;
    int ONBOARDING_NETWORK_NAME = 62;
    int ONBOARDING_SEND_NETWORK = 63;
    int ONBOARDING_NETWORK_NAME_TITLE = 64;
    int ONBOARDING_NETWORK_NAME_SUBTITLE = 65;

    int FOOTNOTE = 30;
    int FOOTNOTE_DARK = 31;

    /**
     * FOOTNOTE, PRIVACY_POLICY and TERMS_OF_USE each have a DARK variant one above the base value,
     * and together they cover 30 to 35 in a different order from their declarations.
     */
    int TERMS_OF_USE = 34;
    int TERMS_OF_USE_DARK = 35;

    int PRIVACY_POLICY = 32;
    int PRIVACY_POLICY_DARK = 33;

    //STYLE HTML GENERIC
    int HTML_HEADER_1 = 1000;
    /**
     * HTML_HEADER_n equals 999 + n for n from 1 to 6, so HTML_HEADER_2 is 1001; HTML_PRE_FORMATTED
     * (1010) and HTML_TEXT (1100) fall outside that run.
     */
    int HTML_HEADER_2 = 1001;
    int HTML_HEADER_3 = 1002;
    int HTML_HEADER_4 = 1003;
    int HTML_HEADER_5 = 1004;
    int HTML_HEADER_6 = 1005;
    int HTML_PRE_FORMATTED = 1010;
    int HTML_TEXT = 1100;

    //Styles for network snippets, text views, etc

    int SUBTEXT_SPACE = 21;
    /**
     * SUBTEXT_NETWORK is 20 although declared last, so the SUBTEXT group covers 20 to 23.
     */
    int SUBTEXT_GREY_1 = 22;
    int SUBTEXT_GREY_5 = 23;
    int SUBTEXT_NETWORK = 20;
}
