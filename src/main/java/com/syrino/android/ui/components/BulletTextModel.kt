/*
 * Holds the settings for one bullet-and-text row as a chainable builder: each setter stores a
 * value and returns the same model. The bullet takes one of two exclusive forms, a character held
 * as an MNString or a drawable resource id, and each bullet setter clears the other form. The text
 * setters also record whether the stored string is HTML. Empty MNString, MNDimen and MNColor
 * values mark options that are not set, and the has… checks report this to whatever renders the
 * model.
 */
package com.syrino.android.ui.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class BulletTextModel : BaseComponentModel<BulletTextModel>() {
    /**
     * Starts empty, so hasText is false until one of the setText overloads or setTextAsHtml stores
     * a value.
     */
    private var text = MNString.EMPTY
    var isHtmlText: Boolean = false
        private set
    private var bulletIconResId: Int? = null
    /**
     * A new model is a character bullet with the solid symbol and no icon, until a bullet setter
     * changes it.
     */
    private var bulletCharacter = MNString.fromStringRes(R.string.symbol_solid_bullet)
    private var bulletIconSize = MNDimen.EMPTY
    private var bulletIconRightMargin = MNDimen.EMPTY
    private var linkColor = MNColor.EMPTY
    var isHtmlLinkClickEnabled: Boolean = true
        private set

    /**
     * Becomes true only after setBullet(resId) or one of the drawable shortcuts;
     * setBullet(String), setBulletAsDot and setBulletForDepth all reset the id to null.
     */
    val isIconBullet: Boolean
        get() = bulletIconResId != null

    val isCharacterBullet: Boolean
        get() = bulletCharacter.isNotBlank()

    fun hasLinkColor(): Boolean = linkColor.isNotEmpty()

    fun hasBulletIconRightMargin(): Boolean = bulletIconRightMargin.isNotEmpty()

    fun hasBulletIconSize(): Boolean = bulletIconSize.isNotEmpty()

    fun hasText(): Boolean = text.isNotBlank()

    /**
     * Each plain-text overload resets isHtmlText to false, so the last text setter called decides
     * how the text is read.
     */
    fun setText(plainText: MNString): BulletTextModel {
        text = plainText
        isHtmlText = false
        return this
    }

    fun setText(plainText: String): BulletTextModel {
        text = MNString.fromString(plainText)
        isHtmlText = false
        return this
    }

    fun setText(@StringRes stringId: Int): BulletTextModel {
        text = MNString.fromStringRes(stringId)
        isHtmlText = false
        return this
    }

    /**
     * Stores the markup unchanged and sets the flag, so that the renderer treats this text as HTML
     * rather than plain text.
     */
    fun setTextAsHtml(htmlText: String): BulletTextModel {
        text = MNString.fromString(htmlText)
        isHtmlText = true
        return this
    }

    fun getText(): MNString {
        return text
    }

    /**
     * Clears the icon id so that a character bullet set after a drawable bullet replaces it.
     */
    fun setBullet(bullet: String): BulletTextModel {
        bulletCharacter = MNString.fromString(bullet)
        bulletIconResId = null
        return this
    }

    fun getBulletCharacter(): MNString {
        return bulletCharacter
    }

    /**
     * Blanks the character so that the drawable is the only bullet form left set.
     */
    fun setBullet(@DrawableRes resId: Int): BulletTextModel {
        bulletCharacter = MNString.EMPTY
        bulletIconResId = resId
        return this
    }

    //region Bullet Handling
    /**
     * A bullet icon can be either a character (String) or a drawable (@DrawableRes int)
     */
    fun getBulletIconResId(): Int? {
        return bulletIconResId
    }

    fun setBulletAsDot(): BulletTextModel {
        bulletCharacter = MNString.fromStringRes(R.string.symbol_solid_bullet)
        bulletIconResId = null
        return this
    }

    /**
     * Example: depth 1 gives the solid symbol, depth 2 the hollow one, and 3 or higher gives the
     * square one; negative values also fall into the square case. Depth 0 stores MNString.EMPTY,
     * and every depth clears the icon id.
     */
    fun setBulletForDepth(depth: Int): BulletTextModel {
        bulletCharacter = when (depth) {
            0 -> MNString.EMPTY
            1 -> MNString.fromStringRes(R.string.symbol_solid_bullet)
            2 -> MNString.fromStringRes(R.string.symbol_hollow_bullet)
            else -> MNString.fromStringRes(R.string.symbol_square_bullet)
        }
        bulletIconResId = null
        return this
    }

    fun getBulletIconRightMargin(): MNDimen {
        return bulletIconRightMargin
    }

    fun setBulletIconRightMargin(bulletIconRightMargin: MNDimen): BulletTextModel {
        this.bulletIconRightMargin = bulletIconRightMargin
        return this
    }

    fun getBulletIconSize(): MNDimen {
        return bulletIconSize
    }

    fun setBulletIconSize(bulletIconSize: MNDimen): BulletTextModel {
        this.bulletIconSize = bulletIconSize
        return this
    }

    /**
     * Goes through setBullet(resId), so the bullet character is cleared here too; this and
     * setBulletAsCheckmark16 differ only in the drawable they pass.
     */
    fun setBulletAsCheckmark(): BulletTextModel {
        return setBullet(R.drawable.check_breakout_circle_24)
    }

    fun setBulletAsCheckmark16(): BulletTextModel {
        return setBullet(R.drawable.check_breakout_circle_16)
    }

    fun setBulletAsQuote(): BulletTextModel {
        return setBullet(R.drawable.quote_24)
    }
    //endregion Bullet Handling

    fun getLinkColor(): MNColor {
        return linkColor
    }

    /**
     * This sets the link color for if the text html contains <a> tags
     */
    fun setLinkColor(color: MNColor): BulletTextModel {
        linkColor = color
        return this
    }

    /**
     * This sets the link color for if the text html contains <a> tags
     */
    fun setLinkColor(space: OwnableSpace): BulletTextModel {
        // Takes the link color from the given space's theme instead of an explicit MNColor.
        linkColor = space.theme.linkColor
        return this
    }

    /**
     * Defaults to true until set here.
     */
    fun setHtmlLinkClickEnabled(enabled: Boolean): BulletTextModel {
        isHtmlLinkClickEnabled = enabled
        return this
    }
}
