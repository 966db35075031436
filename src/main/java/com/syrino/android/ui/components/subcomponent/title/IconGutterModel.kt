/*
 * Holds the title bar icon settings as a chainable builder whose setters return the instance
 * through apply. setIndicatorCount and clearIndicator keep the indicator flag and count in step.
 * The icon color is always set together with an isIconColorLight flag, and alignColors recomputes
 * both from a color style and the theme after the base class has run.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.ThemeData

/**
 * Model used to define a TitleBar icon
 */
class IconGutterModel : BaseGutterModel<IconGutterModel>()
{
    @DrawableRes
    var iconResId: Int = 0
        private set

    @DrawableRes
    var backgroundResId: Int = 0
        private set

    var indicatorCount: Int = 0
        private set

    var indicatorShown: Boolean = false

    var iconColor: MNColor = MNColor.white
        private set
    var backgroundColor: MNColor = MNColor.transparent
        /**
         * The setter gets another JVM name so it does not clash with the setBackgroundColor
         * builder method below.
         */
        @JvmName("assignBackgroundColor") set

    var isIconColorLight = true
        private set

    @DimenRes
    var paddingRes = R.dimen.pixel_0dp
        private set

    fun hasIndicatorCount(): Boolean =
        indicatorCount > 0

    /**
     * A background is drawn only for a nonzero drawable id; clearBackgroundRes sets the id back to
     * 0.
     */
    fun getHasBackground(): Boolean =
        backgroundResId != 0

    fun setIconBackArrow(): IconGutterModel =
        apply { iconResId = R.drawable.arrow_back_24 }
    fun setIconRes(@DrawableRes iconId: Int): IconGutterModel =
        apply { iconResId = iconId }

    fun setIcon3Dot(): IconGutterModel =
        apply { iconResId = R.drawable.more_24 }
    fun setIconSearch(): IconGutterModel =
        apply { iconResId = R.drawable.search_24 }
    fun setIconDownArrow(): IconGutterModel =
        apply { iconResId = R.drawable.chevron_down_24 }
    fun setIconMenu(): IconGutterModel =
        apply { iconResId = R.drawable.menu_show_24 }

    fun setIconFilter(): IconGutterModel =
        apply { iconResId = R.drawable.filter_24 }

    fun setBackgroundRes(@DrawableRes backResId: Int): IconGutterModel =
        apply { backgroundResId = backResId }

    fun clearBackgroundRes(): IconGutterModel =
        apply { backgroundResId = 0 }

    fun setBackgroundColor(color: MNColor): IconGutterModel =
        apply { backgroundColor = color }

    fun clearBackgroundColor(): IconGutterModel =
        apply { backgroundColor = MNColor.transparent }

    fun setIndicatorCount(count: Int): IconGutterModel =
        apply {
            indicatorCount = count
            // Setting the count also shows or hides the indicator: a count of 4 shows a badge,
            // while 0 or a negative count hides it.
            indicatorShown = count > 0
        }

    fun clearIndicator(): IconGutterModel =
        apply { indicatorShown = false; indicatorCount = 0 }

    fun setColor(color: MNColor, isColorLight : Boolean): IconGutterModel =
        apply {
            this.iconColor = color
            this.isIconColorLight = isColorLight
        }

    fun setLightColor(): IconGutterModel =
        setColor(MNColor.white, true)
    fun setDarkColor(): IconGutterModel =
        setColor(MNColor.grey_1, false)

    /**
     * Styles 1, 2, 3 and 201 give white, or grey_7 when disabled, both marked light. Styles 100
     * and 101 take the theme's header or button text color, marked light when that background is
     * not light. Any other style gives grey_1, or grey_5 when disabled, marked dark. For example,
     * style 100 on a light header yields textOnHeaderColor with isIconColorLight false.
     */
    override fun alignColors(colorStyle: Int, theme: ThemeData): IconGutterModel {
        super.alignColors(colorStyle, theme)

        when (colorStyle) {
            1,
            2,
            3,
            201 -> {
                if (isEnabled)
                    setLightColor()
                else
                    setColor(MNColor.grey_7, true)
            }
            100 ->
                setColor(theme.textOnHeaderColor, !theme.isHeaderColorLight)
            101 ->
                setColor(theme.textOnButtonColor, !theme.isButtonColorLight)
            else -> {
                if (isEnabled)
                    setDarkColor()
                else
                    setColor(MNColor.grey_5, false)
            }
        }

        return this
    }

    fun setPadding(@DimenRes paddingRes: Int): IconGutterModel =
        apply { this.paddingRes = paddingRes }
}
