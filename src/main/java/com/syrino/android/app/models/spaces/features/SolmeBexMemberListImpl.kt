/*
 * Presents a flex space's member list from the "member_list" entry of navigationTabs. Every
 * property except id searches the current data on each read, so updateData changes name, position
 * and isEnabled without building a new object.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.SolmeBexData

/**
 * Member list of a flex space, present when the space has a "member_list" tab.
 */
class SolmeBexMemberListImpl(private var data: SolmeBexData) : MemberList<SolmeBexData>
{
    /**
     * Set once from the constructor's data; stays -1 if the space had no member list tab then,
     * whatever updateData brings later.
     */
    override val id: MemberList.Id = MemberList.Id(data.navigationTabs.firstOrNull { it.feature == FEATURE }?.id ?: -1)

    override fun updateData(data: SolmeBexData)
    {
        this.data = data
    }

    /**
     * A display name from the server takes precedence; R.string.members is used only when the tab
     * or its name is missing.
     */
    override val name: MNString
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.displayName?.toMNString()
            ?: MNString.fromStringRes(R.string.members)

    override val parentId: Long
        get() = data.id

    override val position: Int
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.position ?: -1

    override val isEnabled: Boolean
        get() = data.navigationTabs.any { it.feature == FEATURE }

    override fun toOwnableSpaceFeature(): String = FEATURE

    companion object
    {
        private const val FEATURE = "member_list"
    }
}
