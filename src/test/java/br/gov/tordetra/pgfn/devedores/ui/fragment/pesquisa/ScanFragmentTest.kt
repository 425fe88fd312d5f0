/*
 * Drives the search tab's QR scanner end to end under Robolectric. tocarScan opens the search form
 * and taps the scan button. ler then injects a decoded code straight into the scanner's result
 * handler, and each test checks where the app goes next. The camera permission is either granted
 * through the activity's permission callback or granted before the tap.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.ui.fragment.resultados.DetalheFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ScanFragmentTest {
    private lateinit var main: MainActivity

    /**
     * Must run before ler or frags, since it sets main. settle is asserted, so a form that never
     * wires the scan button fails here rather than at the click.
     */
    private fun tocarScan() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // o Spinner como no aparelho
        AppRobot.device(-22.9, -43.2) // localização já concedida: nenhum outro pedido pendente
        main = AppRobot.start()
        main.findViewById<BottomNavigationView>(R.id.bottomNavBar).selectedItemId = R.id.nav_pesquisa
        assertTrue(AppRobot.settle { main.findViewById<View>(R.id.scanBtn)?.hasOnClickListeners() == true }) // formulário montado
        main.findViewById<View>(R.id.scanBtn).performClick()
        AppRobot.settle(300)
    }

    /** A câmera leu [codigo]: o resultado chega ao BarcodeView como o DecoderThread o entrega. */
    private fun ler(codigo: String) {
        val bv = main.findViewById<DecoratedBarcodeView>(R.id.barcodeScanner).barcodeView
        // Reads the private resultHandler field by reflection, so a rename inside the scanner
        // library breaks this helper. Posting zxing_decode_succeeded to that handler delivers the
        // same kind of message the decoder thread sends.
        val h = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(bv) as Handler
        Message.obtain(h, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
            BarcodeResult(Result(codigo, null, null, BarcodeFormat.QR_CODE), null)).sendToTarget()
    }

    /**
     * Depth-first list of every fragment, each parent before its own children, so fragments nested
     * inside the nav host are found too.
     */
    private fun frags(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + frags(it.childFragmentManager) }

    @Test
    fun permissaoConcedidaEQrCodeDeDevedorAbremODetalhe() {
        tocarScan()
        // The scan tap must have asked for the camera permission and nothing else. Its request
        // code is replayed to the activity below.
        val pedido = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), pedido.requestedPermissions.toList())
        shadowOf(AppRobot.app).grantPermissions(Manifest.permission.CAMERA)
        // Granting on the application shadow alone does not notify the app, so the grant result is
        // delivered to the activity by hand.
        main.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        AppRobot.settle(300)
        ler("26018159000127")
        assertTrue(AppRobot.settle { AppRobot.texts(main).contains("JANGADA FRIGORÍFICO LTDA") })
        // single() also fails if no detail screen is open, or if more than one is.
        val filtro = frags(main.supportFragmentManager).filterIsInstance<DetalheFragment>().single()
            .requireArguments().getParcelable<Filtro>("filtroKey")!!
        // The detail screen's Filtro records that the search came from a QR code and carries the
        // scanned text unchanged as cpfCnpj.
        assertEquals(Filtro.Origem.QR_CODE to "26018159000127", filtro.origemFiltro to filtro.cpfCnpj)
    }

    @Test
    fun codigoSemDevedorMostraAvisoELeDeNovo() {
        // Granted before the tap, so no permission result needs to be replayed in this test.
        shadowOf(AppRobot.app).grantPermissions(Manifest.permission.CAMERA)
        tocarScan()
        ler("12345678900")
        // A code without a debtor shows a dialog instead of the detail screen. Closing it with the
        // positive button lets the next ler be handled.
        assertTrue(AppRobot.settle { ShadowDialog.getLatestDialog()?.isShowing == true })
        val d: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(main.getString(R.string.msg_resultado_consulta_ni), d.findViewById<TextView>(R.id.messageTextView).text.toString())
        d.findViewById<View>(R.id.positiveButton).performClick()
        AppRobot.settle(300)

        // lê outro código: CNPJ válido sem dívida → detalhe de não devedor
        ler("11222333000181")
        // The non-debtor detail shows the scanned CNPJ in its punctuated form.
        assertTrue(AppRobot.settle { AppRobot.texts(main).contains("11.222.333/0001-81") })
        assertTrue(AppRobot.texts(main).contains(main.getString(R.string.msg_resultado_consulta_ni)))
    }
}
