package com.syrino.android.extensions

/** Property forms of simpleName(), isNull() and isNotNull() in Any.kt. */
val Any?.simpleName: String
    get() = simpleName()

val Any?.isNull: Boolean
    get() = isNull()

val Any?.isNotNull: Boolean
    get() = isNotNull()
