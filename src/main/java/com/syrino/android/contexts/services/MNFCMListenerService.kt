/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. Each message's data map supplies a
 * text, a link and an unread count. If a main activity is registered, the service asks
 * NotificationManager to refresh, then posts a high-importance notification whose tap reopens
 * MainActivity with the link as an extra. A new token is not used directly: either
 * RegistrationIntentService is started, or its update is called, and both fetch the token again.
 */
package com.syrino.android.contexts.services

import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_ONE_SHOT
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.resolveString
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.presenters.utils.OsUtil
import kotlin.random.Random
import timber.log.Timber

class MNFCMListenerService : FirebaseMessagingService()
{
    override fun onMessageReceived(remoteMessage: RemoteMessage)
    {
        // Pull the `text` and `link` properties from the data hash
        // If for some reason it isn't set, default it to the empty string
        val text = remoteMessage.data["text"] ?: String.empty()
        val link = remoteMessage.data["link"] ?: String.empty()
        // A missing or non-numeric unread_count becomes 0, and the value is only logged here.
        val unreadCount = remoteMessage.data["unread_count"]?.toIntOrNull() ?: 0

        Timber.d("Received a Push Notification from: ${remoteMessage.from}, Text: '$text', link: '$link', unread count: $unreadCount")

        // If main activity is there we attempt to refresh notifications
        MBApplication.getMainActivity()?.let { mainActivity->
            NotificationManager.fetch(mainActivity, {}, {})
        }

        // Random id for the notification and its pending intent
        val notificationId = Random.nextInt()

        // Create intent
        val intent = Intent(this, MainActivity::class.java).apply {
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            // The extra name matches NOTIFICATION_LINK, so a receiver can read it through that
            // constant.
            putExtra("link", link)
            // CLEAR_TOP together with SINGLE_TOP delivers the intent to an existing MainActivity
            // at the top of the stack instead of stacking a new copy.
            flags = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
        }

        // FLAG_IMMUTABLE only exists from API 23, so older versions get FLAG_ONE_SHOT alone.
        val pendingFlags = if (OsUtil.isMarshmallowOrAbove()) {
            FLAG_ONE_SHOT or FLAG_IMMUTABLE
        } else {
            FLAG_ONE_SHOT
        }

        // The random notificationId is also used as the request code, which keeps each
        // notification's pending intent and its link extra distinct from earlier ones.
        val pendingIntent = PendingIntent.getActivity(this, notificationId, intent, pendingFlags)

        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // The channel id must match the one created below for the notification to show on Android
        // 8 and later.
        val notificationBuilder = NotificationCompat.Builder(this, "mighty_channel")
            .setSmallIcon(R.drawable.system_notif)
            .setColor(Config.appMainColor(this))
            .setContentTitle("Member Hub")
            .setContentText(text)
            .setAutoCancel(true)
            .setSound(defaultSound)
            .setContentIntent(pendingIntent)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))

        val notificationManager = AppUtil.getNotificationService(this)
        // Channels are required from Oreo. Creating one with an existing id only updates its name,
        // so repeating this on every message is harmless.
        if (OsUtil.isOreoOrAbove()) {
            val channelName = resolveString(R.string.all_notifications)
            val notificationChannelHi = NotificationChannel(
                "mighty_channel", channelName, android.app.NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannelHi)
        }

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun onNewToken(s: String)
    {
        super.onNewToken(s)

        // The token argument s is not forwarded, and both branches fetch the token again from
        // FirebaseMessaging.
        if ( MBApplication.sIsForeground ) {
            startService(Intent(this, RegistrationIntentService::class.java))
        }
        else {
            RegistrationIntentService.updateFCMInstallation({}, {})
        }
    }

    companion object
    {
        // This is the key used for the `link` field in the `data` map
        const val NOTIFICATION_LINK = "link"
    }
}
