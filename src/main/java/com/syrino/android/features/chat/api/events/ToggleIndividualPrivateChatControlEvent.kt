package com.syrino.android.features.chat.api.events

/**
 * Members were allowed, or no longer allowed, to turn private chat off for themselves.
 */
class ToggleIndividualPrivateChatControlEvent(val individualPrivateChatControlEnabled: Boolean) : PrivateChatEvent()
