/*
 * Exposes the chat feature of a SolmeBex space by finding its navigation tab whose feature is
 * "chat". Name, position and isEnabled search the tabs again on each read, so they follow
 * updateData. When no chat tab exists, the name falls back to a string resource and the position
 * to -1.
 */
package com.syrino.android.app.models.spaces.features

import com.syrino.android.R
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.flexspaces.data.FeatureTabData
import com.syrino.android.features.flexspaces.data.SolmeBexData

class ChatImpl(private var data: SolmeBexData) : Chat<SolmeBexData>
{
    /**
     * Computed once at construction from the first data, so later updateData calls do not change
     * it; with no chat tab it holds -1.
     */
    override val id = Chat.Id(findChatTab()?.id ?: -1)
    fun findChatTab(): FeatureTabData?
    {
        return data.navigationTabs.find { it.feature == "chat" }
    }

    override val name: MNString get() = findChatTab()?.displayName?.toMNString() ?: MNString.fromStringRes(R.string.chat)
    override val parentId: Long get() = data.id
    override val position: Int get() = findChatTab()?.position ?: -1
    override fun updateData(data: SolmeBexData) { this.data = data }
    override val isEnabled: Boolean get() = findChatTab() != null
    override fun toOwnableSpaceFeature(): String = "chat"

}
