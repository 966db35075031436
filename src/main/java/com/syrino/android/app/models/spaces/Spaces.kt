package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.concurrent.ConcurrentHashMap

/**
 * The session's in-memory store of loaded spaces by id, and the space the user is in now.
 */
object Spaces
{
    private val cached = ConcurrentHashMap<Long, Space>()

    /** The space the user is in; Space.EMPTY when none. */
    @JvmStatic
    val activeSpace: MutableStateFlow<Space> = MutableStateFlow(Space.EMPTY)

    @JvmStatic
    val currentSpace: StateFlow<Space>
        get() = activeSpace

    @JvmStatic
    operator fun get(spaceId: Long): Space? = cached[spaceId] ?: if (Network.isCurrent(spaceId)) Network.current() else null

    /** Stores the space under its id, replacing an older copy, and hands it back. */
    @JvmStatic
    fun <T : Space> cache(space: T): T
    {
        cached[space.id] = space
        return space
    }

    @JvmStatic
    fun removeCached(spaceId: Long)
    {
        cached.remove(spaceId)
    }

    @JvmStatic
    fun setCurrentSpace(spaceId: Long)
    {
        activeSpace.value = cached[spaceId] ?: Space.EMPTY
    }

    @JvmStatic
    fun onSessionInitialize()
    {
        cached.clear()
        activeSpace.value = Space.EMPTY
    }

    @JvmStatic
    fun onSessionTerminate()
    {
        cached.clear()
        activeSpace.value = Space.EMPTY
    }
}
