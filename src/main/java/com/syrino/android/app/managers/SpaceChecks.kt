package com.syrino.android.app.managers

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space

// Call forms of space properties, as the session code uses them.

internal fun Space.isValid(): Boolean = isValid

internal fun Network.isSSO(): Boolean = isSSO
