/*
 * Wraps a possibly null value and is Serializable. As a data class, its equality, hashCode and
 * copy depend only on value, so of(null) equals empty(). whenPresent and whenAbsent both test
 * value != null, so exactly one of them runs its block for a given instance.
 */
package com.syrino.android.app.callbacks

import androidx.compose.runtime.internal.StabilityInferred
import java.io.Serializable

@StabilityInferred(parameters = 1)
data class MNOptional<T>(val value: T? = null) : Serializable
{
    override fun toString(): String
    {
        return "MNOptional { $value }"
    }

    val isPresent: Boolean
        get() = value != null

    fun whenAbsent(block: () -> Unit)
    {
        if (value == null) block()
    }

    fun whenPresent(block: (T) -> Unit)
    {
        if (value != null) block(value)
    }

    companion object
    {
        @JvmStatic
        fun <T> of(value: T?): MNOptional<T> = MNOptional(value)

        @JvmStatic
        fun <T> empty(): MNOptional<T> = MNOptional()
    }
}
