/*
 * Turns incoming Firebase Cloud Messaging notification payloads into a system notification that
 * opens MainActivity when tapped. onMessageReceived first builds the tap intent and then assembles
 * the title, body, sound and icons. On Android O and later it also creates the channel, and
 * finally it posts the notification.
 */
package br.gov.tordetra.pgfn.devedores.repository

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class FBMessagingService : FirebaseMessagingService() {

    companion object {
        private const val TAG = "FBMessagingService"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)

        // Only acts when remoteMessage.notification is non-null; otherwise the message is just logged.
        remoteMessage.notification?.let { notification ->
            Log.d(TAG, "Message Notification Body: " + notification.body)
            val intent = Intent(this, MainActivity::class.java)
            // With CLEAR_TOP, the activities above an existing MainActivity in the task are
            // finished instead of another copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Every message uses request code 0 with FLAG_ONE_SHOT, so each pending intent can be
            // sent only once.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT
            )

            // The builder and the channel created below share this id, which ties the notification
            // to that channel on Android O and later.
            val channelId = this.getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val largeIcon = BitmapFactory.decodeResource(resources, R.drawable.ic_normal_notification)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationBuilder = NotificationCompat.Builder(this, channelId)

            notificationBuilder
                .setLargeIcon(largeIcon)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notification.body))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent).setDefaults(NotificationCompat.DEFAULT_ALL)

            // Lollipop and later get a dedicated small icon, while older versions reuse the
            // large-icon drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                notificationBuilder.setSmallIcon(R.drawable.ic_notification)
            } else {
                notificationBuilder.setSmallIcon(R.drawable.ic_normal_notification)
            }
            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // If a channel with this id already exists, creating it again only updates its
                // name, so calling this on every message still leaves a single channel.
                val channel = NotificationChannel(channelId,
                    "Notificação do App Divida Aberta",
                    NotificationManager.IMPORTANCE_DEFAULT)
                notificationManager.createNotificationChannel(channel)
            }

            // The notification id is always 0, so each new message replaces the one already shown
            // instead of adding another.
            notificationManager.notify(0, notificationBuilder.build())
            Log.d(TAG, "Message Notification OK.")
        }
    }
}
