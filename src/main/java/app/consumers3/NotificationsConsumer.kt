/*
 * Selector 1 reads a ListData of notifications into NotificationManager before notifying the
 * callback. Selectors 0 and 2 run the callback directly, and other selectors use
 * MNCallback.safeInvoke.
 */
package app.consumers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.notifications.NotificationManager
import java.io.Serializable

class NotificationsConsumer(
  private val callback: MNAction,
  private val selector: Int,
) : MNConsumer<Any>, Serializable {

  @Throws(Throwable::class)
  override fun acceptThrows(value: Any) {
    when (this.selector) {
      0 -> callback.run()
      1 -> {
        val notifications: List<NotificationData>? = (value as ListData<NotificationData>).items

        // A null items list leaves NotificationManager untouched but still reaches the callback
        // below.
        if (notifications != null) {

          NotificationManager.notifications = notifications

          // Five items with two marked read give 3. The count is set before the broadcast so
          // listeners see matching values.
          NotificationManager.unreadCount = notifications.count { notification -> !notification.isRead }
          NotificationManager.broadcastNotificationUpdate()
        }

        MNCallback.safeInvoke(callback)
      }
      2 -> callback.run()
      else -> MNCallback.safeInvoke(callback)
    }
  }
}
