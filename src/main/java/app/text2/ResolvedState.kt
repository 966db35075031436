package app.text2

import androidx.compose.runtime.State

/**
 * Holds a resolved state together with the value it had when this was created.
 */
internal class ResolvedState(resolveResult: State<Any>) {
    /** The resolved state. */
    val resolveState: State<Any> = resolveResult

    /** The value of [resolveState] at construction time. */
    val initialValue: Any = resolveResult.value
}
