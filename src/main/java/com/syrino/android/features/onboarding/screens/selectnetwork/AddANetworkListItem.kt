/*
 * List entry for the add-a-network row, holding only its label text.
 */
package com.syrino.android.features.onboarding.screens.selectnetwork

import com.syrino.android.app.models.strings.MNString

data class AddANetworkListItem(
  val label: MNString
) : NetworkListItem
