package com.syrino.android.ui.utils

import com.syrino.android.app.callbacks.MNConsumer

/** Hands the value to the consumer; the dialog helpers' name for accept. */
internal fun <T> MNConsumer<in T>.consume(value: T) = accept(value)
