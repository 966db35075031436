/*
 * Holds the settings for a title bar button as a fluent builder: each setter assigns one field and
 * returns the same instance through apply, so calls can be chained. The has-checks let a renderer
 * skip an icon, a tint or a label that was left at its default. Most fields have private setters,
 * so changes go through these chained methods.
 */
package com.syrino.android.ui.components.subcomponent.title

import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString

/**
 * Model used to define a TitleBar button
 */
class ButtonGutterModel : BaseGutterModel<ButtonGutterModel>()
{
    @DrawableRes
    var iconResId: Int = 0
        private set
    var iconColor: MNColor = MNColor.transparent
        private set
    var iconAlignment: Int = 0

    @DimenRes
    var iconPadding = R.dimen.pixel_5dp
        private set

    var text: MNString = MNString.EMPTY
        private set
    var style = 100
        private set

    val hasIconColor: Boolean get() =
        iconColor.isNotEmpty()
    fun hasText(): Boolean =
        text.isNotBlank()
    /**
     * Resource ids are tested with greater than zero, so the default 0 counts as no icon.
     */
    fun hasIconRes(): Boolean =
        iconResId > 0

    fun setText(title: MNString): ButtonGutterModel =
        apply { text = title }
    /**
     * All three setText overloads store an MNString, converting a raw string or a string resource
     * id first.
     */
    fun setText(title: String): ButtonGutterModel =
        apply { text = MNString.fromString(title) }
    fun setText(stringId: Int): ButtonGutterModel =
        apply { text = MNString.fromStringRes(stringId) }

    fun setIconBackArrow(): ButtonGutterModel =
        apply { iconResId = R.drawable.arrow_back_24 }
    fun setIconRes(@DrawableRes iconId: Int): ButtonGutterModel =
        apply { iconResId = iconId }

    fun setIconColor(color: MNColor): ButtonGutterModel =
        apply { iconColor = color }
    fun setIconPadding(@DimenRes value: Int): ButtonGutterModel =
        apply { iconPadding = value }
    fun setStyle(value: Int): ButtonGutterModel =
        apply { style = value }

    fun setIconAlignment(alignment: Int): ButtonGutterModel =
        apply { this.iconAlignment = alignment }
}
