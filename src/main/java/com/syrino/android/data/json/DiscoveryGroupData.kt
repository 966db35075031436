/*
 * Groups search results under an id, label and more link. A group counts as empty when it has no
 * items, whatever its label.
 */
package com.syrino.android.data.json

import android.content.Context

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class DiscoveryGroupData : JsonData()
{
    @SerializedName("id")
    @JvmField var id: String = ""

    @SerializedName("label")
    @JvmField var label: String = ""

    @SerializedName("more_link")
    @JvmField var moreLink: String = ""

    @SerializedName("items")
    @JvmField var items: List<SearchResultData> = emptyList()

    override fun isEmpty(): Boolean
    {
        return items.isEmpty()
    }

    companion object
    {
        // Wraps each member in a search result with only its user set, leaving the group's id,
        // label and link as empty strings.
        @JvmStatic
        fun createFromMembers(members: List<MemberData>) =
            DiscoveryGroupData().apply {
                items = members.map {
                    SearchResultData().apply {
                        user = it
                    }
                }
            }

        // Resolves the prompt label against the given context and reuses the prompt's items as
        // they are.
        fun createFromPrompt(context: Context, prompt: PromptData): DiscoveryGroupData =
            DiscoveryGroupData().apply {
                id = prompt.id
                label = prompt.label.get(context)
                moreLink = prompt.moreLink
                items = prompt.items
            }
    }
}
