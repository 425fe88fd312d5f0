/*
 * Once camera permission is granted through PermissionHandlerFragment, decodes one barcode, looks
 * its text up with Repository.getNIfromQRCode and opens the detail screen with the first devedor
 * found and a QR_CODE Filtro. A refused permission shows a message and navigates up. An empty or
 * failed lookup shows a message and scans again. onResume and onPause resume and pause the camera
 * view around this.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.components.PermissionHandlerFragment
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.repository.Repository
import br.gov.tordetra.pgfn.devedores.repository.helpers.Result
import br.gov.tordetra.pgfn.devedores.repository.helpers.awaitResult
import br.gov.tordetra.pgfn.devedores.ui.fragment.BaseFragment

import com.journeyapps.barcodescanner.DecoratedBarcodeView

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

/**
 * Lê o QR Code com a câmera e abre o detalhe do devedor do NI lido.
 */
@ExperimentalCoroutinesApi
class ScanFragment : BaseFragment() {

    override val TAG = "ScanFragment"

    /**
     * Set in onViewCreated, which precedes the onResume and onPause calls that use it.
     */
    private lateinit var barcodeScanner: DecoratedBarcodeView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_scan, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        barcodeScanner = view.findViewById(R.id.barcodeScanner)
        launch {
            if (PermissionHandlerFragment.getPermission(requireContext(), requireActivity().supportFragmentManager, config.PERMISSAO_CAMERA)) {
                // Resumed here too, since onResume skipped it while permission was still missing.
                barcodeScanner.resume()
                scan()
            } else {
                scopedActivity?.showDialogSus(getString(R.string.msg_permissao_qrcode_manualmente))
                findNavController().navigateUp()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (config.hasPermission(requireContext(), config.PERMISSAO_CAMERA.permission)) barcodeScanner.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeScanner.pause()
    }

    private fun scan() {
        // decodeSingle reports just one barcode, so each failed lookup re-arms scanning by calling
        // scan again.
        barcodeScanner.decodeSingle { barcode ->
            launch {
                val result = Repository.getNIfromQRCode(barcode.text).awaitResult()
                // An Ok with an empty list and any non-Ok result both leave devedor null and take
                // the else branch.
                val devedor = (result as? Result.Ok)?.value?.devedores?.firstOrNull()
                if (devedor != null) {
                    val filtro = Filtro(cpfCnpj = barcode.text, origemFiltro = Filtro.Origem.QR_CODE)
                    findNavController().navigate(ScanFragmentDirections.actionScanToDetalhe().actionId,
                            bundleOf("devedorKey" to devedor, "filtroKey" to filtro))
                } else {
                    // An Ok without devedores gets the no-result message and anything else the
                    // general error; scanning restarts only after the dialog returns.
                    scopedActivity?.showDialogSus(getString(if (result is Result.Ok) R.string.msg_resultado_consulta_ni else R.string.error_geral))
                    scan()
                }
            }
        }
    }
}
