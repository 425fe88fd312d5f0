/*
 * Checks how MainActivity opens a results screen from its launch Intent: a Filtro under filtroKey,
 * or a shared link wrapped as initIntent. Before each test, location is granted and the device
 * sits at a fixed position. resultados starts the activity and waits until every given name is on
 * screen, so it fails if any name never appears.
 */
package br.gov.tordetra.pgfn.devedores.ui.activity

import android.content.Intent
import android.net.Uri
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** Como no aparelho do usuário: localização permitida e conhecida. */
    @Before
    fun aparelho() = AppRobot.device(-23.56, -46.65)

    /**
     * The selected bottom-navigation item tells which tab hosts the results.
     */
    private fun aba(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId

    private fun resultados(intent: Intent, vararg nomes: String): MainActivity {
        val main = AppRobot.start(intent)
        assertTrue(AppRobot.settle { AppRobot.texts(main).containsAll(nomes.toList()) })
        return main
    }

    @Test
    fun filtroNaIntentAbreResultados() {
        // sem id: pela aba Pesquisa; só os devedores do filtro
        val m = resultados(Intent().putExtra("filtroKey", Filtro(nome = "FONSECA")), "LUCAS CARDOSO FONSECA", "FÁBIO ESTEVES FONSECA")
        assertEquals(R.id.nav_pesquisa, aba(m))
        assertFalse(AppRobot.texts(m).contains("JANGADA FRIGORÍFICO LTDA"))
        // com id: pela aba Início
        assertEquals(R.id.nav_home, aba(resultados(Intent().putExtra("filtroKey", Filtro(id = "1001")), "JANGADA FRIGORÍFICO LTDA")))
    }

    /**
     * The VIEW intent carrying the URL is nested inside a MAIN intent under initIntent, the form
     * in which these tests hand a link to the activity.
     */
    private fun link(url: String) = Intent(Intent.ACTION_MAIN).putExtra("initIntent", Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    @Test
    fun linkCompartilhadoAbreResultadosComSeuFiltro() {
        // o link real pode vir dentro do parâmetro "link", com todos os seus parâmetros
        val m = resultados(link("http://127.0.0.1/?link=" + Uri.encode("http://127.0.0.1/link?nm=FONSECA&sort=nome&order=DESC")),
            "FÁBIO ESTEVES FONSECA", "LUCAS CARDOSO FONSECA")
        // order=DESC from the nested link puts LUCAS before FÁBIO on screen.
        val t = AppRobot.texts(m)
        assertTrue(t.indexOf("LUCAS CARDOSO FONSECA") < t.indexOf("FÁBIO ESTEVES FONSECA"))
        assertFalse(t.contains("JANGADA FRIGORÍFICO LTDA"))

        // link sem campos de filtro: nada se abre
        val vazio = AppRobot.start(link("http://127.0.0.1/link?sort=nome"))
        // There is nothing to wait for, so a fixed wait is used; after it the home tab must still
        // be selected and no results title shown.
        AppRobot.settle(1500)
        assertEquals(R.id.nav_home, aba(vazio))
        assertFalse(AppRobot.texts(vazio).contains(vazio.getString(R.string.title_resultado)))
    }
}
