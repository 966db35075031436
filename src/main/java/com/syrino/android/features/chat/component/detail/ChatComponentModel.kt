package com.syrino.android.features.chat.component.detail

/**
 * An item of a conversation's message list: a message, an author line or a date separator.
 */
interface ChatComponentModel
