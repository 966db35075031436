package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.Space
import java.util.concurrent.ConcurrentHashMap

private val spacesWithPaymentError: MutableSet<Long> = ConcurrentHashMap.newKeySet()

/** Whether the last payment-related call for this space failed; kept per space id for the session. */
var Space.hasPaymentError: Boolean
    get() = id in spacesWithPaymentError
    set(value) {
        if (value) spacesWithPaymentError.add(id) else spacesWithPaymentError.remove(id)
    }
