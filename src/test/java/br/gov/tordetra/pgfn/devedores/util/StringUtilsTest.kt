/*
 * Checks accent stripping, upper-casing and digit removal, the city-name input filter, and the CPF
 * mask.
 */
package br.gov.tordetra.pgfn.devedores.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {
    @Test
    fun normalizaEFiltraMunicipio() {
        assertEquals("SAO PAULO", StringUtils.normalize("São  Paulo"))
        // The digit is dropped but the spaces around it stay, so two spaces remain.
        assertEquals("A  B", StringUtils.normalize("A 1 B"))
        assertEquals('C', StringUtils.normalize('ç'))
        // A digit char maps to null.
        assertNull(StringUtils.normalize('1'))

        val filtro = StringUtils.getInputFilterMunicipio()
        // The filter drops the hyphen and the digit, so itaú-1 becomes ITAU.
        assertEquals("ITAU", filtro.filter("itaú-1", 0, 6, null, 0, 0).toString())
        val s = SpannableString("jaú").apply { setSpan(UnderlineSpan(), 0, 3, 0) }
        val r = filtro.filter(s, 0, 3, null, 0, 0) as Spanned
        assertEquals("JAU", r.toString())
        // A spanned source keeps its span after filtering.
        assertEquals(1, r.getSpans(0, r.length, UnderlineSpan::class.java).size)

        // Only the middle six digits stay visible.
        assertEquals("xxx.456.789-xx", StringUtils.formatCpf("123.456.789-01"))
    }
}
