package com.syrino.android.data.models

import com.syrino.android.app.models.dimensions.MNDimen

// A corner radius draws something when any corner is set and above zero.
fun CornerRadius?.isNotEmpty(): Boolean =
    this != null && listOf(topLeft, topRight, bottomRight, bottomLeft).any { it.isNotEmpty() && it != MNDimen.ZERO }

// A stroke draws something when it has a color.
fun Stroke?.isNotEmpty(): Boolean = this != null && strokeColor.isNotEmpty()
