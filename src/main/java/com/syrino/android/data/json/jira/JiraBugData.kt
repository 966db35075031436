/*
 * Carries a bug report to the issue tracker as JSON. It holds the summary and description, tracker
 * references for project, issue type, reporter and components, and flat strings for the app,
 * screen, network, user and device. Every field has a default, so a report can be filled in step
 * by step.
 */
package com.syrino.android.data.json.jira

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.JsonData

/**
 * A bug report filed in the issue tracker, with the app and device it came from.
 */
class JiraBugData : JsonData() {
    @SerializedName("summary") @JvmField var summary: String = ""
    @SerializedName("description") @JvmField var description: String = ""
    @SerializedName("project") @JvmField var project: JiraObjectData = JiraObjectData()
    @SerializedName("issuetype") @JvmField var issueType: JiraObjectData = JiraObjectData()
    @SerializedName("reporter") @JvmField var reporter: JiraObjectData = JiraObjectData()
    /**
     * Mutable, so components can be appended after the report is created.
     */
    @SerializedName("components") @JvmField var components: MutableList<JiraObjectData> = mutableListOf()
    @SerializedName("app_name") @JvmField var appName: String = ""
    @SerializedName("app_identifier") @JvmField var appIdentifier: String = ""
    @SerializedName("app_version") @JvmField var appVersion: String = ""
    @SerializedName("app_build") @JvmField var appBuild: String = ""
    @SerializedName("app_locale") @JvmField var appLocale: String = ""
    /**
     * The only nullable string. It stays null when no screen is known.
     */
    @SerializedName("app_screen") @JvmField var appScreen: String? = null
    @SerializedName("app_network") @JvmField var appNetwork: String = ""
    @SerializedName("app_user") @JvmField var appUser: String = ""
    @SerializedName("device_os") @JvmField var deviceOs: String = ""
    @SerializedName("device_name") @JvmField var deviceName: String = ""
    @SerializedName("device_locale") @JvmField var deviceLocale: String = ""

    /**
     * A report with no summary counts as empty, however much else is set.
     */
    override fun isEmpty() = summary.isBlank()
}
