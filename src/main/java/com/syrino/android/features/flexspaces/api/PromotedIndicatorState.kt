/*
 * Immutable value holding a single MNColor as the promoted indicator's color.
 */
package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.colors.MNColor

data class PromotedIndicatorState(val indicatorColor: MNColor)
