/*
 * Exposes a flex space's hashtags tab by searching navigationTabs for the entry whose feature is
 * "hashtab". name, position and isEnabled search again on each read, so they follow updateData at
 * once.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.SolmeBexData

/**
 * The hashtags tab of a flex space, present when the space has a "hashtab" tab.
 */
class HashtabImpl(private var data: SolmeBexData) : Hashtab<SolmeBexData>
{
    /**
     * Computed once from the constructor's data, so updateData never changes it; -1 when no
     * hashtab tab exists at creation.
     */
    override val id: Hashtab.Id = Hashtab.Id(data.navigationTabs.firstOrNull { it.feature == FEATURE }?.id ?: -1)

    override fun updateData(data: SolmeBexData)
    {
        this.data = data
    }

    /**
     * Falls back to MNString.EMPTY rather than a string resource, so a tab without a display name
     * gets an empty name.
     */
    override val name: MNString
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.displayName?.toMNString() ?: MNString.EMPTY

    override val parentId: Long
        get() = data.id

    override val position: Int
        get() = data.navigationTabs.firstOrNull { it.feature == FEATURE }?.position ?: -1

    override val isEnabled: Boolean
        get() = data.navigationTabs.any { it.feature == FEATURE }

    override fun toOwnableSpaceFeature(): String = FEATURE

    companion object
    {
        private const val FEATURE = "hashtab"
    }
}
