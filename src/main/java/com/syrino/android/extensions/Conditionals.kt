package com.syrino.android.extensions

/** ifTrue when the condition holds, otherwise ifFalse. */
fun <T> iff(condition: Boolean, ifTrue: T, ifFalse: T): T = if (condition) ifTrue else ifFalse

@JvmName("iffSelf")
fun <T> Boolean.iff(ifTrue: T, ifFalse: T): T = if (this) ifTrue else ifFalse

/** Runs ifTrue when this is true, otherwise ifFalse. */
@JvmName("iffRun")
inline fun Boolean.iff(ifTrue: () -> Unit, ifFalse: () -> Unit) = if (this) ifTrue() else ifFalse()

/** true stays true; false becomes null, so that only an explicit yes is sent. */
fun Boolean.trueOrNull(): Boolean? = if (this) true else null

/** False for null and for empty JSON models, strings, collections and maps; true otherwise. */
fun isNotNullNorEmpty(value: Any?): Boolean = when (value) {
    null -> false
    is com.syrino.android.data.json.JsonDataBase -> value.isNotEmpty()
    is CharSequence -> value.isNotEmpty()
    is Collection<*> -> value.isNotEmpty()
    is Map<*, *> -> value.isNotEmpty()
    else -> true
}
