/*
 * Supplies display values for one search result row from the Network in result, which must be set
 * before any getter is called or lateinit throws.
 */
package com.syrino.android.features.onboarding.screens.searchnetwork

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo_base.BaseComponentModel

class SearchNetworkResultModel(
) : BaseComponentModel<SearchNetworkResultModel>() {

    lateinit var result: Network

    fun getPrivacyText(): MNString {
        // Public is checked before paid, so a network that is both shows the public label; one
        // that is neither is labelled private.
        val privacy: Int = when {
            result.isPublic -> R.string.space_public
            result.isPaid -> R.string.space_premium
            else -> R.string.space_private
        }

        return MNString.fromStringRes(privacy)
    }

    fun getNetworkDescription(): MNString = MNString.fromString(result.subtitle)

    fun getNetworkIcon(): String = result.lightAvatarUrl

    fun getNetworkName(): MNString = MNString.fromString(result.name)
}
