@file:JvmName("PersonThinDataKt")

package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.SpaceContext
import com.syrino.android.data.json.PersonThinData

private fun OwnableSpace.siloNameForRole(role: String): String = when (role) {
    "host" -> hostSiloName
    "moderator" -> moderatorSiloName
    "contributor" -> contributorSiloName
    else -> ""
}

/** The member's network role as that network's silo name ("Host", "Moderator"...); empty for plain members. */
fun PersonThinData.getRoleSiloName(): MNString = MNString.fromString(Network.current().siloNameForRole(role))

/**
 * The line shown under a member's name in a space: the silo name of the role the member holds
 * there (the membership when it is for this space, the network role on the network), otherwise
 * the member's primary segment title.
 */
@JvmOverloads
fun PersonThinData.getAttributionTitle(space: OwnableSpace = SpaceContext.getPrimarySpace()): MNString {
    val roleHere = when {
        membership.spaceId == space.id && membership.role.isNotBlank() -> membership.role
        space is Network -> role
        else -> ""
    }
    return MNString.fromString(space.siloNameForRole(roleHere).ifBlank { segment.title })
}

/** Like getAttributionTitle, but a blank title falls back to the member's attribution on the network. */
fun PersonThinData.getAttributionTitleWithFallback(space: OwnableSpace): MNString =
    getAttributionTitle(space).ifBlank(getAttributionTitle(Network.current()))

fun PersonThinData.getAttributionTitleWithFallback(spaceId: Long): MNString =
    getAttributionTitleWithFallback(OwnableSpace.get(spaceId))
