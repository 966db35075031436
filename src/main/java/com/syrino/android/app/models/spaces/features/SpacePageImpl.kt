/*
 * Adapts SolmeBexData into a SpacePage feature. Id and status come from its spacePage object.
 * Name, position and enabled state come from the first navigation tab whose feature is
 * "space_page", looked up again on every access so that updateData takes effect.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.SolmeBexData

class SpacePageImpl(
    private var data: SolmeBexData
) : SpacePage<SolmeBexData> {
    /**
     * Taken from spacePage rather than from a tab, and fixed at construction even if updateData
     * later supplies different data.
     */
    override val id: SpacePage.Id = SpacePage.Id(data.spacePage.id)

    override fun updateData(data: SolmeBexData) {
        this.data = data
    }

    private fun findSpacePageTab() = data.navigationTabs.firstOrNull {
        it.feature == "space_page"
    }

    override val name: MNString
        get() = findSpacePageTab()?.displayName?.toMNString()
            ?: MNString.fromStringRes(R.string.space_page_feature)

    override val parentId: Long
        get() = data.id

    override val isEnabled: Boolean
        get() = findSpacePageTab() != null && !isHidden

    override val position: Int
        get() = findSpacePageTab()?.position ?: -1

    override val status: String
        get() = data.spacePage.status
    override fun toOwnableSpaceFeature(): String = "space_page"

}
