/*
 * Robolectric tests for PermissionHandlerFragment.getPermission with the camera permission. Each
 * test starts a request in the activity's coroutine scope and plays the system's answer by
 * dispatching a permission result. It then runs the main looper until the suspended call returns.
 * One test covers a grant and the headless fragment's removal. The other covers a denial with a
 * rationale dialog, a retry, a final refusal, then a denial without rationale.
 */
package br.gov.tordetra.pgfn.devedores.components

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.TextView
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionHandlerFragmentTest {
    // localização já concedida: a tela inicial não deixa um pedido de permissão pendente
    private val main by lazy { AppRobot.device(-23.56, -46.65); AppRobot.start() }
    /**
     * The request already answered, kept so responde waits for a newer one.
     */
    private var ultimo: Any? = null

    /**
     * Returns a poll: null while getPermission is suspended, then its true or false.
     */
    private fun pedir(): () -> Boolean? {
        var r: Boolean? = null
        main.launch { r = PermissionHandlerFragment.getPermission(main, main.supportFragmentManager, config.PERMISSAO_CAMERA) }
        return { r }
    }

    /** O sistema responde ao pedido de permissão mais recente. */
    private fun responde(concede: Boolean) {
        // Compared by identity, so the previous round's request is not taken for a new one.
        assertTrue(AppRobot.settle { shadowOf(main).lastRequestedPermission.let { it != null && it !== ultimo } })
        val p = shadowOf(main).lastRequestedPermission.also { ultimo = it }
        assertEquals(listOf(Manifest.permission.CAMERA), p.requestedPermissions.toList())
        if (concede) shadowOf(AppRobot.app).grantPermissions(Manifest.permission.CAMERA)
        // Delivers the answer as the platform does: an activity result addressed to
        // requestPermissions, carrying the names and grant codes as extras.
        shadowOf(main).internalCallDispatchActivityResult("@android:requestPermissions:", p.requestCode, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", p.requestedPermissions)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                intArrayOf(if (concede) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED)))
    }

    private fun <T> fim(r: () -> T?): T {
        AppRobot.settle { r() != null }
        // If no answer arrives within settle's 10-second default, the !! fails the test.
        return r()!!
    }

    private fun dialogo(anterior: Dialog?): Dialog {
        return AppRobot.nextDialog(anterior).also {
            assertEquals(config.PERMISSAO_CAMERA.mensagem, it.findViewById<TextView>(R.id.messageTextView).text.toString())
        }
    }

    @Test
    fun concessao() {
        val r = pedir()
        responde(true)
        assertEquals(true, fim(r))
        AppRobot.settle(500)
        // Half a second more lets the headless fragment's removal commit before the tag lookup.
        assertNull(main.supportFragmentManager.findFragmentByTag("headlessPermissionKey"))
    }

    @Test
    fun negacaoComExplicacaoENovaTentativa() {
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val r = pedir()
        responde(false)
        val d1 = dialogo(null)
        d1.findViewById<TextView>(R.id.positiveButton).performClick()
        responde(false)
        dialogo(d1).findViewById<TextView>(R.id.negativeButton).performClick()
        assertEquals(false, fim(r))

        // sem explicação: negada de vez
        shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        val r2 = pedir()
        responde(false)
        assertEquals(false, fim(r2))
    }
}
