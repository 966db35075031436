package com.syrino.android.app.models.spaces.api

/**
 * A segment of the network's members (for example a profession or a region); it cannot be owned.
 */
interface Segment : NonOwnableSpace
