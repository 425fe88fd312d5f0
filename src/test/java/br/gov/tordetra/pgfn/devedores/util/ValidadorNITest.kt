/*
 * Table-driven checks of CPF and CNPJ check-digit validation, and of the quick-search rule that
 * tells a tax number from a name.
 */
package br.gov.tordetra.pgfn.devedores.util

import org.junit.Assert.assertEquals
import org.junit.Test

class ValidadorNITest {
    @Test
    fun cpfPorDigitosVerificadores() {
        // Punctuated forms pass. A wrong check digit, a missing digit, a letter or spaces fail.
        val casos = mapOf(
            "11144477735" to true, "111.444.777-35" to true, "12345678909" to true, "39053344705" to true,
            "11144477736" to false, "11144477725" to false, "1114447773" to false, "1114447773A" to false, "111 444 777 35" to false,
        )
        assertEquals(casos, casos.mapValues { CPFUtil.myValidateCPF(it.key) })
    }

    @Test
    fun cnpjPorDigitosVerificadores() {
        // Punctuated forms pass. A change in either check digit, or one digit short, fails.
        val casos = mapOf(
            "26018159000127" to true, "26.018.159/0001-27" to true, "11222333000181" to true, "11000000000108" to true,
            "26018159000128" to false, "26018159000117" to false, "2601815900012" to false,
        )
        assertEquals(casos, casos.mapValues { CNPJUtil.myValidateCNPJ(it.key) })
    }

    /** Decide se o texto da busca rápida é um CPF/CNPJ (ou raiz de CNPJ) ou um nome. */
    @Test
    fun niOuNome() {
        // An eight-digit CNPJ root counts as a number. Names, a CPF or CNPJ with a bad check
        // digit, and empty text do not.
        val casos = mapOf(
            "11144477735" to true, "26018159000127" to true, "26018159" to true,
            "11144477736" to false, "26018159000128" to false, "JANGADA" to false, "FRIGORIF" to false, "JANGADA FRIGOR" to false, "ANA" to false, "" to false,
        )
        assertEquals(casos, casos.mapValues { ValidadorNI.isValid(it.key) })
        // null is treated as valid.
        assertEquals(true, ValidadorNI.isValid(null))
    }
}
