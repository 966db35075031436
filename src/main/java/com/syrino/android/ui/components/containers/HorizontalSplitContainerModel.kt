/*
 * Holds the settings HorizontalSplitContainerComponent reads when it renders and populates: column
 * width, card or box style, background, padding, fixed height, divider and right-column color.
 * Most properties have private setters and change only through the chaining methods. The
 * exceptions are backgroundColor, which is freely assignable, and columnWidth, whose property
 * setter is renamed for Java.
 */
package com.syrino.android.ui.components.containers

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.components.todo_base.BaseComponentModel

/**
 * Configuration for HorizontalSplitContainerComponent; setters return this so calls can be chained.
 */
class HorizontalSplitContainerModel : BaseComponentModel<HorizontalSplitContainerModel>() {

    /**
     * Source retention: the IntDef only lets lint check the values passed as a style.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(Style.BOX, Style.CARD, Style.CARD_TOP_ONLY)
    annotation class Style {
        companion object {
            const val BOX = 0
            const val CARD = 1
            const val CARD_TOP_ONLY = 2
        }
    }

    /** How the row's width is shared between the left, center and right columns. */
    @ColumnWidth
    @set:JvmName("assignColumnWidth")
    var columnWidth: Int = ColumnWidth.EQUAL_2_COLUMNS

    @Style
    var style: Int = Style.BOX
        private set

    /**
     * The default EMPTY makes hasBackgroundColor false, so a box-style row gets no background.
     */
    var backgroundColor: MNColor = MNColor.EMPTY

    val hasBackgroundColor: Boolean get() = backgroundColor.isNotEmpty()

    /** Padding inside each column frame. */
    @DimenRes
    var internalPaddingRes: Int = INVALID_RESOURCE_ID
        /**
         * INVALID_RESOURCE_ID means no padding is applied to the column frames.
         */
        private set

    /** A fixed row height in pixels, or INVALID_VALUE to wrap the columns. */
    @Dimension
    var height: Int = INVALID_VALUE
        private set

    var showDivider: Boolean = false
        private set

    /**
     * Read with getDimensionPixelSize and used as both top and bottom divider margin.
     */
    @DimenRes
    var dividerVerticalMarginRes: Int = R.dimen.pixel_0dp
        private set

    /** A background color for the right column alone, or null for none. */
    @ColorInt
    var customRightComponentBgColor: Int? = null
        private set

    fun setColumnWidth(@ColumnWidth columnWidth: Int): HorizontalSplitContainerModel {
        this.columnWidth = columnWidth
        return this
    }

    fun setStyle(@Style style: Int): HorizontalSplitContainerModel {
        this.style = style
        return this
    }

    fun setInternalPaddingRes(@DimenRes paddingRes: Int): HorizontalSplitContainerModel {
        internalPaddingRes = paddingRes
        return this
    }

    fun setHeight(@Dimension height: Int): HorizontalSplitContainerModel {
        this.height = height
        return this
    }

    fun setShowDivider(showDivider: Boolean): HorizontalSplitContainerModel {
        this.showDivider = showDivider
        return this
    }

    fun setDividerVerticalMarginRes(@DimenRes marginRes: Int): HorizontalSplitContainerModel {
        dividerVerticalMarginRes = marginRes
        return this
    }

    fun setBackgroundFromTheme(theme: ThemeData): HorizontalSplitContainerModel {
        // Takes the theme's button color. Card styles paint it into the rounded shape; box style
        // fills the row.
        backgroundColor = theme.buttonColor
        return this
    }

    fun setBackgroundGrey8(): HorizontalSplitContainerModel {
        backgroundColor = MNColor.grey_8
        return this
    }

    fun setCustomRightComponentBgColor(@ColorInt color: Int): HorizontalSplitContainerModel {
        // Because the field is non-null from here on, the right frame gets this color at the next
        // render.
        customRightComponentBgColor = color
        return this
    }

    fun clearCustomRightComponentBgColor(): HorizontalSplitContainerModel {
        // Null makes the next render remove the right frame's background.
        customRightComponentBgColor = null
        return this
    }
}
