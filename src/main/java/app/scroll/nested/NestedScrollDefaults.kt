/*
 * Default nested scroll behaviour in which nothing is consumed. Every scroll and fling hook
 * returns zero, leaving all available offset and velocity to the rest of the nested scroll chain.
 * The connection and all other arguments are ignored. The plain scroll hooks return Offset.Zero
 * directly, and the suspending fling hooks go through defaultPreFling and defaultPostFling. Each
 * delegate forwards to its plain hook, so changing a plain hook or a default changes every path
 * that reaches it.
 */
package app.scroll.nested

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

object NestedScrollDefaults {
    /**
     * A zero result means this connection consumes none of the offset before the child scrolls.
     */
    fun preScroll(connection: NestedScrollConnection, available: Offset, source: NestedScrollSource): Offset = Offset.Zero
    fun postScroll(
        connection: NestedScrollConnection,
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset = Offset.Zero

    /**
     * Routed through defaultPreFling, so changing that function also changes this hook and its
     * delegate.
     */
    suspend fun preFlingSuspend(connection: NestedScrollConnection, available: Velocity): Velocity =
        defaultPreFling(connection, available)

    suspend fun postFlingSuspend(
        connection: NestedScrollConnection,
        consumed: Velocity,
        available: Velocity,
    ): Velocity = defaultPostFling(connection, consumed, available)

    // These forward to the functions above.
    fun preScrollDelegate(connection: NestedScrollConnection, available: Offset, source: NestedScrollSource): Offset =
        preScroll(connection, available, source)
    fun postScrollDelegate(
        connection: NestedScrollConnection,
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset = postScroll(connection, consumed, available, source)

    suspend fun preFlingSuspendDelegate(connection: NestedScrollConnection, available: Velocity): Velocity =
        preFlingSuspend(connection, available)

    suspend fun postFlingSuspendDelegate(
        connection: NestedScrollConnection,
        consumed: Velocity,
        available: Velocity,
    ): Velocity = postFlingSuspend(connection, consumed, available)

    /**
     * A zero result takes none of the leftover fling velocity.
     */
    suspend fun defaultPostFling(
        connection: NestedScrollConnection,
        consumed: Velocity,
        available: Velocity,
    ): Velocity = Velocity.Zero

    /**
     * A zero result leaves all available velocity for the child's fling.
     */
    suspend fun defaultPreFling(connection: NestedScrollConnection, available: Velocity): Velocity = Velocity.Zero
}
