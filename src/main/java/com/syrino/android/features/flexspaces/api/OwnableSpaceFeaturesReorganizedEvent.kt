/*
 * Event that carries the whole OwnableSpace whose features were reorganized, not just its id.
 */
package com.syrino.android.features.flexspaces.api

import com.syrino.android.app.models.spaces.api.OwnableSpace

data class OwnableSpaceFeaturesReorganizedEvent(
  val space: OwnableSpace
) : SolmeBexEvent
