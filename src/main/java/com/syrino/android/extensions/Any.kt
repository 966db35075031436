/*
 * Small extensions for in-chain logging, null and type checks, and a multi-line debug string built
 * from a name-to-value map.
 */
package com.syrino.android.extensions

import kotlin.reflect.KClass

import timber.log.Timber

/**
 * Returns the receiver itself, so logging can be inserted mid-expression.
 */
fun <T> T.log(prefix: String = ""): T {
    Timber.d("$prefix $this")
    return this
}

fun Any?.isNull() = this == null

fun Any?.isNotNull() = this != null

fun Any?.simpleName() = this?.javaClass?.simpleName ?: "null"

fun <T> T.isEqualAny(vararg list: T): Boolean = list.any { it == this }

/**
 * A null receiver never matches, and with no types given the result is false.
 */
fun Any?.isInstanceOf(vararg types : KClass<*>) : Boolean = types.any { this?.let { _this -> it.isInstance(_this) } ?: false }

/**
 * Matches when the receiver's class is the given class or a subclass of it.
 */
fun Any?.isInstanceOf(vararg types : Class<Any>) : Boolean = types.any { this?.javaClass?.let { thisClass -> it.isAssignableFrom(thisClass) } ?: false }

inline fun Any.toFancyString(map : Map<String, Any?>): String {
    return this.javaClass.simpleName.let { name ->
        StringBuilder().append(name).append(" {").appendLine()
                .apply {
                    map.forEach {
                        this.append(it.key).append(":").append(it.value).appendLine()
                    }
                }.append("}").toString()
    }
}
