/*
 * Types characters one at a time into a real edit text that has a mask watcher attached, then
 * checks the formatted and unmasked text.
 */
package br.gov.tordetra.pgfn.devedores.util

import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MaskTest {
    private fun campo(mascara: (AppCompatEditText) -> TextWatcher, digitado: String) =
        AppCompatEditText(RuntimeEnvironment.getApplication()).apply {
            addTextChangedListener(mascara(this))
            // Appending one char at a time fires the watcher after each one, as typing would.
            digitado.forEach { text!!.append(it) }
        }

    @Test
    fun cpfCnpjFormatadoAoDigitar() {
        val cpfCnpj = { e: AppCompatEditText -> Mask.maskCpfCnpj(e) }
        // Separators appear as digits are typed, so five digits already show the trailing dot.
        assertEquals("12.345.", campo(cpfCnpj, "12345").text.toString())
        assertEquals("123.456.789-09", campo(cpfCnpj, "12345678909").text.toString())
        val cnpj = campo(cpfCnpj, "26018159000127").text.toString()
        // Fourteen digits switch to the CNPJ layout, and unmaskField strips the text back to
        // digits.
        assertEquals("26.018.159/0001-27", cnpj)
        assertEquals("26018159000127", Mask.unmaskField(cnpj))
    }

    @Test
    fun valorEmCentavosAoDigitarEApagar() {
        val e = campo({ Mask.maskValor(it) }, "123456")
        // Digits fill from the right as cents: typing 123456 shows 1.234,56, which unmasks to
        // 1234.56.
        assertEquals("1.234,56", e.text.toString().trim())
        assertEquals("1234.56", Mask.unmaskFieldValue(e.text.toString()))
        e.text!!.delete(e.length() - 1, e.length())
        // Deleting the last character reformats the remaining digits 12345 as 123,45.
        assertEquals("123,45", e.text.toString().trim())
        // A zero value and null both unmask to null.
        assertNull(Mask.unmaskFieldValue(Mask.formatarValor("0")))
        assertNull(Mask.unmaskFieldValue(null))
    }
}
