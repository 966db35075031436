package com.syrino.android.features.invite.data

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import java.io.Serializable

/**
 * What an invitation sent from the contacts picker carries: the referral message, the space invited
 * to, and whether the picker may send to several contacts at once.
 */
data class InviteContext(
  val referralMessage: MNString,
  val space: OwnableSpace,
  val allowMultipleRecipients: Boolean
) : Serializable
