/*
 * Checks that a Filtro survives a trip through its query string, that missing sort, order and page
 * fall back to defaults, and when ValidadorFiltro counts a filter as empty.
 */
package br.gov.tordetra.pgfn.devedores.entity

import br.gov.tordetra.pgfn.devedores.util.ValidadorFiltro
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FiltroTest {
    /**
     * Only the query varies; host and path stay fixed.
     */
    private fun parse(q: String) = Filtro.parse(HttpUrl.parse("http://127.0.0.1/link?$q")!!)

    @Test
    fun queryStringVoltaAoMesmoFiltro() {
        val f = Filtro(cpfCnpj = "26018159000127", nome = "SILVA & FILHOS", uf = "RJ", municipioId = "3301",
            secaoId = "1", divisaoId = "10", grupoId = "101", classeId = "1011", subclasseId = "1011202",
            naturezaDividaId = mutableListOf("1", "3"), valorInicial = "1000.00", valorFinal = "2000.50",
            latitude = "-22.9", longitude = "-43.2", sort = "nome", order = "ASC", page = 2)
        val q = f.toQueryString()!!
        // Natureza ids go out as one ndi parameter each, in list order.
        assertEquals(listOf("ndi=1", "ndi=3"), q.split("&").filter { it.startsWith("ndi=") })
        assertEquals(f, parse(q))
        // A filter with only cpfCnpj still carries sort=valor, order=DESC and page=0.
        assertEquals("ni=123&sort=valor&order=DESC&page=0", Filtro(cpfCnpj = "123").toQueryString())
        // sem sort, order e page: os padrões de uma consulta
        assertEquals(Filtro(nome = "X", naturezaDividaId = mutableListOf()), parse("nm=X"))
        // The message holds the name raw, ampersand included.
        assertTrue(f.toMessage().contains("nome=SILVA & FILHOS, uf=RJ"))
    }

    @Test
    fun vazioSoSemNenhumCriterio() {
        assertTrue(ValidadorFiltro.isEmpty(Filtro()))
        assertFalse(ValidadorFiltro.onlyNaturezasChecked(Filtro()))
        // Empty lists and a latitude without longitude still count as empty.
        assertTrue(ValidadorFiltro.isEmpty(Filtro(niList = mutableListOf(), naturezaDividaId = mutableListOf(), latitude = "-22.9")))
        assertFalse(ValidadorFiltro.isEmpty(Filtro(naturezaDividaId = mutableListOf("1"))))
        assertFalse(ValidadorFiltro.isEmpty(Filtro(niList = mutableListOf("26018159000127"))))
        // A full coordinate pair is enough to make a filter non-empty.
        assertFalse(ValidadorFiltro.isEmpty(Filtro(latitude = "-22.9", longitude = "-43.2")))
    }
}
