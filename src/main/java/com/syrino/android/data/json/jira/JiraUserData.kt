package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName

/**
 * A user of the issue tracker, referenced by account id; a tracker object, so a report can name it
 * as its reporter.
 */
class JiraUserData : JiraObjectData() {

    companion object {
        @JvmStatic
        fun asAccountId(accountId: String): JiraUserData = JiraUserData().also { it.accountId = accountId }
    }

    @SerializedName("accountId") @JvmField var accountId: String = ""
    @SerializedName("displayName") @JvmField var displayName: String = ""
    @SerializedName("emailAddress") @JvmField var emailAddress: String = ""

    override fun isEmpty() = accountId.isBlank()
}
