package br.gov.tordetra.pgfn.devedores

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.test.platform.app.InstrumentationRegistry
import br.gov.tordetra.pgfn.devedores.repository.helpers.RetrofitInitializer
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.ui.activity.SplashScreenActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** Test host: the stub server (the port the build's base-URL setting names), the device's part, the app's start. */
object AppRobot {
    val server: StubServer by lazy { StubServer.start(System.getProperty("devedores.apiBase")!!.substringAfterLast(':').toInt()) }

    val app: android.app.Application get() = RuntimeEnvironment.getApplication()

    /** What would crash the app on a device: an exception no code catches on the main thread. */
    private val crashes = mutableListOf<Throwable>()

    /** The device: location permission granted and a last known GPS location. */
    fun device(lat: Double, lng: Double, grant: Boolean = true) {
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
    }

    /** The server refuses the app's requests (a wrong API key) while [block] runs. */
    inline fun <T> recusado(block: () -> T): T {
        RetrofitInitializer.apiKey = "chave-errada"
        try {
            return block()
        } finally {
            RetrofitInitializer.apiKey = null
        }
    }

    /** Launcher intent → SplashScreenActivity → the MainActivity it starts. */
    fun start(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        server
        crashes.clear()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // FileProvider keeps each authority's roots in a static cache, but each test has its own data dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup().get()
        var next: Intent? = null
        settle { next = shadowOf(splash).nextStartedActivity; next != null }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /** Runs the main looper until [done] holds (background calls post back to it), at most [ms]. */
    fun settle(ms: Long = 10000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            crashes.removeFirstOrNull()?.let { throw AssertionError("app crashed", it) }
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Waits for a dialog other than [previous] to show, and returns it. */
    fun nextDialog(previous: Dialog?): Dialog {
        settle { ShadowDialog.getLatestDialog().let { it != null && it !== previous && it.isShowing } }
        return ShadowDialog.getLatestDialog()
    }

    /** The texts the user sees, in screen order. */
    fun texts(root: View): List<String> {
        if (!root.isShown) return emptyList()
        if (root is TextView) return listOf(root.text.toString()).filter { it.isNotBlank() }
        if (root !is ViewGroup) return emptyList()
        return (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)
}
