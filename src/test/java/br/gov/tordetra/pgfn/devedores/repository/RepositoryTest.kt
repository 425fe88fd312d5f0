package br.gov.tordetra.pgfn.devedores.repository

import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's Repository against the stub server (its API key from the native stand-in). */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    @Test
    fun repositoryGetsTheServersData() = runBlocking {
        AppRobot.server
        val rj = Repository.getDevedoresActivity(Filtro(uf = "RJ", sort = "nome", order = "ASC")).await()
        assertEquals("15", rj.headers()["X-Total-Elements"])
        val nomes = rj.body()!!.devedores.map { it.nome!! }
        assertEquals(15, nomes.size)
        assertEquals(nomes.sortedBy { java.text.Normalizer.normalize(it, java.text.Normalizer.Form.NFD) }, nomes)
        assertTrue(rj.body()!!.devedores.all { it.endereco!!.endsWith("/RJ") })

        val qr = Repository.getNIfromQRCode("26018159000127").await().body()!!.devedores.single()
        assertEquals("JANGADA FRIGORÍFICO LTDA", qr.nome)
        assertTrue(qr.dividas!!.isNotEmpty())

        assertTrue(Repository.getMunicipiosActivity("DF").await().body()!!.any { it.nome == "BRASILIA" })
        assertEquals(5, Repository.getNaturezasActivity().await().body()!!.size)
    }
}
