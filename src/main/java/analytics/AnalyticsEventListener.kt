package analytics

import android.os.Bundle
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver

/**
 * Forwards analytics events to Crashlytics: events of Crashlytics' own origin ("clx") to the origin
 * receiver, every other event to the breadcrumb receiver.
 */
class AnalyticsEventListener : AnalyticsConnector.AnalyticsConnectorListener {
    var breadcrumbReceiver: AnalyticsEventReceiver? = null
    var originReceiver: AnalyticsEventReceiver? = null

    override fun onMessageTriggered(id: Int, extras: Bundle?) {
        if (extras == null) return
        val name = extras.getString("name") ?: return
        val params = extras.getBundle("params") ?: Bundle()
        val receiver = if ("clx" == params.getString("_o")) originReceiver else breadcrumbReceiver
        receiver?.onEvent(name, params)
    }
}
