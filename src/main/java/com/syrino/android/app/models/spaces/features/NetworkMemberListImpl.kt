/*
 * Presents a network's member list tab as a MemberList feature. Enabled state, position and
 * display name are read from the navigationTabs entries whose feature is "member_list", and they
 * are re-evaluated against the current data on each access.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.toMNString

class NetworkMemberListImpl(
    private var data: NetworkData
) : MemberList<NetworkData> {
    override val id: MemberList.Id
        = MemberList.Id(data.navigationTabs.firstOrNull { it.feature == "member_list" }?.id ?: -1)

    /**
     * Later getter calls read the new data, but id keeps the value computed from the constructor
     * data.
     */
    override fun updateData(data: NetworkData) {
        this.data = data
    }

    // Prefer the display name of the tab matching this feature's id
    override val name: MNString
        get() = data.navigationTabs.firstOrNull { it.id == id.value }?.displayName?.toMNString()
            ?: MNString.fromStringRes(R.string.members)

    override val parentId: Long
        get() = data.id

    override val isEnabled: Boolean
        get() {
            return data.navigationTabs.any { it.feature == "member_list" }
        }

    /**
     * Gives -1 when no member_list tab exists, the same case in which isEnabled is false.
     */
    override val position: Int
        get() = data.navigationTabs.firstOrNull { it.feature == "member_list" }?.position ?: -1
    override fun toOwnableSpaceFeature(): String = "member_list"

}
