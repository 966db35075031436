package com.syrino.android.features.live.models

/**
 * A row of the live participants list: a section header, a separator or an attendee.
 */
interface ParticipantItem
