package com.syrino.android.presenters.utils

import com.syrino.android.contexts.ContextResolver

/**
 * The owner (screen, dialog, component) whose lifecycle bounds the subscriptions of the commands it
 * sends; isViewAvailable tells whether results may still touch its views.
 */
interface SubscriptionHandler : ContextResolver {
    fun isViewAvailable(): Boolean
}
