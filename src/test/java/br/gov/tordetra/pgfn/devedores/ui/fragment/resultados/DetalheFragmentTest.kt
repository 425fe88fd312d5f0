/*
 * Exercises the debtor detail screen reached from the home quick search. abrirDetalhe searches a
 * CPF or CNPJ and taps the first result. The tests then check the debt summary and its
 * inscriptions, sharing as an image with a link, the address confirmation sent to the fake server,
 * and the non-debtor and not-found layouts. AppRobot.recusado wraps the steps whose server calls
 * are refused. DetalheFragment.RESPONSE_CODE is shared static state that one test changes and must
 * restore.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetalheFragmentTest {
    private lateinit var main: MainActivity

    /** Da home: busca pelo CPF/CNPJ, toca a linha do resultado. */
    private fun abrirDetalhe(ni: String) {
        // Each call starts a fresh activity and replaces main, so naoDevedorENaoEncontrado can
        // call it twice in one test.
        AppRobot.device(-23.56, -46.65)
        main = AppRobot.start()
        main.findViewById<EditText>(R.id.homeEditSearch).apply { setText(ni); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        tocar(R.id.resultadoDevedoresRecyclerView)
        AppRobot.settle { main.findViewById<View>(R.id.scrollDetalhe) != null }
    }

    private fun tocar(lista: Int) {
        // Waits for at least one row, because the list fills after the search returns, then taps
        // the first row.
        AppRobot.settle { (main.findViewById<RecyclerView>(lista)?.childCount ?: 0) > 0 }
        main.findViewById<RecyclerView>(lista).getChildAt(0).performClick()
    }

    private fun texto(id: Int) = main.findViewById<TextView>(id).text.toString()

    @Test
    fun detalheComDividasEInscricoes() {
        abrirDetalhe("26018159000127")
        assertEquals("JANGADA FRIGORÍFICO LTDA", texto(R.id.textNome))
        assertEquals("26.018.159/0001-27", texto(R.id.textCpfCnpj))
        val linhas = AppRobot.texts(main.findViewById<View>(R.id.dividasRecyclerView))
        // One summary row per debt type, holding the type, the number of debts and the formatted
        // total.
        assertEquals(listOf("Previdenciária", "3 débitos", "R$ 1.356.140,52"), linhas)
        main.findViewById<View>(R.id.regularize).performClick()
        // The regularize button starts an external view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).nextStartedActivity.action)

        tocar(R.id.dividasRecyclerView)
        AppRobot.settle { main.findViewById<View>(R.id.inscricoesRecyclerView) != null }
        val inscricoes = AppRobot.texts(main.findViewById<View>(R.id.inscricoesRecyclerView))
        // The inscriptions screen titles the toolbar with the debt type that was tapped.
        assertEquals("Previdenciária", main.getToolbar().title)
        // The Total line repeats the summary total. The list text is passed as the assertion
        // message so that a mismatch shows what was rendered.
        assertTrue(inscricoes.toString(), inscricoes.containsAll(listOf("01.7.18.051999-28", "R$ 774.744,59", "Total", "R$ 1.356.140,52")))
    }

    @Test
    fun compartilharDetalhe() {
        abrirDetalhe("26018159000127")
        main.getToolbar().menu.performIdentifierAction(R.id.menu_item_share, 0)
        // The legal notice is filled only while the shareable image is being produced, so
        // non-empty text marks that the capture has begun.
        AppRobot.settle { texto(R.id.avisoLegal).isNotEmpty() }
        // num aparelho o texto novo muda a altura e pede o layout; sem fontes reais (Robolectric), pede-se aqui
        main.findViewById<View>(R.id.avisoLegal).requestLayout()
        var chooser: Intent? = null
        AppRobot.settle { chooser = shadowOf(main).nextStartedActivity; chooser != null }
        // The chooser wraps the real send intent in EXTRA_INTENT, which carries a JPEG behind a
        // content Uri and text ending in the shareable link.
        val envio = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("image/jpeg", envio.type)
        assertEquals("content", envio.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/link?id=1001&sort=valor&order=DESC&page=0"))
        // The notice is empty again after the capture, so it never stays on the normal screen.
        assertEquals("", texto(R.id.avisoLegal))

        // o servidor recusa o link: um aviso, e a tela volta a responder
        AppRobot.recusado {
            main.getToolbar().menu.performIdentifierAction(R.id.menu_item_share, 0)
            assertEquals(main.getString(R.string.error_share), AppRobot.nextDialog(null).findViewById<TextView>(R.id.messageTextView).text.toString())
        }
        // The progress overlay must be hidden after the failure, otherwise the screen would stay
        // blocked.
        assertEquals(View.GONE, main.findViewById<View>(R.id.progressBarLayout).visibility)
    }

    @Test
    fun confirmacaoDeEndereco() {
        abrirDetalhe("26018159000127")
        Settings.Secure.putString(main.contentResolver, Settings.Secure.ANDROID_ID, "aparelho-1")
        // com a permissão de telefone: o IMEI só é lido por apps do sistema, vale o ANDROID_ID
        shadowOf(main.application).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // Clears records left on the fake server, so last() and the final count refer to this test
        // only.
        val recebidas = AppRobot.server.confirmacoes
        recebidas.clear()
        var d: Dialog? = null
        // Runs once with the positive button (confirma "1") and once with the negative one
        // (confirma "0"). Both answers send a record and show the thanks dialog.
        for ((botao, confirma) in listOf(R.id.positiveButton to "1", R.id.negativeButton to "0")) {
            main.findViewById<View>(R.id.confirmarEndImageView).performClick()
            // d holds the previous dialog, so that nextDialog returns the one just shown.
            d = AppRobot.nextDialog(d)
            assertEquals("Jangada", d.findViewById<TextView>(R.id.titleEmpresa).text.toString())
            d.findViewById<View>(botao).performClick()
            d = AppRobot.nextDialog(d)
            assertEquals(main.getString(R.string.msg_agradece_pgfn), d.findViewById<TextView>(R.id.messageTextViewEndereco).text.toString())
            val c = recebidas.last()
            // Each record carries the answer, the unpunctuated CNPJ and the ANDROID_ID set above.
            assertEquals(listOf(confirma, "26018159000127", "aparelho-1"), listOf(c["confirma"], c["ni"], c["id"]))
            assertTrue(c["endereco"]!!.startsWith("Rua dos Andradas Novos, 296"))
            d.findViewById<View>(R.id.positiveButton).performClick()
        }
        assertEquals(2, recebidas.size)

        // RESPONSE_CODE is static and outlives this test. The value 200 makes the app treat the
        // confirmation as failed and show error_confirmar_endereco, and the finally block restores
        // 204 for the other tests.
        DetalheFragment.RESPONSE_CODE = 200
        try {
            main.findViewById<View>(R.id.confirmarEndImageView).performClick()
            AppRobot.nextDialog(d).findViewById<View>(R.id.positiveButton).performClick()
            assertEquals(main.getString(R.string.error_confirmar_endereco), AppRobot.nextDialog(null).findViewById<TextView>(R.id.messageTextView).text.toString())
        } finally {
            DetalheFragment.RESPONSE_CODE = 204
        }
    }

    @Test
    fun naoDevedorENaoEncontrado() {
        abrirDetalhe("11222333000181")
        // A valid CNPJ without debts shows the non-debtor panel with the punctuated number.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.naoDevedorDetalhe).visibility)
        assertEquals("11.222.333/0001-81", texto(R.id.cnpjTextView))
        assertEquals(main.getString(R.string.msg_resultado_consulta_ni_nao_devedor), texto(R.id.justificativaDetalheNaoTextView))

        // A CPF with no record shows the empty panel and hides the address confirmation button.
        abrirDetalhe("11144477735")
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.emptyDetalhe).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.confirmarEndImageView).visibility)
        assertEquals(main.getString(R.string.msg_resultado_consulta_vazia), texto(R.id.justificativaDetalheTextView))
    }
}
