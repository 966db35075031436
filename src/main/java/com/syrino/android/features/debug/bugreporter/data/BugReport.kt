/*
 * Builds a bug report: the issue fields plus attachments keyed by file name. generate fills a
 * JiraBugData with the given summary and description, the reporter, the squad as project key, the
 * fixed issue type and component, and app and device details. It then attaches a screenshot,
 * logcat and a stack trace, each only if its flag is set. Logs from the database arrive
 * asynchronously, so logsDispatched counts the log requests started. That counter, onSuccess and
 * the report all go to PendingReportSuccessAction, which is dispatched last through
 * ActionDispatcher.
 */
package com.syrino.android.features.debug.bugreporter.data

import android.os.Build
import com.syrino.android.BuildConfig
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.jira.JiraBugData
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.data.models.User
import com.syrino.android.models.utils.LocaleUtil
import com.syrino.android.presenters.utils.HackUtil
import app.actions7.HashtagSwitchConsumer
import app.actions7.PendingReportSuccessAction
import app.dispatch6.ActionDispatcher
import kotlin.jvm.internal.Ref

class BugReport private constructor(val data: JiraBugData)
{
    // region Properties
    private val attachmentMap = HashMap<String, BugAttachment>()
    val attachments: MutableList<BugAttachment>
        get() = ArrayList( attachmentMap.values )
    val attachmentsCount: Int
        get() = attachmentMap.size
    // endregion Properties

    // region Helpers
    fun attachFile(attachment: BugAttachment?): BugReport = apply {
        // A null attachment is ignored, and the report is returned either way so calls can be
        // chained.
        attachment?.let { attachmentMap[attachment.fileName] = attachment }
    }
    // endregion Helpers

    companion object
    {
        // region Helpers
        fun generate(
            reporterUser: String,
            reporterSquad: String,
            summary: String,
            description: String,
            attachScreenshot: Boolean,
            attachLogs: Boolean,
            attachStack: Boolean,
            onSuccess: MNConsumer<BugReport>
        )
        {
            // The reporter's squad string is used directly as the tracker project key.
            val jiraProject  = JiraObjectData.asKey(reporterSquad)
            val jiraIssue    = JiraObjectData.asName("Bug")
            val jiraCategory = JiraObjectData.asName("Android")
            val jiraReporter = HackUtil.magicCast<JiraObjectData>( JiraUserData.asAccountId( reporterUser ) )
            val jiraData = JiraBugData().apply {
                this.summary = summary
                this.description = description
                this.project = jiraProject
                this.issueType = jiraIssue
                this.reporter = jiraReporter
                components.add( jiraCategory )
                appVersion = BuildConfig.VERSION_NAME
                appBuild = BuildConfig.VERSION_CODE.toString()
                appLocale = LocaleUtil.getEffectiveLanguageTag()
                // Null when no non-dialog fragment is current.
                appScreen = FragmentNavigator.getCurrentFragmentNonDialog()?.fragmentTag
                // Falls back to "Not Signed In" when no network is current; appUser does the same
                // for the user.
                appNetwork =
                    if (Network.hasCurrent()) Network.current().id.toString() else "Not Signed In"
                appUser =
                    if (User.hasCurrent()) User.current().id.toString() else "Not Signed In"
                deviceOs = Build.VERSION.RELEASE
                deviceName = Build.MODEL
                deviceLocale = LocaleUtil.getPhoneLocaleTag()
                appName = AppUtil.getAppName()
                appIdentifier = BuildConfig.APPLICATION_ID
            }
            val bugReport = BugReport(jiraData)
            // Starts at zero, so with attachLogs false no log request is counted.
            val logsDispatched = Ref.IntRef()
            val allLogsHandled = PendingReportSuccessAction(logsDispatched, onSuccess as MNConsumer<Any?>, bugReport)

            // The screenshot is taken at this moment, before the log attachments are gathered.
            if (attachScreenshot) bugReport.attachFile( BugAttachment.createScreenshot() )
            if (attachLogs)
            {
                bugReport.attachFile( BugAttachment.createLogfile() )
                // Raised before the database request starts, so the count already includes it if
                // the callback fires at once.
                logsDispatched.element++
                BugAttachment.createLogfileFromDB( MNConsumer { HashtagSwitchConsumer( bugReport, logsDispatched, allLogsHandled, 0 ).accept(it) } )
            }
            if (attachStack) bugReport.attachFile( BugAttachment.createStackTrace() )

            // Dispatched only after every synchronous attachment is in the report.
            ActionDispatcher.dispatch( allLogsHandled )
        }
        // endregion Helpers
    }
}
