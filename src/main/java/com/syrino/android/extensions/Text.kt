package com.syrino.android.extensions

/** Appends the text and starts a new line after it. */
fun StringBuilder.appendWithNewLine(text: CharSequence): StringBuilder = append(text).append('\n')

/** Property form of String.empty(). */
val String.Companion.empty: String
    get() = ""
