/*
 * Helpers for sharing: a view rendered over white into a quality-90 JPEG in the cache image
 * folder, and the dynamic link for a filter, fetched through fetchFirebaseLink.
 */
package br.gov.tordetra.pgfn.devedores.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.DynamicLinkResponse
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.ui.fragment.resultados.fetchFirebaseLink

import java.io.File
import java.io.FileOutputStream

object ShareUtils {

    /**
     * Draws the view into a JPEG in the config.CACHE_IMAGE_PATH cache folder; null when it can't be written.
     */
    fun getBitmapFileFromView(view: View): File? = try {
        // A view not laid out yet has zero size, so createBitmap throws and the catch returns
        // null.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        val dir = File(view.context.cacheDir, config.CACHE_IMAGE_PATH).apply { mkdirs() }
        // The file name is fixed, so each call overwrites the previous image.
        File(dir, "compartilhar.jpg").also { file ->
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
    } catch (e: Exception) {
        null
    }

    suspend fun loadDynamicLink(filtro: Filtro): DynamicLinkResponse? = fetchFirebaseLink(filtro)
}
