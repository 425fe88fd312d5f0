/*
 * Drives PesquisaFragment's search form with real Spinner selection: the state choice that enables
 * the municipality field, CNAE levels chained one under another, nature-of-debt toggles, currency
 * masking, the results list and its order, a single warning when municipalities fail to load, the
 * no-connection dialog, field validation and clearing. abrir resets the static SpinnersPositions,
 * opens the search tab and waits for the five debt-type toggles. escolher waits until the wanted
 * option is shown in a visible spinner, selects it and then waits briefly.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PesquisaFragmentTest {
    private lateinit var main: MainActivity
    private fun <T : View> v(id: Int): T = main.findViewById(id)
    /**
     * The children of linearDivida are the debt-type toggles; five appear once the natures have
     * loaded.
     */
    private val tipos get() = v<ViewGroup>(R.id.linearDivida).children.toList()

    private fun abrir() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // o Spinner como no aparelho
        PesquisaFragment.SpinnersPositions.apply { // processo novo
            selectedUf = null; selectedSecao = null; selectedDivisao = null; selectedGrupo = null; selectedClasse = null; selectedSubclasse = null
        }
        main = AppRobot.start()
        main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.nav_pesquisa
        assertTrue(AppRobot.settle { main.findViewById<ViewGroup>(R.id.linearDivida)?.childCount == 5 })
    }

    private fun escolher(id: Int, texto: String) {
        val s = v<Spinner>(id)
        // Options are matched by the text each adapter view renders, so the labels here are
        // exactly what the user sees.
        fun pos() = (0 until s.count).firstOrNull { (s.adapter.getView(it, null, s) as TextView).text == texto }
        assertTrue(texto, AppRobot.settle { s.isShown && pos() != null })
        s.setSelection(pos()!!)
        // A short wait lets whatever the selection triggers, such as loading the next level,
        // finish before the next step.
        AppRobot.settle(300)
    }

    /**
     * Characters are appended one at a time, so the field's input masks react to each keystroke as
     * they would to typing.
     */
    private fun digitar(id: Int, texto: String) = v<EditText>(id).run { texto.forEach { text.append(it) } }

    @Test
    fun consultaDoFormularioAteAListaDeResultados() {
        abrir()
        // The municipality field stays disabled until a state is chosen.
        assertFalse(v<View>(R.id.municipioAutoComplete).isEnabled)
        escolher(R.id.ufSpinner, "RJ")
        assertTrue(AppRobot.settle { v<View>(R.id.municipioAutoComplete).isEnabled })

        // CNAE nível a nível; a seção de volta a "Selecione" esconde os níveis abaixo
        escolher(R.id.secoesSpinner, "Indústria de transformação")
        escolher(R.id.divisoesSpinner, "Fabricação de produtos alimentícios")
        escolher(R.id.gruposSpinner, "Abate e fabricação de produtos de carne")
        escolher(R.id.classesSpinner, "Abate de reses")
        escolher(R.id.subClassesSpinner, "Abate de suínos")
        escolher(R.id.secoesSpinner, "Selecione")
        listOf(R.id.divisoesLayout, R.id.gruposLayout, R.id.classesLayout, R.id.subClassesLayout)
            .forEach { assertEquals(View.GONE, v<View>(it).visibility) }

        // "Todas" desmarcado mostra os tipos; só FGTS, a partir de 1.000.000,00
        v<View>(R.id.toggleNaturezaTodos).performClick()
        tipos.first { (it as TextView).text == "FGTS" }.performClick()
        // Typing 100000000 into the currency-masked field gives 1.000.000,00: the last two digits
        // become centavos.
        digitar(R.id.valorInicialEdt, "100000000")
        assertEquals("1.000.000,00", v<EditText>(R.id.valorInicialEdt).text.toString().trim())

        // RJ, FGTS ≥ 1 milhão: 4 devedores, do maior valor ao menor
        v<View>(R.id.consultarBtn).performClick()
        // RJ with only FGTS at 1,000,000.00 or more must return exactly four debtors.
        assertTrue(AppRobot.settle { main.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView)?.adapter?.itemCount == 4 })
        val t = AppRobot.texts(main)
        // VALE DO SOL must be present and must come before ORLA, following the order from highest
        // value to lowest.
        assertTrue(t.indexOf("VALE DO SOL RESTAURANTE S.A.") in 0 until t.indexOf("ORLA CONSTRUTORA EIRELI"))

        // de volta ao formulário, uma falha ao carregar os municípios dá um só aviso
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(AppRobot.settle { main.findViewById<View>(R.id.ufSpinner)?.isShown == true })
        AppRobot.settle(500)
        // o que foi escolhido continua lá
        assertTrue(AppRobot.settle { tipos.single { (it as TextView).text == "FGTS" }.let { it.isShown && (it as ToggleButton).isChecked } })
        assertEquals("RJ", (v<Spinner>(R.id.ufSpinner).selectedView as TextView).text)
        // While the server refuses, choosing SP makes the municipality load fail; the extra wait
        // gives any second dialog time to appear before counting.
        AppRobot.recusado {
            escolher(R.id.ufSpinner, "SP")
            AppRobot.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
            AppRobot.settle(500)
        }
        // Exactly one dialog is showing.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
    }

    @Test
    fun semConexaoAvisaEVaiParaOInicio() {
        main = AppRobot.start()
        val porta = System.getProperty("devedores.probePort")
        // With the connection probe aimed at port 1, opening the search tab must show the
        // no-connection dialog; the previous port is restored in finally.
        System.setProperty("devedores.probePort", "1")
        try {
            v<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.nav_pesquisa
            assertTrue(AppRobot.settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        } finally {
            System.setProperty("devedores.probePort", porta)
        }
        val d = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.error_sem_conexao), d.findViewById<TextView>(R.id.messageTextView).text.toString())
        d.findViewById<View>(R.id.positiveButton).performClick()
        // Confirming the dialog sends the user back to the home tab.
        assertTrue(AppRobot.settle { v<BottomNavigationView>(R.id.bottomNavBar).selectedItemId == R.id.nav_home })
    }

    @Test
    fun validacaoMostraCadaRegraELimparZeraOFormulario() {
        abrir()
        val todas = v<ToggleButton>(R.id.toggleNaturezaTodos)
        // While Todas is checked every type toggle is hidden; unchecking it shows them all.
        assertTrue(todas.isChecked && tipos.none { it.isShown })
        todas.performClick()
        assertTrue(tipos.all { it.isShown })
        v<View>(R.id.consultarBtn).performClick()
        // With nothing filled in and no nature chosen, consultar shows two toasts: one for the
        // empty fields and one for the missing nature.
        assertTrue(ShadowToast.showedToast(main.getString(R.string.msg_validacao_campos_vazio)))
        assertTrue(ShadowToast.showedToast("Pelo menos uma Natureza da Dívida deve ser selecionada"))

        digitar(R.id.cpfCnpjEdt, "12345678900")
        // The CPF mask formats the 11 digits as 123.456.789-00.
        assertEquals("123.456.789-00", v<EditText>(R.id.cpfCnpjEdt).text.toString())
        digitar(R.id.nomeRazaoEdt, "AB")
        digitar(R.id.valorInicialEdt, "20000")
        // A final value below the initial one must trigger msg_validacao_valores.
        digitar(R.id.valorFinalEdt, "10000")
        escolher(R.id.ufSpinner, "RJ")
        assertTrue(AppRobot.settle { v<View>(R.id.municipioAutoComplete).isEnabled })
        // xyz matches no municipality, so msg_validacao_municipio must appear.
        digitar(R.id.municipioAutoComplete, "xyz")
        tipos.forEach { it.performClick() } // todos marcados: volta a "Todas"
        assertTrue(todas.isChecked && tipos.none { it.isShown })
        v<View>(R.id.consultarBtn).performClick()
        // Each invalid field carries its own error message, and because the search does not run no
        // results list appears.
        mapOf(R.id.cpfCnpjEdt to R.string.msg_validacao_cpf_cnpj, R.id.nomeRazaoEdt to R.string.msg_validacao_nome,
            R.id.valorFinalEdt to R.string.msg_validacao_valores, R.id.municipioAutoComplete to R.string.msg_validacao_municipio)
            .forEach { (campo, msg) -> assertEquals(main.getString(msg), v<EditText>(campo).error?.toString()) }
        AppRobot.settle(500)
        assertNull(main.findViewById(R.id.resultadoDevedoresRecyclerView))

        // Limpar empties every text field, sets the state spinner back to Selecione, disables the
        // municipality field again and re-checks Todas.
        v<View>(R.id.limparBtn).performClick()
        AppRobot.settle(500)
        listOf(R.id.cpfCnpjEdt, R.id.nomeRazaoEdt, R.id.municipioAutoComplete, R.id.valorInicialEdt, R.id.valorFinalEdt)
            .forEach { assertEquals("", v<EditText>(it).text.toString()) }
        assertEquals("Selecione", v<Spinner>(R.id.ufSpinner).selectedItem)
        assertFalse(v<View>(R.id.municipioAutoComplete).isEnabled)
        assertTrue(todas.isChecked)
    }
}
