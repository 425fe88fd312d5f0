/*
 * Exercises the activity's execute wrapper and its coroutine scope. An exception in a launched
 * coroutine is logged under the FirebaseCrashlytics tag. Success and HTTP errors give their
 * statuses, and timeouts or connection failures show a dialog whose positive button reruns the
 * block and whose negative button cancels. The activity is created lazily on first use, after the
 * device is set up. executar launches the call and returns a reader for its result, which is null
 * until execute finishes; fim waits for it and returns the status.
 */
package br.gov.tordetra.pgfn.devedores.ui.activity.helpers

import android.view.View
import android.widget.TextView
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.helpers.ExecuteResponse
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import retrofit2.Response
import java.io.IOException
import java.net.ServerSocket
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class ScopedAppActivityTest {
    private val main by lazy { AppRobot.device(-23.56, -46.65); AppRobot.start() }

    /**
     * pos and neg become the dialog's button texts; null leaves execute's own, which for the
     * positive button is msg_tentar_novamente, as the no-connection test checks.
     */
    private fun <T> executar(pos: String? = null, neg: String? = null, block: suspend () -> T): () -> ExecuteResponse<T>? {
        var r: ExecuteResponse<T>? = null
        // r is assigned inside the coroutine, so callers must read it through the returned lambda
        // rather than keep a copy.
        main.launch { r = main.execute(positiveText = pos, negativeText = neg) { block() } }
        return { r }
    }

    private fun <T> fim(r: () -> ExecuteResponse<T>?): Status {
        AppRobot.settle { r() != null }
        return r()!!.status
    }

    @Test
    fun erroNumaCorrotinaDaActivityVaiAoCrashlytics() {
        main.launch { throw IllegalStateException("falha na corrotina") }
        AppRobot.settle(300)
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.throwable?.message == "falha na corrotina" })
    }

    @Test
    fun sucessoEErroHttp() {
        assertEquals(Status.SUCCESS, fim(executar { Response.success("ok") }))
        assertEquals(Status.HTTP_ERROR, fim(executar { Response.error<String>(500, ResponseBody.create(null, "")) }))
    }

    @Test
    fun timeoutComNovaTentativaECancelamento() {
        var chamadas = 0
        // Calls 1 and 2 time out and call 3 succeeds, so the retry button must be pressed twice
        // before SUCCESS.
        val r = executar("Tentar", "Cancelar") { if (++chamadas < 3) throw SocketTimeoutException() else Response.success("ok") }
        // The argument is the dialog already seen, null for the first one, so each call returns a
        // newer dialog.
        val d1 = AppRobot.nextDialog(null)
        assertEquals(main.getString(R.string.error_timeout), d1.findViewById<TextView>(R.id.messageTextView).text.toString())
        d1.findViewById<TextView>(R.id.positiveButton).performClick()
        val d2 = AppRobot.nextDialog(d1)
        // a nova tentativa mantém os textos dos botões
        assertEquals("Cancelar", d2.findViewById<TextView>(R.id.negativeButton).text.toString())
        d2.findViewById<TextView>(R.id.positiveButton).performClick()
        assertEquals(Status.SUCCESS, fim(r))
        assertEquals(3, chamadas)

        // This block always times out; tapping the negative button ends it with USER_CANCELLED.
        val c = executar("Tentar", "Cancelar") { throw SocketTimeoutException() }
        AppRobot.nextDialog(d2).findViewById<TextView>(R.id.negativeButton).performClick()
        assertEquals(Status.USER_CANCELLED, fim(c))
    }

    @Test
    fun semConexaoEOutroErroComNovaTentativa() {
        // The current probe port is saved so the finally block can put it back for the steps and
        // tests that follow.
        val porta = System.getProperty("devedores.probePort")
        var chamadas = 0
        val r = executar { if (++chamadas < 3) throw IOException() else Response.success("ok") }
        val d1 = try {
            // a sonda de conexão cai numa porta sem ninguém escutando
            System.setProperty("devedores.probePort", ServerSocket(0).use { it.localPort }.toString())
            AppRobot.nextDialog(null)
        } finally {
            System.setProperty("devedores.probePort", porta)
        }
        assertEquals(main.getString(R.string.error_sem_conexao), d1.findViewById<TextView>(R.id.messageTextView).text.toString())
        assertTrue(d1.findViewById<View>(R.id.imageViewMessage).isShown)
        assertEquals(main.getString(R.string.msg_tentar_novamente), d1.findViewById<TextView>(R.id.positiveButton).text.toString())
        // The retry runs call 2, which still throws IOException; with the probe port back to
        // normal, the dialog now shows error_geral.
        d1.findViewById<TextView>(R.id.positiveButton).performClick()
        // com conexão: a mensagem do chamador, sem a imagem
        val d2 = AppRobot.nextDialog(d1)
        assertEquals(main.getString(R.string.error_geral), d2.findViewById<TextView>(R.id.messageTextView).text.toString())
        assertFalse(d2.findViewById<View>(R.id.imageViewMessage).isShown)
        d2.findViewById<TextView>(R.id.positiveButton).performClick()
        assertEquals(Status.SUCCESS, fim(r))
        // Three runs in all: two failures and then the success.
        assertEquals(3, chamadas)
    }
}
