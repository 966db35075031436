/*
 * Talks to the issue tracker's web API to file a bug report and to list projects and users. Each
 * request builds a service for trackerUrl through CommandExecutor and sends it through Command
 * with a Basic auth header from buildAuthHeader. Command is handed a wrapping consumer for the
 * result and onError for failures. fileBug passes the created issue to BugReportUploadConsumer,
 * together with the report, the handler and an AttachmentCountConsumer. That consumer shares a
 * fresh counter and the report's attachment count. Callers set and read the filing flag through
 * markFilingBug and isFilingBug; no other code here touches it.
 */
package com.syrino.android.features.debug.bugreporter

import android.util.Base64
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.Command
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.data.json.jira.JiraObjectData
import com.syrino.android.data.json.jira.JiraProjectListData
import com.syrino.android.data.json.jira.JiraUserData
import com.syrino.android.features.debug.bugreporter.data.BugReport
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.callbacks3.MultiConsumer
import app.callbacks3.SignInRefreshConsumer
import app.support.AttachmentCountConsumer
import app.support.BugReportUploadConsumer
import java.util.concurrent.atomic.AtomicInteger

object JiraFiler
{
    // region Properties
    private var filingBug: Boolean = false
    const val HOST = "atlassian.net"
    // Passed as the expand argument of the projects request.
    private val expand = arrayOf("live")

    /** The issue tracker's address: the "syrino.jira.url" setting, else the tracker's own host. */
    @JvmStatic
    val trackerUrl: String
        get() = System.getProperty("syrino.jira.url")?.takeIf { it.isNotBlank() } ?: "https://issues.example"
    // endregion Properties

    // region Helpers
    @JvmStatic
    fun fileBug(
        handler: SubscriptionHandler,
        bugReport: BugReport,
        onSuccess: MNConsumer<JiraObjectData>,
        onError: MNConsumer<CommandError>
    )
    {
        // The service is rebuilt on every call, so a change to the "syrino.jira.url" setting
        // applies to the next request.
        val service = CommandExecutor.getDynamicCommandService( trackerUrl, true )
        val reportCount = bugReport.attachmentsCount
        // Starts at zero for each filing, so counts from separate bug reports never mix.
        val counter = AtomicInteger()
        val consumer = AttachmentCountConsumer( counter, reportCount, onSuccess )

        // The body maps "fields" to the report's issue data and is sent as JSON, the same media
        // type named for both content headers.
        Command<JiraObjectData>()
            .send(handler,
                service.jiraFileBug( buildAuthHeader(), "application/json", "application/json", HackUtil.createMap<String, Any>( "fields", bugReport.data ) ),
                BugReportUploadConsumer( reportCount, onSuccess, bugReport, handler, MNConsumer { consumer.accept(it) } ),
                onError
            )
    }

    @JvmStatic
    fun getProjectsList(handler: SubscriptionHandler, onSuccess: MNConsumer<JiraProjectListData>, onError: MNConsumer<CommandError>)
    {
        // Built the same way as in fileBug, with the same auth header and JSON accept type.
        val service = CommandExecutor.getDynamicCommandService( trackerUrl, true )
        Command<JiraProjectListData>()
            .send(
                handler,
                service.jiraGetProjects( buildAuthHeader(), "application/json", expand ),
                MultiConsumer( onSuccess as MNConsumer<Any?>, 3 ),
                onError )
    }

    @JvmStatic
    fun getUserList(handler: SubscriptionHandler, onSuccess: MNConsumer<List<JiraUserData>>, onError: MNConsumer<CommandError>)
    {
        val service = CommandExecutor.getDynamicCommandService( trackerUrl, true )
        Command<List<JiraUserData>>()
            .send(handler,
                service.jiraGetUsers( buildAuthHeader(), "application/json", "MN", " ", 999 ),
                SignInRefreshConsumer( onSuccess as MNConsumer<Any>, 5 ),
                onError
            )
    }

    fun buildAuthHeader(): String
    {
        // Joins the configured email and key as "email:key" and Base64-encodes them for the HTTP
        // Basic scheme. NO_WRAP keeps line breaks out of the encoded value, since a break would
        // split the header. For "u:k" the header becomes "Basic dTpr".
        val authData = String.format( "%s:%s", AppConfig.getJiraAuthEmail(), AppConfig.jiraAuthKey )
        val encodedData = Base64.encodeToString( authData.toByteArray(), Base64.NO_WRAP )
        return String.format( "Basic %s", encodedData )
    }

    @JvmStatic
    fun markFilingBug(filing: Boolean)
    {
        // Only records the flag; no request is started or cancelled here.
        filingBug = filing
    }

    @JvmStatic
    fun isFilingBug() = filingBug
    // endregion Helpers
}
