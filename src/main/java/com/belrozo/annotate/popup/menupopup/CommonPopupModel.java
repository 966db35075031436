/*
 * Immutable item of a popup list: all three ints are final and set once in the constructor, so one
 * model can be shared between lists; ColorPopup and DrawPopup build theirs from the rows of their
 * tables.
 */
package com.belrozo.annotate.popup.menupopup;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

/**
 * One popup grid item: the value it stands for, its icon and its accessibility string.
 */
public class CommonPopupModel {
    /**
     * Compared by callers against their own ids, such as a colour value or a pen type ordinal.
     */
    private final int value;
    @DrawableRes
    private final int srcResId;
    @StringRes
    private final int contentDesResId;

    public CommonPopupModel(int value, @DrawableRes int srcResId, @StringRes int contentDesResId) {
        this.value = value;
        this.srcResId = srcResId;
        this.contentDesResId = contentDesResId;
    }

    public int getValue() {
        return value;
    }

    @DrawableRes
    public int getSrcResId() {
        return srcResId;
    }

    @StringRes
    public int getContentDesResId() {
        return contentDesResId;
    }
}
