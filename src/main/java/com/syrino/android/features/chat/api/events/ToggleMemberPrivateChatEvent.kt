package com.syrino.android.features.chat.api.events

/**
 * The user ID defaults to -1 when no member is named.
 */
class ToggleMemberPrivateChatEvent(
    /**
     * Whether to enable or disable the chat.
     */
    val memberPrivateChatEnabled: Boolean,
    /**
     * The ID of the user to toggle private chat for.
     */
    val userId: Long = -1
) : PrivateChatEvent()
