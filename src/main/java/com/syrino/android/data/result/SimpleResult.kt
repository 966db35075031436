/*
 * Holds either a successful value or a typed error, with no loading state.
 */
package com.syrino.android.data.result

sealed class SimpleResult<T, E> {
    data class Success<T, E>(val data: T) : SimpleResult<T, E>()
    data class Failure<T, E>(val error: E) : SimpleResult<T, E>()

    companion object {
        /**
         * These factories return the sealed base type rather than the subclass.
         */
        fun <T, E> success(data: T): SimpleResult<T, E> = Success(data)
        fun <T, E> error(error: E): SimpleResult<T, E> = Failure(error)
    }
}
