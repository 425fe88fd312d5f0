/*
 * Covers the debtor result list. Results are reached by searching from home or by navigating from
 * the map tab. The tests page through a 54-item result 20 rows at a time, sort from the toolbar
 * menu, and share the list as text plus a cached image. They also check the dialogs shown when
 * results are empty or the server refuses. The helpers look up the current list and menu on each
 * access, and ultimo keeps the last dialog seen so dialogo can pick up the next one. One test
 * drives ResultadosViewModel directly, with no screen.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResultadosFragmentTest {
    private lateinit var main: MainActivity
    /**
     * A getter, so the view is looked up on every access, because navigation can replace the list
     * and the toolbar menu.
     */
    private val lista get() = main.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView)
    private val menu get() = main.getToolbar().menu
    /**
     * Name on the first row on screen. With no row, the safe call turns this into the string
     * "null" instead of throwing.
     */
    private fun primeiro() = lista.getChildAt(0)?.findViewById<TextView>(R.id.itemNomeTextView)?.text.toString()
    /**
     * Layout ids serve as view types, so this tells a loading row from a debtor row at the end of
     * the list.
     */
    private fun ultimoTipo() = lista.adapter!!.run { getItemViewType(itemCount - 1) }

    /** Da home: digita na busca rápida e pesquisa. */
    private fun buscar(texto: String, espera: Boolean = true) {
        // Only the first search in a test starts the activity. Later calls reuse it and search
        // again from the home field.
        if (!::main.isInitialized) {
            AppRobot.device(-23.56, -46.65)
            main = AppRobot.start()
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.bottomNavBar).visibility)
        }
        main.findViewById<EditText>(R.id.homeEditSearch).apply { setText(texto); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        // Pass espera as false for searches expected to show no rows, where waiting for children
        // would never succeed.
        if (espera) AppRobot.settle { (lista?.childCount ?: 0) > 0 }
    }

    /**
     * Scrolls far past any real height to reach the end of the list, which is what requests the
     * next page.
     */
    private fun rolarAteOFim() = lista.scrollBy(0, 1000000)

    private var ultimo: Dialog? = null

    /** O texto do novo diálogo, que então é fechado. */
    private fun dialogo(): String {
        ultimo = AppRobot.nextDialog(ultimo)
        // Reads the message first, then dismisses the dialog with the positive button so the
        // screen responds again.
        return ultimo!!.run { findViewById<TextView>(R.id.messageTextView).text.toString().also { findViewById<View>(R.id.positiveButton).performClick() } }
    }

    @Test
    fun listaComPaginacaoEDetalhe() {
        buscar("A")
        assertEquals(20, lista.adapter!!.itemCount)
        assertEquals("NASCENTE LATICÍNIOS LTDA", primeiro())
        // Uses the nav host's current child fragment as owner, so this is the same ViewModel
        // instance the screen uses.
        val vm = ViewModelProvider(main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!)[ResultadosViewModel::class.java]
        // Each scroll to the end appends one page, first 20 to 40 and then 40 to 54. A loading row
        // sits at the end until the page arrives.
        for (total in listOf(40, 54)) {
            rolarAteOFim()
            assertEquals(R.layout.devedores_loading_item, ultimoTipo())
            AppRobot.settle { lista.adapter!!.itemCount == total && ultimoTipo() == R.layout.devedores_item }
            assertEquals(total, lista.adapter!!.itemCount)
            // a lista fica onde o usuário rolou
            assertTrue((lista.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
            if (total == 40) {
                // a página seguinte falha: um aviso, nenhuma linha de "carregando" sobra e rolar de novo pede a mesma página
                AppRobot.recusado {
                    rolarAteOFim()
                    dialogo()
                }
                AppRobot.settle(300)
                assertEquals(R.layout.devedores_item, ultimoTipo())
                // Scrolls back up so the next loop pass can scroll to the end again and retry the
                // same page, which then succeeds.
                lista.scrollBy(0, -500)
            }
        }
        // 54 de 54: rolar não pede outra página
        rolarAteOFim()
        AppRobot.settle(300)
        assertEquals(54, lista.adapter!!.itemCount)
        // Pages are zero-based: three pages loaded means the last request was page 2.
        assertEquals(2, vm.filtroFromArgument()!!.page)
        abrirDetalhe()
    }

    @Test
    fun ordenacaoPeloMenu() {
        buscar("A")
        fun icones() = listOf(R.id.action_order_alfa, R.id.action_order_value).map { menu.findItem(it).icon!!.constantState }
        fun d(vararg ids: Int) = ids.map { ContextCompat.getDrawable(main, it)!!.constantState }
        assertEquals(3, menu.size())
        // The default order is highest value first, with the alphabetical icon unselected.
        assertEquals(d(R.drawable.ic_ordem_a_z_deselecionado, R.drawable.ic_maior_valor_selecionado), icones())
        // Tapping the same action twice flips its direction. Alphabetical goes A to Z, then Z to
        // A. Value goes lowest first, then highest first. Each tap leaves the other action's icon
        // unselected, and the menu keeps its three items.
        for ((acao, nome, esperados) in listOf(
            Triple(R.id.action_order_alfa, "ALVORADA DROGARIA S.A.", d(R.drawable.ic_ordem_a_z_selecionado, R.drawable.ic_menor_valor_deselecionado)),
            Triple(R.id.action_order_alfa, "ZÊNITE ESTRUTURAS METÁLICAS EIRELI", d(R.drawable.ic_ordem_z_a_selecionado, R.drawable.ic_menor_valor_deselecionado)),
            Triple(R.id.action_order_value, "ÍRIS TAVARES ESTEVES", d(R.drawable.ic_ordem_a_z_deselecionado, R.drawable.ic_menor_valor_selecionado)),
            Triple(R.id.action_order_value, "NASCENTE LATICÍNIOS LTDA", d(R.drawable.ic_ordem_a_z_deselecionado, R.drawable.ic_maior_valor_selecionado)))) {
            menu.performIdentifierAction(acao, 0)
            AppRobot.settle { primeiro() == nome }
            assertEquals(nome, primeiro())
            assertEquals(esperados, icones())
            assertEquals(3, menu.size())
        }
    }

    /** Toca compartilhar: o seletor leva o texto com o link e a imagem; a lista volta inteira. */
    private fun compartilhar(total: Int) {
        menu.performIdentifierAction(R.id.menu_item_share, 0)
        var chooser: Intent? = null
        AppRobot.settle { chooser = shadowOf(main).nextStartedActivity; chooser != null }
        val envio = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The link in the shared text starts with the local test server address.
        assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Veja o resultado da minha consulta à lista de devedores: http://127.0.0.1"))
        val imagem = envio.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(config.AUTHORITY, imagem.authority)
        // The Uri path is resolved inside the cache directory, and the image file must not be
        // empty.
        assertTrue(File(main.cacheDir, imagem.path!!).length() > 0)
        // After the capture the list holds all of its items again.
        assertEquals(total, lista.adapter!!.itemCount)
    }

    @Test
    fun compartilharResultado() {
        buscar("A")
        compartilhar(20)
    }

    @Test
    fun resultadosDoMapaOrdenaECompartilha() {
        AppRobot.device(-23.5614, -46.6559)
        main = AppRobot.start()
        main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.nav_mapa
        val nav = (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).navController
        // várias páginas: a seguinte chega sem a lista voltar ao topo
        nav.navigate(R.id.actionPesquisaMapaToResultados, bundleOf("filtroKey" to Filtro(nome = "A")))
        AppRobot.settle { lista?.adapter?.itemCount == 20 }
        rolarAteOFim()
        AppRobot.settle { lista.adapter!!.itemCount == 40 && ultimoTipo() == R.layout.devedores_item }
        // After page two arrives, the list is still scrolled away from the top.
        assertTrue((lista.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
        nav.popBackStack()
        // Popping first means the second filter opens a new results screen instead of stacking on
        // the previous one.
        nav.navigate(R.id.actionPesquisaMapaToResultados, bundleOf("filtroKey" to Filtro(uf = "RJ")))
        AppRobot.settle { primeiro() == "VALE DO SOL RESTAURANTE S.A." }
        menu.performIdentifierAction(R.id.action_order_alfa, 0)
        AppRobot.settle { primeiro() == "ARAUCÁRIA LATICÍNIOS LTDA" }
        assertEquals("ARAUCÁRIA LATICÍNIOS LTDA", primeiro())
        // 15 devedores e o aviso ao fim da última página
        compartilhar(16)
        abrirDetalhe()
    }

    /**
     * Taps the first row and checks that the detail shows the same name, so it must run while that
     * row is on screen.
     */
    private fun abrirDetalhe() {
        val nome = primeiro()
        lista.getChildAt(0).performClick()
        AppRobot.settle { main.findViewById<View>(R.id.scrollDetalhe) != null }
        assertEquals(nome, main.findViewById<TextView>(R.id.textNome).text.toString())
    }

    @Test
    fun mensagensDeVazioEErro() {
        buscar("NENHUM DEVEDOR ASSIM", false)
        assertEquals(main.getString(R.string.msg_resultado_consulta_vazia), dialogo())
        // Back leaves the results for the home screen, whose own list must fill before the next
        // search.
        main.onBackPressedDispatcher.onBackPressed()
        AppRobot.settle { (main.findViewById<RecyclerView>(R.id.devedoresRecyclerView)?.childCount ?: 0) > 0 }
        buscar("A")
        AppRobot.recusado {
            menu.performIdentifierAction(R.id.menu_item_share, 0)
            assertEquals(main.getString(R.string.error_share), dialogo())
            // A failed share leaves the 20 loaded rows in place.
            assertEquals(20, lista.adapter!!.itemCount)
            menu.performIdentifierAction(R.id.action_order_alfa, 0)
            // A refused sort request shows the generic error, not the share error.
            assertEquals(main.getString(R.string.error_geral), dialogo())
        }
    }

    @Test
    fun proximaPaginaDoViewModel() {
        // Touches AppRobot.server so that it is initialised before the ViewModel makes any
        // request.
        AppRobot.server
        val vm = ResultadosViewModel()
        // With no initial load there is nothing to page, so this call leaves the filter null.
        vm.getMoreDevedores()
        assertNull(vm.filtroFromArgument())
        val filtro = Filtro(nome = "A")
        vm.getInitialDevedores(filtro)
        // An observer keeps the LiveData active while the test reads its values.
        vm.devedores.observeForever { }
        AppRobot.settle { vm.devedores.value?.status == Status.SUCCESS }
        assertEquals(54, vm._totalElements)
        vm.getMoreDevedores()
        // The next page is requested with page 1 on the ViewModel's own filter. The caller's
        // Filtro keeps page 0, so the original object is not changed.
        assertEquals(1, vm.filtroFromArgument()!!.page)
        assertEquals(0, filtro.page)
        // LOADING is posted as soon as the request starts, before the data arrives.
        assertEquals(Status.LOADING, vm.devedores.value!!.status)
        AppRobot.settle { vm.devedores.value?.status == Status.SUCCESS }
        assertEquals(20, vm.devedores.value!!.data!!.size)
    }
}
