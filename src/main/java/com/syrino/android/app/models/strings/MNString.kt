package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.CheckResult
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.ContextResolver
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.getResourceId
import com.syrino.android.extensions.resolvePluralString
import com.syrino.android.extensions.resolveString
import com.syrino.android.models.utils.StringUtil
import java.io.Serializable
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import org.apache.commons.lang3.StringUtils

/**
 * Class for representing strings which may have been resolved immediately based on current locale or
 * may be resolved later based on which locale is set at that time.
 */
class MNString : Serializable, Cloneable {

    /** String used when this is a [StringType.RESOLVED] string. */
    private var resolvedString: String = String.empty()
    /**
     * This holds one of the StringType values and decides which field get reads as the base text.
     */
    private var stringType: Int = StringType.EMPTY

    /** Resolved via as a [StringType.STRING_RES_ID]   */
    @StringRes
    private var stringResourceId: Int = R.string.blank

    /** Resolved via as a [StringType.PLURAL_STRING_RES_ID]   */
    @PluralsRes
    private var pluralStringResourceId: Int = R.plurals.blank_plural

    /** Quantity that is passed along when resolving a plural string.  */
    private var pluralStringResCount: Int = 0

    /**
     * These arguments are shared by both resource types, STRING_RES_ID and PLURAL_STRING_RES_ID.
     */
    private var stringResourceIdTemplateArguments: MutableList<Any> = mutableListOf()
    private var concatenatedStrings: MutableList<MNString> = mutableListOf()

    @CapitalizationType
    private var capitalizationType: Int = CapitalizationType.NONE

    /**
     * A value of -1 means no abbreviation.
     */
    private var maxLength: Int = -1

    private var appendDownArrow: Boolean = false

    /**
     * Represents the different ways that this [MNString] could be resolved.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class StringType {
        companion object {
            /**
             * No string resolved/resolvable.
             */
            const val EMPTY = 0

            /**
             * A string that has already been resolved.
             *
             * @see resolvedString
             */
            const val RESOLVED = 1

            /**
             * A simple string resource ID. May contain template arguments which are either plain types (like
             * Strings or Ints) or other [MNString] instances (which will be resolved as they are formatted in).
             *
             * @see stringResourceId
             * @see stringResourceIdTemplateArguments
             * @see fromStringRes
             */
            const val STRING_RES_ID = 2

            /**
             * A plural string resource, resolved with a quantity.
             *
             * @see pluralStringResourceId
             * @see pluralStringResCount
             * @see fromPluralStringRes
             */
            const val PLURAL_STRING_RES_ID = 3
        }
    }

    /**
     * Represents the different ways that this [MNString] could be capitalized.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CapitalizationType {
        companion object {
            const val NONE = 0
            const val UPPERCASE = 1
            const val LOWERCASE = 2
            const val CAPITALIZE = 3
            const val CAPITALIZE_FIRST_LETTER = 4

            /**
             * Values outside the declared constants map to "Invalid" instead of throwing.
             */
            fun getDisplayString(@CapitalizationType capitalizationType: Int) =
                when (capitalizationType) {
                    NONE -> "None"
                    UPPERCASE -> "Uppercase"
                    LOWERCASE -> "Lowercase"
                    CAPITALIZE -> "Capitalize"
                    CAPITALIZE_FIRST_LETTER -> "Capitalize First Letter"
                    else -> "Invalid"
                }
        }
    }

    companion object {
        /**
         * This is a single shared instance. In-place operators such as plusAssign would change it
         * for every user, while the with/append methods return copies.
         */
        @JvmField
        val EMPTY: MNString = MNString().apply { stringType = StringType.EMPTY }

        private const val EMPTY_STRING = ""
        private const val ABBREVIATION_MIN_LENGTH = 4

        /** Creates an empty [MNString] that resolves to the concatenation of the provided MNStrings. */
        fun fromConcatenation(vararg items: MNString): MNString {
            // The base type stays EMPTY, so the base resolves to "" and the result is only the
            // items joined in order. An empty vararg gives a blank instance.
            return MNString().apply {
                stringType = StringType.EMPTY
                concatenatedStrings.addAll(items)
            }
        }

        @JvmStatic
        fun fromString(string: String): MNString {
            return MNString().apply {
                resolvedString = string
                stringType = StringType.RESOLVED
            }
        }

        /**
         * Create a [MNString] from a plural string resource ID, a quantity and template arguments.
         *
         * @see pluralStringResourceId
         * @see pluralStringResCount
         */
        @JvmStatic
        fun fromPluralStringRes(
            @PluralsRes pluralStringRes: Int,
            count: Int,
            vararg templateArguments: Any
        ): MNString {
            return MNString().apply {
                pluralStringResourceId = pluralStringRes
                pluralStringResCount = count
                // The quantity only selects the plural form. Any number that should appear in the
                // text must also be passed among templateArguments.
                stringResourceIdTemplateArguments.addAll(templateArguments)
                stringType = StringType.PLURAL_STRING_RES_ID
            }
        }

        @JvmStatic
        fun fromStringRes(@StringRes stringRes: Int, vararg templateArguments: Any): MNString {
            return MNString().apply {
                stringResourceId = stringRes
                stringResourceIdTemplateArguments.addAll(templateArguments)
                stringType = StringType.STRING_RES_ID
            }
        }

    }

    /** Checks if this String and all of its concatenated strings are blank. */
    fun isBlank(): Boolean {
        val blankStringType = when (stringType) {
            StringType.EMPTY -> true
            StringType.RESOLVED -> resolvedString.isBlank()
            StringType.STRING_RES_ID -> stringResourceId == R.string.blank
            StringType.PLURAL_STRING_RES_ID -> pluralStringResourceId == R.plurals.blank_plural
            else -> false
        }

        // An instance counts as blank only when its own content is blank and every concatenated
        // piece is blank too, checked recursively. A resource instance counts as blank only when
        // it points at the placeholder blank resource. Its text is never resolved here, so a real
        // resource whose text is empty still counts as not blank.
        return blankStringType && concatenatedStrings.all { it.isBlank() }
    }

    /** Checks if this String is not blank. */
    fun isNotBlank(): Boolean = !isBlank()

    /**
     * Resolves this MNString, including its concatenated strings, capitalization, abbreviation and down arrow,
     * into a String using the given context.
     */
    fun get(context: Context): String {
        // Resolve base string if needed
        var resolvedString: String = when (stringType) {
            StringType.EMPTY -> EMPTY_STRING
            StringType.RESOLVED -> this.resolvedString
            StringType.STRING_RES_ID -> {
                val resId = stringResourceId
                // Template arguments that are MNString are resolved recursively with the same
                // context before formatting, and everything else is passed as its toString()
                // value, so each argument reaches the resource formatter as a String.
                val args = stringResourceIdTemplateArguments.map { (if (it is MNString) it.get(context) else it.toString()) }.toTypedArray()
                context.resolveString(resId, *args)
            }
            StringType.PLURAL_STRING_RES_ID -> {
                val resId = pluralStringResourceId
                val quantity = pluralStringResCount
                val args = stringResourceIdTemplateArguments.map { (if (it is MNString) it.get(context) else it.toString()) }.toTypedArray()
                context.resolvePluralString(resId, quantity, *args)
            }
            else -> when (Config.isDebug()) {
                true -> throw IllegalStateException("Couldn't resolve the String type $stringType.`")
                false -> EMPTY_STRING
            }
        }

        // Concatenated pieces are resolved one by one, each with its own capitalization,
        // abbreviation and arrow, and appended in insertion order. Only after that are this
        // instance's capitalization and length applied, to the combined text. For example, "ab"
        // with appended "cd" and withUpperCase() gives "ABCD".
        resolvedString = concatenatedStrings.fold(
            initial = resolvedString,
            operation = { acc, next -> acc + next.get(context) }
        )

        // Capitalize/lower case
        resolvedString = when (capitalizationType) {
            CapitalizationType.UPPERCASE -> resolvedString.uppercase()
            CapitalizationType.LOWERCASE -> resolvedString.lowercase()
            CapitalizationType.CAPITALIZE -> StringUtils.capitalize(resolvedString)
            CapitalizationType.CAPITALIZE_FIRST_LETTER -> StringUtil.capFirstLetter(resolvedString)
            else -> resolvedString
        }

        // Abbreviate string if necessary
        resolvedString = if (maxLength > 4) {
            StringUtils.abbreviate(resolvedString, maxLength)
        } else {
            resolvedString
        }

        return when {
            // The down arrow is added last, through a string template, so it is never cut off by
            // abbreviation and never changed by capitalization.
            appendDownArrow -> context.resolveString(R.string.x_down_arrow_template, resolvedString)
            else -> resolvedString
        }
    }

    /** Same as [get] but using the view context of a [ContextResolver]. */
    fun get(contextResolver: ContextResolver): String = this.get(contextResolver.viewContext)

    /**
     * Calling withConditionalDownArrow with a boolean set to `false` will result in trying to resolve this [MNString] instance
     * with no change.
     *
     * Calling it with a value set to `true` will append a downwards arrow to the
     * end of the resolved string when it is resolved.
     */
    @CheckResult
    fun withConditionalDownArrow(enable: Boolean = true): MNString = this.clone().also {
        // Passing false explicitly clears an arrow that an earlier call had set on the source.
        it.appendDownArrow = enable
    }

    /**
     * Set this [MNString] instance's [capitalizationType] field to be [CapitalizationType.UPPERCASE] (if [uppercase] is
     * set to `true`) or [CapitalizationType.NONE] (if [uppercase] is set to `false`).
     */
    @CheckResult
    @JvmOverloads
    fun withUpperCase(uppercase: Boolean = true): MNString = this.clone().also {
        // Capitalization is a single setting, so this replaces any lowercase or capitalize setting
        // made earlier, and false resets it to NONE.
        it.capitalizationType = when (uppercase) {
            true -> CapitalizationType.UPPERCASE
            false -> CapitalizationType.NONE
        }
    }

    /**
     * Set this [MNString] instance's [capitalizationType] field to be [CapitalizationType.LOWERCASE] (if [lowercase] is
     * set to `true`) or [CapitalizationType.NONE] (if [lowercase] is set to `false`).
     */
    @CheckResult
    @JvmOverloads
    fun withLowerCase(lowercase: Boolean = true): MNString = this.clone().also {
        // This replaces any earlier capitalization setting, and false resets it to NONE.
        it.capitalizationType = when (lowercase) {
            true -> CapitalizationType.LOWERCASE
            false -> CapitalizationType.NONE
        }
    }

    /**
     * Returns an [MNString] of the given string if this instance is blank, otherwise this instance.
     */
    fun ifBlank(fallback: String): MNString =
        if (isBlank()) fromString(fallback) else this

    /**
     * Returns an [MNString] of the given string resource if this instance is blank, otherwise this instance.
     */
    fun ifBlank(@StringRes fallbackStringResourceId: Int): MNString =
        if (isBlank()) fromStringRes(fallbackStringResourceId) else this

    /**
     * Returns the given [MNString] if this instance is blank, otherwise this instance.
     */
    fun ifBlank(fallback: MNString): MNString =
        if (isBlank()) fallback else this

    /** Syntax sugar for [append] */
    @CheckResult
    operator fun plus(string: MNString): MNString = append(string)

    /** Appends the given string to this instance in place. */
    operator fun plusAssign(string: MNString) {
        // This mutates the receiver in place, unlike plus/append, which return a modified clone.
        // Every holder of this instance sees the added piece.
        concatenatedStrings.add(string)
    }

    /** Syntax sugar for [append] */
    @CheckResult
    operator fun plus(string: String): MNString = append(string)

    /** Appends the given string to this instance in place. */
    operator fun plusAssign(string: String) {
        // The raw String is wrapped as a RESOLVED instance, so it is appended as literal text and
        // is never looked up as a resource.
        concatenatedStrings.add(fromString(string))
    }

    /** Syntax sugar for [append] */
    @CheckResult
    operator fun plus(@StringRes stringResourceId: Int): MNString = append(stringResourceId)

    /** Appends the given string resource to this instance in place. */
    operator fun plusAssign(@StringRes stringResourceId: Int) {
        // The resource is added without template arguments. Use append to pass arguments.
        concatenatedStrings.add(fromStringRes(stringResourceId))
    }

    /**
     * The returned clone gets the new piece. The receiver is left unchanged.
     */
    @CheckResult
    fun append(string: MNString): MNString = clone().also {
        it.concatenatedStrings.add(string)
    }

    @CheckResult
    fun append(string: String): MNString = append(fromString(string))

    @CheckResult
    fun append(@StringRes stringResourceId: Int, vararg templateArguments: Any): MNString =
        append(fromStringRes(stringResourceId, *templateArguments))

    @CheckResult
    fun appendWithSpace(string: MNString): MNString = clone().also {
        // The separator is stored as its own RESOLVED piece ahead of the argument, so it is added
        // even when the argument later resolves blank.
        it.concatenatedStrings.add(fromString(" "))
        it.concatenatedStrings.add(string)
    }

    @CheckResult
    fun appendWithSpace(string: String): MNString = appendWithSpace(fromString(string))

    @CheckResult
    fun appendWithSpace(@StringRes stringResourceId: Int, vararg templateArguments: Any): MNString =
        appendWithSpace(fromStringRes(stringResourceId, *templateArguments))

    /**
     * Sets the maximum length for the [get] methods to use when ellipsizing (using [StringUtils.abbreviate]) the
     * resolved string.
     *
     * Lengths of [ABBREVIATION_MIN_LENGTH] or less leave the resolved string unabbreviated.
     */
    @CheckResult
    fun abbreviate(maxLength: Int): MNString {
        // Lengths below ABBREVIATION_MIN_LENGTH are stored as -1, which disables abbreviation.
        // Zero and negative values are disabled the same way.
        return clone().also {
            it.maxLength = when {
                maxLength < ABBREVIATION_MIN_LENGTH -> -1
                else -> maxLength
            }
        }
    }

    /**
     * The template-argument and concatenation lists are copied into new lists, so adding pieces to
     * the clone leaves the source's lists unchanged. The MNString elements inside them are the
     * same instances in both.
     */
    public override fun clone(): MNString {
        return MNString().also {
            it.stringType = this.stringType
            it.resolvedString = this.resolvedString
            it.stringResourceId = this.stringResourceId
            it.pluralStringResourceId = this.pluralStringResourceId
            it.pluralStringResCount = this.pluralStringResCount
            it.stringResourceIdTemplateArguments = this.stringResourceIdTemplateArguments.toMutableList()
            it.concatenatedStrings = this.concatenatedStrings.toMutableList()
            it.capitalizationType = this.capitalizationType
            it.maxLength = this.maxLength
            it.appendDownArrow = this.appendDownArrow
        }
    }

    /** Capitalizes the first letter of this string. */
    @CheckResult
    @JvmOverloads
    fun capitalizeFirstLetter(capitalize: Boolean = true): MNString = clone().also {
        // Only one capitalization mode is kept, so the last with-call wins.
        when (capitalize) {
            true -> it.capitalizationType = CapitalizationType.CAPITALIZE_FIRST_LETTER
            false -> it.capitalizationType = CapitalizationType.NONE
        }
    }

    @CheckResult
    @JvmOverloads
    fun capitalize(capitalize: Boolean = true): MNString = clone().also {
        // This uses StringUtils.capitalize, which uppercases only the first character and leaves
        // the rest unchanged.
        when (capitalize) {
            true -> it.capitalizationType = CapitalizationType.CAPITALIZE
            false -> it.capitalizationType = CapitalizationType.NONE
        }
    }

    override fun toString(): String {
        // The hash code identifies the instance, since equals and hashCode are not overridden
        // here.
        val result = StringBuilder("MNString@${this.hashCode()} { ")
        val resolvedDisplayString = when (stringType) {
            StringType.EMPTY -> "Empty"
            StringType.RESOLVED -> "Resolved: '$resolvedString'"
            StringType.STRING_RES_ID -> {
                val strResId = stringResourceId.getResourceId()
                val templateArgsString = "arguments: " + stringResourceIdTemplateArguments.joinToString(prefix = "'", postfix = "'")
                "String Res ID: '$strResId', " + templateArgsString
            }
            StringType.PLURAL_STRING_RES_ID -> {
                val strResId = pluralStringResourceId.getResourceId()
                val templateArgsString = " arguments: " + stringResourceIdTemplateArguments.joinToString(prefix = "'", postfix = "'")
                "Plural String Res ID: '$strResId', quantity: $pluralStringResCount," + templateArgsString
            }
            else -> "Invalid"
        }

        result.append(resolvedDisplayString)

        if (concatenatedStrings.isNotEmpty()) {
            // Each piece prints through its own toString, so nested concatenations show
            // recursively.
            result.append(", concatenation: ${concatenatedStrings.joinToString(prefix = "'", postfix = "'")}")
        }

        if (capitalizationType != CapitalizationType.NONE) {
            result.append(", ${CapitalizationType.getDisplayString(capitalizationType)}")
        }

        // This only reports lengths above the minimum. Smaller stored lengths are ignored by get,
        // so they are not shown.
        if (maxLength > ABBREVIATION_MIN_LENGTH) {
            result.append(", maxLength: $maxLength")
        }

        result.append(" }")
        return result.toString()
    }
}
