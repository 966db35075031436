/*
 * Three indicator states: live, a count carrying display text, or a plain dot.
 */
package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.strings.MNString

sealed class ActivityIndicatorState
{
  object Live : ActivityIndicatorState()

  data class Count(val amount: MNString) : ActivityIndicatorState()

  object Dot : ActivityIndicatorState()
}
