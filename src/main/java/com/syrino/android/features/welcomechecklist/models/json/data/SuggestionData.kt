package com.syrino.android.features.welcomechecklist.models.json.data

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData
import com.syrino.android.app.navigation.deeplink.DeepLinkManager

/**
 * A suggestion of something to do in the network (an onboarding pointer): a title and the link
 * that carries it out.
 */
open class SuggestionData : JsonData()
{
    @SerializedName("id")
    @JvmField var id = ""

    @SerializedName("title")
    @JvmField var title = ""

    @SerializedName("action_url")
    @JvmField var actionUrl = ""

    /** Opens the suggestion's link inside the app. */
    fun performAction()
    {
        DeepLinkManager.handleLink(actionUrl, true, false)
    }

    override fun isEmpty(): Boolean = id.isBlank() && title.isBlank()
}
