/*
 * Checks PreferencesUtil round trips. A single string is stored in a form different from the raw
 * text, yet it reads back unchanged. A list of Filtro objects keeps its order and its null fields.
 */
package br.gov.tordetra.pgfn.devedores.util

import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesUtilTest {
    @Test
    fun chaveEmBase64() {
        // A missing key reads as an empty string, not null, and a removed key does the same.
        assertEquals("", PreferencesUtil.loadPref("token"))
        PreferencesUtil.savePrefKey("token", "ção-123")
        // The raw stored preference must differ from the plain value.
        assertNotEquals("ção-123", config.prefs.getString("token", null))
        assertEquals("ção-123", PreferencesUtil.loadPref("token"))
        PreferencesUtil.removePref("token")
        assertEquals("", PreferencesUtil.loadPref("token"))
    }

    @Test
    fun listaOrdenada() {
        val tipo = object : TypeToken<ArrayList<Filtro?>?>() {}.type
        assertEquals(emptyList<Filtro>(), PreferencesUtil.loadPrefOrderedList<Filtro>("lista", tipo))
        val filtros = arrayListOf(Filtro(nome = "B"), Filtro(cpfCnpj = "26018159000127"), Filtro(nome = "A", latitude = "-23.5"))
        // Each filter sets different fields, so the checks below prove both the order and that
        // unset fields come back null.
        PreferencesUtil.savePrefOrderedList("lista", filtros, Filtro::class.java)
        val lidos = PreferencesUtil.loadPrefOrderedList<Filtro>("lista", tipo)
        assertEquals(listOf("B", null, "A"), lidos.map { it.nome })
        assertEquals(listOf(null, "26018159000127", null), lidos.map { it.cpfCnpj })
        assertEquals("-23.5", lidos[2].latitude)
    }
}
