package com.syrino.android.app.models.spaces.api

/**
 * A space that cannot be owned.
 */
interface NonOwnableSpace : Space
{
    // Delegates every Space member to Space.EMPTY, adding only the NonOwnableSpace type.
    object EMPTY : Space by Space.EMPTY, NonOwnableSpace
}
