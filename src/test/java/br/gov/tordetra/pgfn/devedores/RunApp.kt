package br.gov.tordetra.pgfn.devedores

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The app's start (`./run`): Robolectric as the device boots the launcher activity with the device location
 * from the setting `app.location`, lets it settle, and writes the screen's texts and a PNG (`app.screen`; drawn with
 * Robolectric's native graphics where `./run` turns them on).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class RunApp {
    @Test
    fun run() {
        val (lat, lng) = System.getProperty("app.location", "-23.5614,-46.6559").split(",").map { it.toDouble() }
        AppRobot.device(lat, lng)
        val main = AppRobot.start()
        AppRobot.settle(System.getProperty("app.settle", "8000").toLong())
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("app.screen", "target/screen.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(png.path.removeSuffix(".png") + ".txt").writeText(AppRobot.texts(main).joinToString("\n") + "\n")
    }
}
