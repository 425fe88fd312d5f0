package br.gov.tordetra.pgfn.devedores.util

import android.util.Log
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

object Utils {

    private var TAG = "Utils"

    /**
     * Calls block up to n times and rethrows the last failure. Any Throwable is caught. With n <=
     * 0 the block never runs and the `!!` throws NullPointerException.
     */
    fun <T> retry(n: Int, block: () -> T): T {
        var lastException: Throwable? = null
        for (i in 1..n) {
            try {
                return block()
            } catch (e: Throwable) {
                Log.e(TAG,"Failed attempt $i / $n", e)
                lastException = e
            }
        }
        throw lastException!!
    }
    /**
     * Calcula a distância em metros entre dois pontos com base em suas coordenadas
     * @param lat1 Latitude do ponto 1
     * @param lon1 Longitude do ponto 1
     * @param lat2 Latitude do ponto 2
     * @param lon2 Longitude do ponto 2
     * @return Distância em metros entre o ponto 1 e 2.
     */
    fun meterDistanceBetweenPoints(
        lat1: Float, lon1: Float, lat2: Float,
        lon2: Float
    ): Double {
        // Degrees to radians via the spherical law of cosines. One degree of latitude at the same
        // longitude gives 6366000 × 0.017453 ≈ 111100 m.
        val pk = (180f / Math.PI).toFloat()
        val a1 = (lat1 / pk).toDouble()
        val a2 = (lon1 / pk).toDouble()
        val b1 = (lat2 / pk).toDouble()
        val b2 = (lon2 / pk).toDouble()
        val t1 = cos(a1) * cos(a2) * cos(b1) * cos(b2)
        val t2 = cos(a1) * sin(a2) * cos(b1) * sin(b2)
        val t3 = sin(a1) * sin(b1)
        val tt = acos(minOf(1.0, t1 + t2 + t3))
        return 6366000 * tt
    }
}
