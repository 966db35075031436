/*
 * Runs one of four actions chosen by id on a target cast to the matching type. Id 1 fills in a
 * TransportManager's fields from its application context and configuration, builds the application
 * info, then drains the events queued before that setup. Id 2 focuses a bug report title field,
 * and id 3 invokes an action through MNCallback.safeInvoke. Any other id scrolls a console view to
 * its last character.
 */
package app.dispatch

import android.content.pm.PackageManager
import com.google.firebase.perf.BuildConfig
import com.google.firebase.perf.application.AppStateMonitor
import com.google.firebase.perf.config.ConfigResolver
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.util.Rate
import com.google.firebase.perf.v1.AndroidApplicationInfo
import com.google.firebase.perf.v1.ApplicationInfo
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.debug.bugreporter.screens.BugReporterFragment
import com.syrino.android.ui.views.ConsoleView
import app.tasks.TransportTask
import app.perf.LogSampler
import app.perf.RateLimitedLogger
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class SwitchRunnable(val target: Any, val id: Int) : Runnable {
    override fun run() {
        when (id) {
            1 -> {
                val transportManager = target as TransportManager
                transportManager.z = transportManager.t.getApplicationContext();
                transportManager.E = transportManager.z.getPackageName();
                transportManager.A = ConfigResolver.getInstance();
                // The logger is limited to a rate of 100 per 1 minute.
                transportManager.B =
                    RateLimitedLogger(transportManager.z, Rate(100L, 1L, TimeUnit.MINUTES));
                transportManager.C = AppStateMonitor.getInstance();
                transportManager.x = LogSampler(
                    transportManager.w,
                    transportManager.A.getAndCacheLogSourceName()
                );
                // Registration goes through a WeakReference, which by itself does not keep
                // TransportManager.I reachable.
                transportManager.C.registerForAppState(WeakReference(TransportManager.I));
                transportManager.D = ApplicationInfo.newBuilder()
                val builder =
                    transportManager.D.setGoogleAppId(transportManager.t.getOptions().getApplicationId());
                val builder1 =
                    AndroidApplicationInfo.newBuilder().setPackageName(transportManager.E)
                        .setSdkVersion(BuildConfig.FIREPERF_VERSION_NAME);
                val context = transportManager.z;
                // The version name stays empty when the package lookup throws
                // NameNotFoundException or returns a null versionName.
                var appVersion = "";
                try {
                    appVersion = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName ?: ""
                } catch (e: PackageManager.NameNotFoundException) {
                    // version name stays empty
                }
                builder.setAndroidAppInfo(builder1.setVersionName(appVersion));
                // The flag is set before the drain loop below. The loop polls until r reports
                // empty, skips a null poll, and wraps each event in a TransportTask with id 1 for
                // y.execute.
                transportManager.s.set(true);
                // flush the events queued before initialization finished
                while (!transportManager.r.isEmpty()) {
                    val event = transportManager.r.poll()
                    if (event != null) {
                        transportManager.y.execute(TransportTask(transportManager, event, 1));
                    }
                }
                return
            }

            2 -> {
                val fragment = target as BugReporterFragment
                // Focus and the keyboard are requested only when no user list was requested.
                if (fragment.userListRequested.not()) {
                    fragment.binding.titleEditText.requestFocus()
                    AppUtil.showKeyboard(fragment.binding.titleEditText)
                }
                return
            }

            3 -> {
                target as MNAction
                MNCallback.safeInvoke(target)
                return
            }
            else -> {
                // Any id other than 1, 2 or 3, including 0, lands here; the offset is the last
                // character index, so a 5-character output brings offset 4 into view.
                val textOutput = (target as ConsoleView).mTextOutput
                textOutput.bringPointIntoView(textOutput.length() - 1)
                return
            }
        }
    }

}
