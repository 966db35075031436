/*
 * Stores display settings for a text component: the text as an MNString with an HTML flag,
 * autosize, link-click and theme-link flags, a coach-mark flag, max lines, optional colors and
 * spinner settings. Most setters return the model for chaining. Each setText and setTextAsHtml
 * overload also sets or clears the HTML flag, so the text and the flag change together.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.isNotNull
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class TextModel : BaseComponentModel <TextModel>()
{
    var text: MNString = MNString.EMPTY
        /**
         * Assigning text through this property setter leaves the HTML flag as it was, unlike the
         * setText methods. The JVM name keeps it from clashing with setText(MNString).
         */
        @JvmName("assignText") set
    private var htmlText: Boolean = false

    private var autosizeEnabled: Boolean = false
    /**
     * Link clicks and theme link colors default to on, unlike the other flags.
     */
    private var htmlLinkClickEnabled: Boolean = true
    var useThemeForLinks: Boolean = true

    private var hasCoachMark: Boolean = false

    /**
     * Int.MIN_VALUE means no limit; hasMaxLines is true only above 0, so 0 and negative values
     * also count as unset.
     */
    var maxLines: Int = Int.MIN_VALUE

    var overrideTextColor: MNColor? = null
        private set

    /**
     * linkColor defaults to MNColor.EMPTY, whereas overrideTextColor uses null, which
     * hasOverrideTextColor tests.
     */
    var linkColor: MNColor = MNColor.EMPTY

    var spinnerColor: Int = 1
        private set

    var spinnerSize: Int = 16
        private set

    fun setAutosizeEnabled(autosizeEnabled: Boolean)
    {
        this.autosizeEnabled = autosizeEnabled
    }

    fun setHasCoachMark(hasCoachMark: Boolean): TextModel
    {
        this.hasCoachMark = hasCoachMark
        return this
    }

    fun setHtmlLinkClickEnabled(htmlLinkClickEnabled: Boolean): TextModel
    {
        this.htmlLinkClickEnabled = htmlLinkClickEnabled
        return this
    }

    fun setOverrideTextColor(overrideTextColor: MNColor): TextModel
    {
        this.overrideTextColor = overrideTextColor
        return this
    }

    fun setSpinnerColor(spinnerColor: Int): TextModel
    {
        this.spinnerColor = spinnerColor
        return this
    }

    fun setSpinnerSize(spinnerSize: Int): TextModel
    {
        this.spinnerSize = spinnerSize
        return this
    }

    fun setText(text: MNString): TextModel
    {
        this.text = text
        this.htmlText = false
        return this
    }

    fun setTextAsHtml(htmlText: MNString): TextModel
    {
        this.text = htmlText
        this.htmlText = true
        return this
    }

    fun setMaxLines(maxLines: Int): TextModel
    {
        this.maxLines = maxLines
        return this
    }
    fun setText(text: String): TextModel
    {
        this.text = MNString.fromString(text)
        this.htmlText = false
        return this
    }

    fun setTextAsHtml(htmlText: String): TextModel
    {
        this.text = MNString.fromString(htmlText)
        this.htmlText = true
        return this
    }

    fun setText(@StringRes htmlTextRes: Int): TextModel
    {
        this.text = MNString.fromStringRes(htmlTextRes)
        htmlText = false
        return this
    }

    fun setTextAsHtml(@StringRes htmlTextRes: Int): TextModel
    {
        this.text = MNString.fromStringRes(htmlTextRes)
        htmlText = true
        return this
    }

    /**
     * Restores the Int.MIN_VALUE sentinel rather than 0, though hasMaxLines reads either as unset.
     */
    fun clearMaxLines(): TextModel
    {
        this.maxLines = Int.MIN_VALUE
        return this
    }

    fun hasCoachMark(): Boolean = hasCoachMark

    fun hasMaxLines(): Boolean = maxLines > 0

    fun hasOverrideTextColor(): Boolean = overrideTextColor.isNotNull()

    fun hasText(): Boolean = text.isNotBlank()

    fun isAutosizeEnabled(): Boolean = autosizeEnabled

    fun isHtmlLinkClickEnabled(): Boolean = htmlLinkClickEnabled

    fun isHtmlText(): Boolean = htmlText
}
