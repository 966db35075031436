/*
 * List entry for a section heading, holding only its label text.
 */
package com.syrino.android.features.onboarding.screens.selectnetwork

import com.syrino.android.app.models.strings.MNString

data class HeadingNetworkListItem(
  val label: MNString
) : NetworkListItem
