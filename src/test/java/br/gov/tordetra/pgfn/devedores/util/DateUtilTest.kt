/*
 * Checks the conversion from a GMT timestamp to Brasília time and the format of the current date.
 */
package br.gov.tordetra.pgfn.devedores.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.ParseException

class DateUtilTest {
    @Test
    fun gmtParaHorarioDeBrasilia() {
        // 15:04:05 GMT becomes 12:04: three hours earlier, day first, seconds dropped.
        assertEquals("02/01/2023 12:04", DateUtil.gmtToBsa("Mon, 02 Jan 2023 15:04:05 GMT"))
        // horário de verão de 2017: UTC-2
        assertEquals("15/01/2017 10:00", DateUtil.gmtToBsa("Sun, 15 Jan 2017 12:00:00 GMT"))
        // null passes through as null. Text not in the GMT format throws ParseException.
        assertNull(DateUtil.gmtToBsa(null))
        assertTrue(runCatching { DateUtil.gmtToBsa("2023-01-02") }.exceptionOrNull() is ParseException)
        assertTrue(DateUtil.currentDateFormatter.matches(Regex("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d")))
    }
}
