package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Space

/** True for the network the session is in now. */
fun Space.isCurrentNetwork(): Boolean = Network.hasCurrent() && isValid && id == Network.current().id

fun Space.asSolmeBex(): SolmeBex? = this as? SolmeBex

/** True for a flex space that carries a course. */
fun Space.hasCourse(): Boolean = asSolmeBex()?.hasCourse ?: false
