package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A user of the issue tracker, referenced by account id.
 */
class JiraUserData : JsonData() {

    companion object {
        @JvmStatic
        fun asAccountId(accountId: String): JiraUserData = JiraUserData().also { it.accountId = accountId }
    }

    @SerializedName("accountId") @JvmField var accountId: String = ""
    @SerializedName("displayName") @JvmField var displayName: String = ""
    @SerializedName("emailAddress") @JvmField var emailAddress: String = ""

    override fun isEmpty() = accountId.isBlank()
}
