package com.syrino.android.data.json.webui

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A web domain the network's links open inside the app instead of the browser.
 */
class InAppDomainData : JsonData() {
    @SerializedName("domain") @JvmField var domain: String = ""

    override fun isEmpty() = domain.isBlank()
}
