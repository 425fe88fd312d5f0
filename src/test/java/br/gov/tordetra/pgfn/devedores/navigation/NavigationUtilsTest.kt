/*
 * Sends the pending intent for a name-only filter and starts MainActivity from the intent it
 * fires. The test expects the search results from the stub server and the search tab selected.
 */
package br.gov.tordetra.pgfn.devedores.navigation

import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationUtilsTest {
    @Test
    fun pendingIntentAbreResultadosDoFiltro() {
        // Reading server starts the lazy stub server before any request is made.
        AppRobot.server
        NavigationUtils.getPendingIntent(AppRobot.app, Filtro(nome = "FONSECA"))!!.send()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(AppRobot.app).nextStartedActivity).setup().get()
        assertTrue(AppRobot.settle { AppRobot.texts(main).containsAll(listOf("LUCAS CARDOSO FONSECA", "FÁBIO ESTEVES FONSECA")) })
        // Checked once settle has seen the expected names, so the list is already loaded.
        assertFalse(AppRobot.texts(main).contains("JANGADA FRIGORÍFICO LTDA"))
        assertEquals(R.id.nav_pesquisa, main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId)
    }
}
