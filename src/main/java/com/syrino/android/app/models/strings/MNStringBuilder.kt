/*
 * Collects MNString pieces in the order they are appended and joins them into one MNString. Every
 * append returns the same builder, so calls can be chained. build(context) builds the
 * concatenation and then asks it for text with the given Context.
 */
package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

class MNStringBuilder
{
    private val parts = ArrayList<MNString>()

    fun append(mnString: MNString): MNStringBuilder {
        parts.add(mnString)
        return this
    }

    fun append(string: String): MNStringBuilder {
        parts.add(MNString.fromString(string))
        return this
    }

    fun append(@StringRes stringResourceId: Int, vararg arguments: Any): MNStringBuilder {
        parts.add(MNString.fromStringRes(stringResourceId, *arguments))
        return this
    }

    fun append(@PluralsRes pluralsResourceID: Int, count: Int, vararg arguments: Any): MNStringBuilder {
        parts.add(MNString.fromPluralStringRes(pluralsResourceID, count, *arguments))
        return this
    }

    // Adds the resource piece and then a separate single-space piece, so a space follows even the
    // last resource appended this way.
    fun appendWithSpace(@StringRes stringResourceId: Int, vararg arguments: Any): MNStringBuilder {
        parts.add(MNString.fromStringRes(stringResourceId, *arguments))
        parts.add(MNString.fromString(" "))
        return this
    }

    // parts is copied into a new array here, so appends made after build() do not reach that
    // array.
    fun build(): MNString = MNString.fromConcatenation(*parts.toTypedArray())

    fun build(context: Context): String = build().get(context)
}
