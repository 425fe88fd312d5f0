/*
 * Drives the map tab end to end and checks MapFragment's helpers directly. abreMapa places the
 * device, turns the GPS provider on or off, clears the saved msg-mapa preference so the map's info
 * dialog shows again, selects the map tab, waits for a dialog and then reports the position.
 * esperaMarcadores waits out the map's pause and the server reply until enough markers exist. The
 * tests cover markers around the device, a grouped marker that opens ResultadosMapFragment and
 * returns to the same camera, the default place used without GPS or permission, and the zoom,
 * radius and viewport arithmetic reached through reflection.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.ui.fragment.resultados.ResultadosMapFragment
import br.gov.tordetra.pgfn.devedores.util.PreferencesUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {
    private val lm get() = AppRobot.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Collects fragments recursively through each child manager, since MapFragment may sit nested
     * inside another fragment.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    /**
     * first() throws while no MapFragment exists, so callers wait for one before calling mapa.
     */
    private fun mapa(main: MainActivity) = all(main.supportFragmentManager).filterIsInstance<MapFragment>().first()
    /**
     * Only a dialog still showing counts; a dismissed latest dialog gives null.
     */
    private fun dialogo(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    private fun texto(d: Dialog) = d.findViewById<TextView>(R.id.messageTextView).text.toString()

    /** A câmera parou: o usuário espera a pausa de 1,5 s do mapa e a resposta do servidor. */
    private fun esperaMarcadores(main: MainActivity, n: Int = 2): GoogleMap {
        AppRobot.settle(2000)
        // Moves the main looper forward 1.5 s so that whatever the map schedules after the camera
        // stops gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // Waits up to 8 s for at least n markers; the default 2 is the device marker plus one
        // region.
        AppRobot.settle(8000) { mapa(main).mMap.standInMarkers().size >= n }
        return mapa(main).mMap
    }

    /** O aparelho em (lat, lng), a aba do mapa tocada e o aparelho informando a posição. */
    private fun abreMapa(lat: Double, lng: Double, gps: Boolean = true): MainActivity {
        AppRobot.device(lat, lng)
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        // commit writes synchronously, so the preference is gone before the activity starts and
        // reads it.
        config.prefs.edit().remove("msg-mapa").commit()
        val main = AppRobot.start()
        main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.nav_mapa
        AppRobot.settle(2000) { dialogo() != null }
        // The fix is delivered only after the dialog is up and only when GPS is on; with gps false
        // no position ever arrives.
        if (gps) shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
        return main
    }

    @Test
    fun abaMapaMostraMarcadoresDaPosicao() {
        val main = abreMapa(-23.5614, -46.6559)
        val d = dialogo()!!
        assertEquals(main.getString(R.string.msg_permissao_info_mapa), texto(d))
        d.findViewById<TextView>(R.id.positiveButton).performClick()
        val m = esperaMarcadores(main)
        assertEquals(LatLng(-23.5614, -46.6559), m.cameraPosition.target)
        // 13.3 is the starting zoom; at this latitude it gives a viewport of about 5.12 km and a
        // radius of about 1.7 km, the distance named in the marker comment below.
        assertEquals(13.3f, m.cameraPosition.zoom)
        // o marcador do aparelho e o da região com o único devedor a menos de 1,7 km
        assertEquals(listOf(null, "60688310000172"), m.standInMarkers().map { it.title })
        // The marker with a null title is the device's own, placed exactly on its position.
        assertEquals(LatLng(-23.5614, -46.6559), m.standInMarkers()[0].position)
        // tocar o marcador do aparelho não faz nada
        m.standInMarkerClickListener().onMarkerClick(m.standInMarkers()[0])
        AppRobot.settle(1000)
        assertTrue(all(main.supportFragmentManager).none { it is ResultadosMapFragment })
        assertEquals(listOf(null, "60688310000172"), m.standInMarkers().map { it.title })
        assertEquals(LatLng(-23.5614, -46.6559), m.cameraPosition.target)
        // After the dialog, msg-mapa holds display; abreMapa removes it so every test sees the
        // dialog again.
        assertEquals("display", PreferencesUtil.loadPref("msg-mapa"))
    }

    @Test
    fun marcadorAbreResultadosEVoltaNaMesmaCamera() {
        val main = abreMapa(-23.5614, -46.6559)
        dialogo()!!.findViewById<TextView>(R.id.positiveButton).performClick()
        // Zooming out to 10 around another point brings more regions into view, so the next wait
        // asks for three markers.
        esperaMarcadores(main).moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(-23.55, -46.63), 10f))
        val m = esperaMarcadores(main, 3)
        // The title with the most comma-separated NIs belongs to a grouped marker; clicking it
        // must list exactly those debtors.
        val marcador = m.standInMarkers().filter { it.title != null }.maxByOrNull { it.title.split(",").size }!!
        val nis = marcador.title.split(", ")
        assertTrue(nis.size > 1)
        m.standInMarkerClickListener().onMarkerClick(marcador)
        val res = { all(main.supportFragmentManager).filterIsInstance<ResultadosMapFragment>().firstOrNull() }
        // mDevedores can hold entries that are not Devedor, so the wait looks for at least one
        // Devedor.
        AppRobot.settle(8000) { res()?.mDevedores?.any { it is Devedor } == true }
        val devedores = res()!!.mDevedores.filterIsInstance<Devedor>()
        assertEquals(nis.sorted(), devedores.map { it.ni!! }.sorted())
        AppRobot.settle(1000)
        assertTrue(AppRobot.texts(main).contains(devedores[0].nome))

        // Going back rebuilds the map view; the camera must keep zoom 10 and stay within 0.01
        // degrees of the moved target.
        main.onBackPressedDispatcher.onBackPressed()
        AppRobot.settle(2000) { all(main.supportFragmentManager).filterIsInstance<MapFragment>().any { it.view != null } }
        val volta = mapa(main).mMap.cameraPosition
        assertEquals(10f, volta.zoom)
        assertEquals(-23.55, volta.target.latitude, 0.01)
        assertEquals(-46.63, volta.target.longitude, 0.01)
    }

    @Test
    fun semGpsOuSemPermissaoAbreNoLugarPadrao() {
        val main = abreMapa(-23.5614, -46.6559, gps = false)
        dialogo()!!.findViewById<TextView>(R.id.positiveButton).performClick()
        val m = esperaMarcadores(main, 1)
        // With GPS off, the camera opens on a fixed default target at zoom 4.5, and the wait needs
        // only one marker.
        assertEquals(LatLng(-15.784935, -47.910518), m.cameraPosition.target)
        assertEquals(4.5f, m.cameraPosition.zoom)
        // With GPS off, tapping sorveteMaps must bring up the error_get_localizacao dialog.
        main.findViewById<android.view.View>(R.id.sorveteMaps).performClick()
        AppRobot.settle(2000) { dialogo() != null }
        assertEquals(main.getString(R.string.error_get_localizacao), texto(dialogo()!!))

        // A second activity with the permission withheld: the request is answered as denied by
        // hand, and the camera must land on the same default target and zoom.
        AppRobot.device(-23.5614, -46.6559, grant = false)
        shadowOf(AppRobot.app).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val outra = AppRobot.start()
        outra.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.nav_mapa
        AppRobot.settle(2000) { all(outra.supportFragmentManager).filterIsInstance<MapFragment>().any { it.view != null } }
        val pedido = shadowOf(outra).lastRequestedPermission
        outra.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        AppRobot.settle(2000)
        val p = mapa(outra).mMap.cameraPosition
        assertEquals(LatLng(-15.784935, -47.910518), p.target)
        assertEquals(4.5f, p.zoom)
    }

    @Test
    fun zoomRaioEViewport() {
        val f = MapFragment()
        // chama takes the first declared method with the given name, whatever its parameters,
        // makes it accessible and invokes it on f.
        fun <T> chama(nome: String, vararg a: Any?): T =
            MapFragment::class.java.declaredMethods.first { it.name == nome }.apply { isAccessible = true }.invoke(f, *a) as T
        // Circle is built through a declared constructor taking one Double, which is the radius in
        // the cases below.
        fun circulo(r: Double) = Circle::class.java.getDeclaredConstructor(Double::class.java).apply { isAccessible = true }.newInstance(r)
        assertEquals(0.3f, chama<Float>("getZoomLevel", null), 0f)
        // Radius maps to zoom in steps: 500 gives 17.3, 2000 gives 15.3 and 3000 gives 14.3, while
        // a null circle gives 0.3.
        assertEquals(15.3f, chama<Float>("getZoomLevel", circulo(2000.0)), 1e-6f)
        assertEquals(14.3f, chama<Float>("getZoomLevel", circulo(3000.0)), 1e-6f)
        assertEquals(17.3f, chama<Float>("getZoomLevel", circulo(500.0)), 1e-6f)

        // A bare GoogleMap is made through its no-argument constructor so that moveCamera and
        // getViewportKM can run without a rendered map.
        f.mMap = GoogleMap::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        fun viewport(z: Float): Double {
            f.mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(-23.5614, -46.6559), z))
            return chama("getViewportKM")
        }
        // 360 px a 156543 m/px·cos(lat)/2^z
        assertEquals(5.12, viewport(13.3f), 0.03)
        // getRaio is a third of the current viewport, about 1.71 km at zoom 13.3.
        assertEquals(viewport(13.3f) / 3, chama<Double>("getRaio"), 1e-9)
        val v10 = viewport(10f)
        // getViewportKM comes back rounded to three decimals, so rounding it again to thousandths
        // leaves it unchanged.
        assertEquals(Math.round(v10 * 1000) / 1000.0, v10, 0.0)
        // Each zoom step halves the metres per pixel, so the viewport at zoom 11 is about half
        // that at zoom 10, within the tolerance left by rounding.
        assertEquals(v10 / 2, viewport(11f), 0.05)
    }
}
