/*
 * Holds the configurable state of a text-entry component: its texts, icons, badge, input mask,
 * input limit and an optional compiled regex. The fluent setters return the same instance so calls
 * can be chained. Each text can come from a plain string or from a string resource through
 * MNString. The has* properties turn this state into display decisions, such as treating a
 * non-positive limit as no limit. A regex passed to setPattern is kept only in compiled form, and
 * isPatternMatch reads it.
 */
package com.syrino.android.ui.components

import androidx.annotation.StringDef
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.todo_base.BaseComponentModel
import java.util.regex.Pattern
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class LegacyEditModel : BaseComponentModel<LegacyEditModel>()
{
    companion object

    @StringDef(CannedPatterns.DATE_MM_SLASH_YY)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CannedPatterns
    {
        companion object
        {
            // Accepts a month from 01 to 12, a slash and exactly two digits: "07/25" matches,
            // while "13/25" and "7/25" do not.
            const val DATE_MM_SLASH_YY = "^(0[1-9]|1[0-2])\\/[0-9]{2}$"
        }
    }

    @StringDef(CannedMasks.DATE_MM_SLASH_YY,
        CannedMasks.POSTAL_CODE,
        CannedMasks.US_ZIP_CODE)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CannedMasks
    {
        companion object
        {
            const val CREDIT_CARD_NUMBER = "[0000] [0000] [0000] [0000]"
            const val DATE_MM_SLASH_YY = "[00]/[00]"
            const val CREDIT_CARD_CVC = "[0009]"
            const val POSTAL_CODE = "[___-------]"
            const val US_ZIP_CODE = "[00000]"
        }
    }

    var badge: BadgeModel? = null
    var leftIconResId: Int = 0
    var rightIconResId: Int = 0
    private var pattern: Pattern? = null
    /**
     * Reads true only when the stored flag is set and a positive limit exists, so with inputLimit
     * 0 the getter yields false even after true is assigned.
     */
    var showInputLimit: Boolean = false
        get() = hasInputLimit && field
    var inputText: MNString = MNString.EMPTY
    // Non-positive limits are stored as Int.MIN_VALUE and read back as 0 (no limit)
    var inputLimit: Int = Int.MIN_VALUE
        get() = field.coerceAtLeast(0)
        set(value) {
            // For example, setting 20 reads back 20, while setting 0 or -5 reads back 0, which
            // makes hasInputLimit and showInputLimit false.
            field = if (value <= 0)
            {
                Int.MIN_VALUE
            }
            else
            {
                value
            }
        }
    var inputMask: MNString = MNString.EMPTY
    var titleText: MNString = MNString.EMPTY
    var hintText: MNString = MNString.EMPTY
    var errorText: MNString = MNString.EMPTY

    fun setPattern(regex: String): LegacyEditModel
    {
        return setPattern(regex, false, false)
    }

    /**
     * Flags start at 0 and are OR-ed together, so passing both as true compiles with MULTILINE and
     * CASE_INSENSITIVE. Pattern.compile throws PatternSyntaxException on an invalid regex before
     * the assignment, so any earlier pattern stays in place.
     */
    fun setPattern(regex: String, multiline: Boolean, caseInsensitive: Boolean): LegacyEditModel
    {
        var flags = if (multiline) Pattern.MULTILINE else 0
        flags = if (caseInsensitive) flags or Pattern.CASE_INSENSITIVE else flags
        this.pattern = Pattern.compile(regex, flags)
        return this
    }

    fun setErrorText(string: String): LegacyEditModel
    {
        this.errorText = MNString.fromString(string)
        return this
    }

    fun setHintText(string: String): LegacyEditModel
    {
        this.hintText = MNString.fromString(string)
        return this
    }

    fun setInputMask(string: String): LegacyEditModel
    {
        this.inputMask = MNString.fromString(string)
        return this
    }

    fun setInputText(string: String): LegacyEditModel
    {
        this.inputText = MNString.fromString(string)
        return this
    }

    fun setTitleText(string: String): LegacyEditModel
    {
        this.titleText = MNString.fromString(string)
        return this
    }

    fun setErrorText(@StringRes stringId: Int): LegacyEditModel
    {
        this.errorText = MNString.fromStringRes(stringId)
        return this
    }

    fun setHintText(@StringRes stringId: Int): LegacyEditModel
    {
        this.hintText = MNString.fromStringRes(stringId)
        return this
    }

    fun setInputMask(@StringRes stringId: Int): LegacyEditModel
    {
        this.inputMask = MNString.fromStringRes(stringId)
        return this
    }

    fun setInputText(@StringRes stringId: Int): LegacyEditModel
    {
        this.inputText = MNString.fromStringRes(stringId)
        return this
    }

    fun setTitleText(@StringRes stringId: Int): LegacyEditModel
    {
        this.titleText = MNString.fromStringRes(stringId)
        return this
    }

    fun clearErrorText(): LegacyEditModel
    {
        this.errorText = MNString.EMPTY
        return this
    }

    fun clearInputText(): LegacyEditModel
    {
        this.inputText = MNString.EMPTY
        return this
    }

    fun clearPattern(): LegacyEditModel
    {
        this.pattern = null
        return this
    }

    val hasBadge: Boolean get()
    {
        return badge != null
    }

    /**
     * True only while the right icon is exactly the close drawable that setClearButton assigns;
     * setting any other right icon removes it.
     */
    val hasClearButton: Boolean get()
    {
        return (rightIconResId == R.drawable.close_16)
    }

    val hasErrorText: Boolean get()
    {
        return errorText.isNotBlank()
    }

    val hasHintText: Boolean get()
    {
        return hintText.isNotBlank()
    }

    val hasInputLimit: Boolean get()
    {
        return inputLimit > 0
    }

    val hasInputMask: Boolean get()
    {
        return inputMask.isNotBlank()
    }

    val hasInputText: Boolean get()
    {
        return inputText.isNotBlank()
    }

    /**
     * A resource id counts as set only when it is positive, so the default of 0 means no icon.
     */
    val hasLeftIcon: Boolean get()
    {
        return leftIconResId > 0
    }

    val hasPattern: Boolean get()
    {
        return pattern != null
    }

    val hasRightIcon: Boolean get()
    {
        return rightIconResId > 0
    }

    val hasTitleText: Boolean get()
    {
        return titleText.isNotBlank()
    }

    /**
     * Uses matches(), so the whole input must fit the regex, not just part of it; with no pattern
     * set the result is false.
     */
    fun isPatternMatch(input: String): Boolean
    {
        return pattern?.matcher(input)?.matches() ?: false
    }

    fun setClearButton()
    {
        this.rightIconResId = R.drawable.close_16
    }
}
