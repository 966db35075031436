/*
 * Broadcast roles paired with the strings compared against attendee role fields.
 */
package com.syrino.android.features.live.constants

enum class LiveBroadcastRole(val value: String) {
    SPEAKER("speaker"),
    VIEWER("viewer"),
    INVITEE("invitee"),
    EMPTY("");
}
