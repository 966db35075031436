/*
 * Holds an in-memory list of notifications for the whole process, along with an unread count that
 * the list does not derive. fetch and markAllAsRead go through NetworkPresenter, while
 * addOrUpdateNotification merges single items. Because the count is its own field, the merge
 * paths, forceSetUnreadNotificationsCount and clear each write it directly and must keep it
 * consistent. Views hear of changes only when broadcastNotificationUpdate is called.
 */
package com.syrino.android.features.notifications

import android.os.Bundle
import app.consumers3.NotificationsConsumer
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.NotificationData
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler

object NotificationManager {
  @JvmStatic
  var notifications: List<NotificationData> = emptyList()
  var unreadCount = 0

  //region Accessors
  @JvmStatic
  fun notificationsCount(): Int =
    notifications.size

  @JvmStatic
  fun hasNotifications(): Boolean =
    notifications.isNotEmpty()

  /**
   * Both checks are needed: a count forced above zero still gives false while the list is empty.
   */
  @JvmStatic
  fun hasUnreadNotifications(): Boolean =
    hasNotifications() && unreadCount > 0

  @JvmStatic
  val unreadNotificationsCount: Int
    get() = unreadCount

  @JvmStatic
  fun forceSetUnreadNotificationsCount(count: Int) {
    unreadCount = count
  }
  //endregion

  //region Actions
  @JvmStatic
  fun addOrUpdateNotification(notification: NotificationData) {
    // For a known id the stored object is updated in place. The count rises only on a change from
    // read to unread, and never falls when an unread item becomes read.
    notifications.find { it.id == notification.id }?.let {
      if (it.isRead && !notification.isRead) unreadCount++
      it.copyFrom(notification)
    } ?: run {
      // New items go to the front and are counted as unread even when notification.isRead is true.
      notifications = listOf(notification) + notifications
      unreadCount++
    }
  }

  @JvmStatic
  @JvmOverloads
  fun broadcastNotificationUpdate(updateView: Boolean = false) {
    // Receivers match on this action string and read updateView under the extra key.
    BroadcastUtil.sendLocalBroadcast("event:data:notification", Bundle().apply {
      putBoolean("Key::update_view", updateView)
    })
  }

  @JvmStatic
  fun clear() {
    notifications = emptyList()
    unreadCount = 0
  }

  @JvmStatic
  fun fetch(
    handler: SubscriptionHandler,
    onSuccess: MNAction,
    onError: MNConsumer<CommandError>
  ) {
    // Only the first page of up to 100 is fetched, and the list is replaced, not merged;
    // unreadCount becomes the number of unread items.
    NetworkPresenter.getNotifications(
      handler,
      NotificationsConsumer(onSuccess, 1),
      onError, "1", "100"
    )
  }

  @JvmStatic
  fun markAllAsRead(
    handler: SubscriptionHandler,
    onSuccess: MNAction,
    onError: MNConsumer<in CommandError>
  ) {
    // Once the server has stored it, the loaded notifications read as read too.
    NetworkPresenter.markAllNotificationsAsRead(handler, { notifications.forEach { it.isRead = true }; unreadCount = 0; onSuccess.run() }, { onError.accept(it) })
  }
  //endregion
}
