/*
 * Checks the great-circle distance helper and retry.
 */
package br.gov.tordetra.pgfn.devedores.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    @Test
    fun distanciaEmMetros() {
        // One degree of latitude comes out near 111108 m, which equals 6366000 × π / 180, the same
        // radius the half-circle case below uses.
        assertEquals(111108.0, Utils.meterDistanceBetweenPoints(0f, 0f, 1f, 0f), 1.0)
        assertEquals(1018.0, Utils.meterDistanceBetweenPoints(-23.5614f, -46.6559f, -23.5614f, -46.6459f), 1.0)
        assertEquals(6366000 * Math.PI, Utils.meterDistanceBetweenPoints(0f, 0f, 0f, 180f), 1.0)
        // mesmo ponto: o arredondamento não pode levar o acos para fora de [-1, 1]
        assertEquals(0.0, Utils.meterDistanceBetweenPoints(-15.784935f, -47.910518f, -15.784935f, -47.910518f), 1.0)
    }

    @Test
    fun retryRepeteAteDarCertoOuRelancaAUltimaFalha() {
        var n = 0
        // The block fails on calls 1 and 2 and returns on the third.
        assertEquals("ok", Utils.retry(3) { if (++n < 3) throw IllegalStateException("$n") else "ok" })
        assertEquals(3, n)

        n = 0
        val ultima = RuntimeException("2")
        // The last failure is rethrown as the same object, even though the first failure was an
        // Error.
        val e = runCatching { Utils.retry(2) { n++; throw if (n == 2) ultima else Error("1") } }.exceptionOrNull()
        assertSame(ultima, e)
        assertEquals(2, n)
    }
}
