/*
 * Each constant ORs the text class with a variation and flags, and style carries that value to the
 * field's input type.
 */
package com.syrino.android.app.component.edit;

import android.text.InputType;

/**
 * The kind of text an edit field takes, as Android input type flags.
 */
public enum EditComponentInputStyle
{
    TEXT(InputType.TYPE_CLASS_TEXT),
    CAP_WORDS(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS),
    NAME(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS),
    EMAIL(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
    PASSWORD(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
    /**
     * The visible-password variation shows the typed characters instead of masking them.
     */
    PASSWORD_VISIBLE(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD),
    /**
     * With multi-line and sentence caps, Enter adds a line and each sentence starts with a capital
     * letter.
     */
    MULTILINE(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES),
    /**
     * The phone class brings up a phone keypad, which suits digits formatted by a mask.
     */
    FORMATTED_NUMBER(InputType.TYPE_CLASS_PHONE);

    public final int style;

    EditComponentInputStyle(int style)
    {
        this.style = style;
    }

    public int getStyle()
    {
        return style;
    }
}
