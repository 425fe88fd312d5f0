/*
 * Runs the Repository's real calls under Robolectric and checks what the server returns: the RJ
 * debtor list with its total-count header and accent-insensitive name order, a lookup by QR-code
 * number, municipalities and natures. A handler on OkHttp's logger collects every message logged
 * during these calls, so the last assertion can check that neither the API key nor debtor data
 * reached the log.
 */
package br.gov.tordetra.pgfn.devedores.repository

import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.repository.helpers.RetrofitInitializer
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

/** The app's Repository against the stub server (its API key from the native stand-in). */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {

    @Test
    fun repositoryGetsTheServersData() = runBlocking {
        AppRobot.server
        val log = mutableListOf<String>() // o log do OkHttp fora do aparelho
        // Raising the OkHttpClient java.util.logging logger to INFO and adding this handler
        // appends each logged message to log.
        Logger.getLogger(OkHttpClient::class.java.name).apply { level = Level.INFO }.addHandler(object : Handler() {
            override fun publish(r: LogRecord) { log += r.message }
            override fun flush() {}
            override fun close() {}
        })
        val rj = Repository.getDevedoresActivity(Filtro(uf = "RJ", sort = "nome", order = "ASC")).await()
        assertEquals("15", rj.headers()["X-Total-Elements"])
        val nomes = rj.body()!!.devedores.map { it.nome!! }
        assertEquals(15, nomes.size)
        // NFD splits an accented letter into its base letter plus a combining mark, so Á sorts
        // next to A; the server's order for sort=nome, order=ASC must equal this
        // accent-insensitive order.
        assertEquals(nomes.sortedBy { java.text.Normalizer.normalize(it, java.text.Normalizer.Form.NFD) }, nomes)
        assertTrue(rj.body()!!.devedores.all { it.endereco!!.endsWith("/RJ") })

        // single() fails unless exactly one debtor comes back for the number.
        val qr = Repository.getNIfromQRCode("26018159000127").await().body()!!.devedores.single()
        assertEquals("JANGADA FRIGORÍFICO LTDA", qr.nome)
        assertTrue(qr.dividas!!.isNotEmpty())

        assertTrue(Repository.getMunicipiosActivity("DF").await().body()!!.any { it.nome == "BRASILIA" })
        assertEquals(5, Repository.getNaturezasActivity().await().body()!!.size)
        // build de release: nem a chave nem os dados vão para o log do aparelho
        assertTrue(log.none { RetrofitInitializer.apiKey!! in it || "JANGADA" in it })
    }
}
