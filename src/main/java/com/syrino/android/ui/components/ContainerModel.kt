/*
 * Holds the mutable style settings for a container component: background and border colors, corner
 * radius, border width, an optional background image with tint and blur, height constraints and an
 * optional icon overlay. Nearly every setter returns the same instance, so calls can be chained.
 * The paired color presets write background and border in one call. The three height modes exclude
 * one another: a fixed height clears the minimum height and the match-parent flag, a minimum
 * height clears the other two, and enabling match-parent clears both heights. The has… queries let
 * a renderer find out which options are set.
 */
package com.syrino.android.ui.components

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.annotation.FloatRange

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.data.json.ThemeData
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.ui.components.todo_base.BaseComponentModel

import kotlin.jvm.JvmOverloads

class ContainerModel : BaseComponentModel<ContainerModel>() {
    /**
     * Stored as a dimension resource id, not a pixel value, and only changeable through
     * setCornerRadius.
     */
    @DimenRes var cornersRadius                        = R.dimen.pixel_4dp
        private set

    var backgroundColor                                = MNColor.transparent
    var backgroundImageTint                            = MNColor.grey_1_alpha35
        private set
    /**
     * An empty string means no image. hasBackgroundImage tests isBlank, so a whitespace-only URL
     * also counts as no image.
     */
    var backgroundImageUrl:                    String  = ""
        private set
    /**
     * Meant to lie between 0 and 1 (see setBackgroundImageBlur), but nothing checks this at
     * runtime.
     */
    var backgroundImageBlur:                   Float   = 0f
        private set
    var borderColor                                    = MNColor.transparent
    var clipComponents:                        Boolean = true
    var videoUploadIsProcessing:               Boolean = false
    var fixedHeight:                           MNDimen? = null
        private set
    var minimumHeight:                         MNDimen? = null
        private set
    var matchParentHeight:                     Boolean = false
        private set

    /**
     * Null means no explicit border width was set. Otherwise it holds a dimension resource id, not
     * pixels.
     */
    @DimenRes var borderWidth:                 Int? = null
        private set

    @DrawableRes
    var iconResId:                             Int? = null
        private set
    var iconSize:                              Int = 40
        private set

    fun setColorFromPoll(pollCardModel: PollCard): ContainerModel {
        backgroundColor = pollCardModel.getBackgroundColor()
        // The border takes the same color as the background, so no separate border color shows.
        borderColor = pollCardModel.getBackgroundColor()

        return this
    }

    fun setColorFromThemeHeader(themeData: ThemeData): ContainerModel {
        borderColor = themeData.headerColor
        backgroundColor = borderColor

        return this
    }

    fun setDangerColor(): ContainerModel {
        // The background is built with MNColor.fromComposite from white_alpha80 and color_17. The
        // border uses color_17 directly, so the two colors stay related.
        backgroundColor = MNColor.fromComposite(MNColor.white_alpha80, MNColor.color_17)
        borderColor = MNColor.color_17

        return this
    }

    fun setDarkColor(): ContainerModel {
        backgroundColor = MNColor.white_alpha10
        borderColor = MNColor.white_alpha10

        return this
    }

    /**
     * Takes a raw dimension value. setFixedHeightRes takes a resource id instead. Both clear the
     * other height modes.
     */
    fun setFixedHeight(@Dimension fixedHeight: Int): ContainerModel {
        this.fixedHeight    = MNDimen.fromDimension(fixedHeight)
        minimumHeight       = null
        matchParentHeight   = false

        return this
    }

    fun setFixedHeightRes(@DimenRes fixedHeight: Int): ContainerModel {
        this.fixedHeight    = MNDimen.fromDimensionRes(fixedHeight)
        minimumHeight       = null
        matchParentHeight   = false

        return this
    }

    /**
     * Without a size argument the overlay size goes back to 40, not to the previously set size.
     */
    fun setIconOverlay(@DrawableRes resId: Int, size: Int = 40): ContainerModel {
        this.iconResId = resId
        this.iconSize  = size

        return this
    }

    /**
     * Shares its background with setOffWhiteColor. With includeBorder false the border here
     * becomes grey_8, which matches the background, whereas setOffWhiteColor uses white.
     */
    fun setLightColor(includeBorder: Boolean): ContainerModel {
        backgroundColor = MNColor.grey_8
        borderColor = if (includeBorder) MNColor.grey_6 else MNColor.grey_8

        return this
    }

    /**
     * Passing false only lowers the flag. Heights cleared by an earlier true call are not
     * restored.
     */
    fun setMatchParentHeight(match: Boolean): ContainerModel {
        matchParentHeight = match

        if (match) {
            clearFixedHeight()
            clearMinimumHeight()
        }

        return this
    }

    fun setMinimumHeight(@Dimension minimumHeight: Int): ContainerModel {
        this.minimumHeight  = MNDimen.fromDimension(minimumHeight)
        matchParentHeight   = false
        clearFixedHeight()

        return this
    }

    fun setMinimumHeightRes(@DimenRes minimumHeight: Int): ContainerModel {
        this.minimumHeight  = MNDimen.fromDimensionRes(minimumHeight)
        matchParentHeight   = false
        clearFixedHeight()

        return this
    }

    @JvmOverloads
    fun setOffWhiteColor(includeBorder: Boolean = true): ContainerModel {
        backgroundColor = MNColor.grey_8
        borderColor = if (includeBorder) MNColor.grey_6 else MNColor.white

        return this
    }

    @JvmOverloads
    fun setTransparentColor(includeBorder: Boolean = false): ContainerModel {
        backgroundColor = MNColor.transparent
        borderColor = if (includeBorder) MNColor.grey_6 else MNColor.transparent

        return this
    }

    fun setWarningColor(): ContainerModel {
        // Follows the same composite pattern as setDangerColor, using color_12 in place of
        // color_17.
        backgroundColor = MNColor.fromComposite(MNColor.white_alpha80, MNColor.color_12)
        borderColor = MNColor.color_12

        return this
    }

    fun setWhiteAlpha15Color(): ContainerModel {
        backgroundColor = MNColor.white_alpha15
        borderColor = MNColor.white_alpha15

        return this
    }

    @JvmOverloads
    fun setWhiteColor(includeBorder: Boolean = false): ContainerModel {
        backgroundColor = MNColor.white
        borderColor = if (includeBorder) MNColor.grey_6 else MNColor.white

        return this
    }

    @JvmOverloads
    fun setWhiteColorLightBorder(includeBorder: Boolean = false): ContainerModel {
        backgroundColor = MNColor.white
        borderColor = if (includeBorder) MNColor.grey_7 else MNColor.white

        return this
    }

    /**
     * Each clear… method resets only its own field. The others stay untouched.
     */
    fun clearBackgroundColor(): ContainerModel {
        backgroundColor = MNColor.transparent
        return this
    }

    fun clearBackgroundImageUrl(): ContainerModel {
        backgroundImageUrl = ""
        return this
    }

    fun clearBorderColor(): ContainerModel {
        borderColor = MNColor.transparent
        return this
    }

    /**
     * This is also called by setMatchParentHeight and the setMinimumHeight variants to keep the
     * height modes exclusive.
     */
    fun clearFixedHeight(): ContainerModel {
        fixedHeight = null
        return this
    }

    /**
     * Returns Unit, so it cannot be chained. It resets only the resource id and leaves iconSize as
     * it was.
     */
    fun clearIconOverlay() {
        iconResId = null
    }

    fun clearMinimumHeight(): ContainerModel {
        minimumHeight = null
        return this
    }

    fun hasBackgroundImage(): Boolean {
        return !backgroundImageUrl.isBlank()
    }

    fun hasFixedHeight(): Boolean {
        return fixedHeight.isNotNull()
    }

    fun hasIconOverlay(): Boolean {
        return iconResId.isNotNull()
    }

    fun hasMinimumHeight(): Boolean {
        return minimumHeight.isNotNull()
    }

    fun setBackgroundImageBlur(@FloatRange(from = 0.0, to = 1.0) blur: Float): ContainerModel {
        backgroundImageBlur = blur
        return this
    }

    fun setBackgroundImageTintRes(@ColorRes colorId: Int): ContainerModel {
        backgroundImageTint = MNColor.fromColorRes(colorId)
        return this
    }

    fun setBackgroundImageUrl(backgroundImageUrl: String): ContainerModel {
        this.backgroundImageUrl = backgroundImageUrl
        return this
    }

    /**
     * Sets only the border. setColorFromSpace sets only the background, so a caller who wants both
     * in the space's buttonColor must call both methods.
     */
    fun setBorderColorFromSpace(space: OwnableSpace): ContainerModel {
        borderColor = space.theme.buttonColor
        return this
    }

    fun setBorderWidth(@DimenRes width: Int): ContainerModel {
        borderWidth = width
        return this
    }

    fun setColorFromSpace(space: OwnableSpace): ContainerModel {
        backgroundColor = space.theme.buttonColor
        return this
    }

    /**
     * Unlike most setters this returns Unit, so it has to be called outside a chain.
     */
    fun setCornerRadius(@DimenRes cornersRadius: Int) {
        this.cornersRadius = cornersRadius
    }

    fun setGrey1Color(): ContainerModel {
        backgroundColor = MNColor.grey_1
        return this
    }

    fun setGrey2Color(): ContainerModel {
        backgroundColor = MNColor.grey_2
        return this
    }

    /**
     * Produces exactly the same result as setGrey1Color: grey_1 background, border left as it was.
     */
    fun setTermsColor(): ContainerModel {
        backgroundColor = MNColor.grey_1
        return this
    }
}
