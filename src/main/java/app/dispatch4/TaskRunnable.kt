package app.dispatch4

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.BaseBundle

import app.tasks.DelayedRunnable
import app.wrappers.NotificationDelegate

import com.google.android.exoplayer2.ui.b
import com.google.firebase.messaging.FirebaseMessaging
import com.syrino.android.features.onboarding.screens.forgotpassword.ForgotPasswordSendingFragment

import java.util.concurrent.Executor

import kotlin.jvm.functions.Function0

/**
 * Runs one of four actions chosen by kind; each kind expects its own payload type and throws
 * ClassCastException on a mismatch.
 */
class TaskRunnable(val payload: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (payload as Function0<*>).invoke()
            1 -> Unit.run { (payload as b).m.start() }
            2 -> {
                val context: Context = (payload as FirebaseMessaging).d
                val applicationContext = context.applicationContext
                // Runs only once per install: the shared-preferences flag is checked first,
                // falling back to the original context when there is no application context.
                if (!(applicationContext ?: context)
                        .getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false)
                ) {
                    // Runs the delegate update on the calling thread.
                    val executor = Executor { it.run() }
                    // Delegation stays enabled unless the manifest meta-data says otherwise
                    var enabled = true
                    try {
                        val appContext = context.applicationContext
                        val packageManager: PackageManager? = appContext.packageManager
                        if (packageManager != null) {
                            val applicationInfo: ApplicationInfo? =
                                packageManager.getApplicationInfo(appContext.packageName, 128)
                            if (applicationInfo != null) {
                                val metaData: BaseBundle? = applicationInfo.metaData
                                if (metaData != null &&
                                    metaData.containsKey("firebase_messaging_notification_delegation_enabled")
                                ) {
                                    // Reads the manifest value only when the key exists, since
                                    // getBoolean returns false for a missing key and would disable
                                    // delegation.
                                    enabled = applicationInfo.metaData
                                        .getBoolean("firebase_messaging_notification_delegation_enabled")
                                }
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                    }
                    NotificationDelegate.setEnabled(executor, context, enabled)
                }
            }
            else -> Unit.run {
                // Shows the request-sent state, then runs the next step of the fragment after 2000
                // ms.
                val fragment = payload as ForgotPasswordSendingFragment
                val viewModel = fragment.viewModel
                viewModel.spinnerViewModel.transition()
                viewModel.requestSentViewModel.show()
                fragment.runWithDelay(DelayedRunnable(fragment, 1), 2000L)
            }
        }
    }
}
