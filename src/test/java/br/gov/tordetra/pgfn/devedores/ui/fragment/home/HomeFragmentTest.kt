/*
 * Checks the home screen: banners turned into cards that open a link, the nearby-debtor list and
 * its detail screen, the list that still loads after location permission is refused, and quick
 * search with its recent-search history. lista waits until the RecyclerView has children, so nomes
 * reads the first text of each row only after loading. recentes goes back to home and moves focus
 * off and back onto the search field, which brings up the recent-searches list; each history check
 * calls it first.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.util.PreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private lateinit var main: MainActivity

    private fun lista(id: Int): RecyclerView {
        AppRobot.settle { (main.findViewById<RecyclerView>(id)?.childCount ?: 0) > 0 }
        return main.findViewById(id)
    }

    private fun titulo() = main.findViewById<TextView>(R.id.devedoresHomeTitle).text.toString()

    /**
     * Only rows laid out in the RecyclerView are read, which can be fewer than the adapter's
     * itemCount.
     */
    private fun nomes(id: Int) = lista(id).let { l -> (0 until l.childCount).map { AppRobot.texts(l.getChildAt(it)).first() } }

    private fun buscar(texto: String) =
        main.findViewById<EditText>(R.id.homeEditSearch).apply { setText(texto); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }

    /** Volta à home e dá foco à busca: as buscas recentes listadas. */
    private fun recentes(): ListView {
        main.onBackPressedDispatcher.onBackPressed()
        AppRobot.settle { main.findViewById<View>(R.id.homeEditSearch) != null }
        // clearFocus before requestFocus forces a focus change even if the field already had
        // focus, so the recent list is shown.
        main.findViewById<EditText>(R.id.homeEditSearch).apply { clearFocus(); requestFocus() }
        return main.findViewById(R.id.homeRecentSearchList)
    }

    @Test
    fun bannersViramCartoesComLink() {
        AppRobot.device(-23.56, -46.65)
        main = AppRobot.start()
        val cartoes = main.findViewById<ViewGroup>(R.id.linearLayoutCards)
        assertTrue(AppRobot.settle { cartoes.childCount == 3 })
        // The first card's inner ImageView must already hold its banner image.
        assertNotNull(((cartoes.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView).drawable)
        cartoes.getChildAt(1).performClick()
        // The card's click must have started a VIEW intent, read back from the shadow activity.
        val aberto = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, aberto.action)
        assertTrue(aberto.dataString, aberto.dataString!!.endsWith("/banner/consulta"))
    }

    @Test
    fun devedoresProximosETocarAbreDetalhe() {
        AppRobot.device(-23.56, -46.65)
        main = AppRobot.start()
        val l = lista(R.id.devedoresRecyclerView)
        assertEquals("Maiores devedores próximos a você", titulo())
        // The nearby list holds exactly HOME_DEVEDORES_SIZE items, with OÁSIS first.
        assertEquals(config.HOME_DEVEDORES_SIZE, l.adapter!!.itemCount)
        assertEquals("OÁSIS RESTAURANTE LTDA", nomes(R.id.devedoresRecyclerView)[0])
        l.getChildAt(0).performClick()
        AppRobot.settle { main.findViewById<View>(R.id.textNome) != null }
        assertEquals("OÁSIS RESTAURANTE LTDA", main.findViewById<TextView>(R.id.textNome).text.toString())
    }

    @Test
    fun permissaoNegadaAposJustificativaAindaListaDevedores() {
        AppRobot.device(-23.56, -46.65, grant = false)
        // Requiring the rationale makes the app show its own explanation dialog before the system
        // permission request.
        shadowOf(AppRobot.app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        main = AppRobot.start()
        AppRobot.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val d = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.msg_permissao_fine_location), d.findViewById<TextView>(R.id.messageTextView).text.toString())
        d.findViewById<View>(R.id.positiveButton).performClick()
        AppRobot.settle(2000) { shadowOf(main).lastRequestedPermission != null }
        val pedido = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), pedido.requestedPermissions.toList())
        // The denial is delivered by hand; the list then loads without location and the title
        // loses its "próximos a você" ending.
        main.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(config.HOME_DEVEDORES_SIZE, lista(R.id.devedoresRecyclerView).adapter!!.itemCount)
        assertEquals("Maiores devedores", titulo())
    }

    @Test
    fun buscaRapidaEBuscasRecentes() {
        // Five older searches, A to E, are saved before start so the history already exists.
        val antigas = arrayListOf("A", "B", "C", "D", "E").map { Filtro(nome = it) }
        PreferencesUtil.savePrefOrderedList(config.PREF_RECENT_SEARCHES, ArrayList(antigas), Filtro::class.java)
        AppRobot.device(-23.56, -46.65)
        main = AppRobot.start()
        lista(R.id.devedoresRecyclerView)

        // A blank query does nothing: no results list appears.
        buscar("   ")
        AppRobot.settle(500)
        assertNull(main.findViewById<View>(R.id.resultadoDevedoresRecyclerView))

        buscar("jangada")
        assertEquals(listOf("JANGADA FRIGORÍFICO LTDA"), nomes(R.id.resultadoDevedoresRecyclerView))
        var r = recentes()
        // The near-me entry stays on top; the typed jangada is stored as JANGADA at the head of
        // the history and E drops off, leaving five searches below that entry.
        assertEquals(listOf(main.getString(R.string.home_search_near), "JANGADA", "A", "B", "C", "D"),
            (0 until r.adapter.count).map { (r.adapter.getItem(it) as Map<*, *>)["title"] })

        // Position 1 is the JANGADA entry; repeating it gives the same single result.
        r.performItemClick(null, 1, 0)
        assertEquals(listOf("JANGADA FRIGORÍFICO LTDA"), nomes(R.id.resultadoDevedoresRecyclerView))

        // Position 0 is the near-me search, whose results start with BEIRA-MAR.
        recentes().performItemClick(null, 0, 0)
        AppRobot.settle { main.findViewById<View>(R.id.resultadoDevedoresRecyclerView) != null }
        assertEquals("BEIRA-MAR RESTAURANTE LTDA", nomes(R.id.resultadoDevedoresRecyclerView)[0])

        recentes()
        // A search by number finds JANGADA and is stored in the history as the number itself, at
        // position 1.
        buscar("26018159000127")
        assertEquals(listOf("JANGADA FRIGORÍFICO LTDA"), nomes(R.id.resultadoDevedoresRecyclerView))
        r = recentes()
        assertEquals("26018159000127", (r.adapter.getItem(1) as Map<*, *>)["title"])

        // "próximos a mim" sem posição conhecida: a mensagem ao usuário
        shadowOf(AppRobot.app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null)
        // With no last known GPS location, near-me cannot run and the error_get_localizacao dialog
        // appears instead.
        recentes().performItemClick(null, 0, 0)
        assertTrue(AppRobot.settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertEquals(main.getString(R.string.error_get_localizacao),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageTextView).text.toString())
    }
}
