/*
 * Feeds FBMessagingService two remote messages. A data-only one must post nothing. One with a
 * notification title and body must post exactly one auto-cancel notification on the default
 * channel, with that title and big text, whose content intent opens MainActivity.
 */
package br.gov.tordetra.pgfn.devedores.repository

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FBMessagingServiceTest {
    @Test
    fun mensagemComNotificacaoMostraNotificacaoQueAbreOApp() {
        val service = Robolectric.buildService(FBMessagingService::class.java).create().get()
        val manager = AppRobot.app.getSystemService(NotificationManager::class.java)
        val nm = shadowOf(manager)
        // só dados: nada é mostrado
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "/topics/geral"); putString("chave", "valor") }))
        assertEquals(0, nm.allNotifications.size)

        service.onMessageReceived(RemoteMessage(Bundle().apply {
            // RemoteMessage reads gcm.n.title and gcm.n.body as the notification's title and body.
            putString("from", "/topics/geral"); putString("gcm.n.title", "Novidades"); putString("gcm.n.body", "Lista atualizada")
        }))
        val n = nm.allNotifications.single()
        val canal = AppRobot.app.getString(R.string.default_notification_channel_id)
        assertEquals(canal, n.channelId)
        // The channel must exist in the manager too, not just be named on the notification.
        assertEquals(canal, manager.getNotificationChannel(canal).id)
        assertEquals("Novidades", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Lista atualizada", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertTrue(n.flags and Notification.FLAG_AUTO_CANCEL != 0)

        // The started activity is recorded on the shadow application, where its component is read
        // back.
        n.contentIntent.send()
        assertEquals(MainActivity::class.java.name, shadowOf(AppRobot.app).nextStartedActivity.component!!.className)
    }
}
