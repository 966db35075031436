/*
 * Three-state result: ready data, loading with optional cached data to show meanwhile, or a typed
 * failure.
 */
package com.syrino.android.data.result

sealed class DynamicResult<T, E> {
    data class Success<T, E>(val data: T) : DynamicResult<T, E>()
    data class Loading<T, E>(val cachedData: T? = null) : DynamicResult<T, E>()
    data class Failure<T, E>(val error: E) : DynamicResult<T, E>()
}
