package app.wrappers

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import java.util.concurrent.Executor

/** Hands posting of notifications to Play services (Android 10+), or takes it back. */
object NotificationDelegate {
    private const val PLAY_SERVICES_PACKAGE = "com.google.android.gms"

    @JvmStatic
    fun setEnabled(executor: Executor, context: Context, enabled: Boolean) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return
        executor.execute {
            val manager = context.getSystemService(NotificationManager::class.java) ?: return@execute
            if (enabled) {
                manager.notificationDelegate = PLAY_SERVICES_PACKAGE
            } else if (manager.notificationDelegate == PLAY_SERVICES_PACKAGE) {
                manager.notificationDelegate = null
            }
        }
    }
}
