/*
 * Implements a Compose interaction source on a MutableSharedFlow, so each emitted interaction
 * reaches every collector currently subscribed to interactions.
 */
package app.interaction

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Stable
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Interaction source backed by a shared flow that buffers up to 16 interactions, dropping the oldest
 */
@Stable
class SharedInteractionSource : MutableInteractionSource
{
    // With DROP_OLDEST, a full 16-slot buffer overwrites its oldest entry, so tryEmit returns true
    // and emit does not wait. Interactions emitted with no collectors are lost.
    val interactionFlow = MutableSharedFlow<Interaction>(
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST)

    override suspend fun emit(interaction: Interaction)
    {
        interactionFlow.emit(interaction)
    }

    override fun tryEmit(interaction: Interaction): Boolean
    {
        return interactionFlow.tryEmit(interaction)
    }

    override val interactions: Flow<Interaction>
        get() = interactionFlow
}
