/*
 * Handles Firebase Cloud Messaging callbacks. When the token is refreshed, onNewToken logs the
 * event and hands the token to sendRegistrationTokenToServer, which only logs. onMessageReceived
 * logs any data payload. If the message carries a notification with a non-null body, it posts a
 * system notification that opens DashboardActivity.
 */
package com.bradetro.swan.pdfreader.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.bradetro.swan.pdfreader.R
import com.bradetro.swan.pdfreader.view.activity.DashboardActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PdfFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
       Log.d(
            "PdfFcm", "Refreshed token")

        sendRegistrationTokenToServer(token)
    }

    /**
     * FCM calls this for data messages and for notification messages received while the app is in
     * the foreground; background notification messages are shown by the system tray instead.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d("PdfFcm", "From: " + remoteMessage.from)

        // The data payload is only logged, and no work is done with it.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d("PdfFcm", "Message data payload: " + remoteMessage.data)

            Log.d("PdfFcm", "Short lived task is done.")
        }

        remoteMessage.notification?.let {
            Log.d("PdfFcm", "Message Notification Body: " + it.body)
            // A notification whose body is null posts nothing.
            it.body?.let { body ->
                val intent = Intent(this, DashboardActivity::class.java)
                // If DashboardActivity is already in the task, the activities above it are cleared
                // rather than a new copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                val pendingIntent = PendingIntent.getActivity(this,
                    0 /* Request code */, intent,
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_ONE_SHOT)
                val channelId = getString(R.string.default_notification_channel_id)
                val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                val notificationBuilder: NotificationCompat.Builder =
                    NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.all_pdf_reader))
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent)

                val notificationManager: NotificationManager =
                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                // Channels are required from API 26. Creating a channel that already exists again
                // does not reset the user's settings for it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    val channel = NotificationChannel(channelId,
                        "Channel human readable title",
                        NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(channel)
                }
                // The fixed id 0 makes each new message replace the previous notification instead
                // of adding another.
                notificationManager.notify(0 /* ID of notification */,
                    notificationBuilder.build())
            }
        }


    }

    private fun sendRegistrationTokenToServer(token: String) {
        Log.d("PdfFcm", "sendRegistrationTokenToServer()")
    }


}
