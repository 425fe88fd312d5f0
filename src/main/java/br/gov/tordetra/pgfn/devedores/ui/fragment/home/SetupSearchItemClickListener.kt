/*
 * Handles taps on the home search list. An item that carries a saved Filtro is queried at once
 * through HomeFragment.consultar; any other item starts a location lookup instead. That lookup
 * runs in a coroutine launched on the fragment, obtains the fine-location permission through
 * PermissionHandlerFragment, then reads the fused provider's last known location and builds a
 * Filtro from its coordinates. A null location or unchangeable settings shows the activity's
 * showDialogSus error, while a resolvable settings failure opens the system resolution prompt.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.home

import android.content.IntentSender
import android.location.Location
import android.util.Log
import android.view.View
import android.widget.AdapterView
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.components.PermissionHandlerFragment
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsStatusCodes
import kotlinx.coroutines.launch

class SetupSearchItemClickListener(private val fragment: HomeFragment) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long,
    ) {
        // Adapter items are expected to be string-keyed maps; the cast checks only that the item
        // is a HashMap, and anything else throws ClassCastException before either branch runs.
        val item = parent.adapter.getItem(position) as HashMap<String, Any?>

        // Item com filtro salvo => consulta direta
        if (item["filtro"] != null) {
            val filtro = item["filtro"] as Filtro
            fragment.consultar(filtro)
        }
        // Item sem filtro => Busca Location
        else {
            // The permission request and the location read run inside a coroutine launched on the
            // fragment; when permitido is false the branch ends with no query and no message.
            fragment.launch {
                val context =
                    fragment.requireContext()
                val fm = fragment.scopedActivity!!.supportFragmentManager
                val permissao = config.PERMISSAO_FINE_LOCATION
                val permitido =
                    PermissionHandlerFragment.getPermission(context, fm, permissao)
                if (permitido) {
                    // A new client is stored on the fragment on each permitted tap, replacing any
                    // client assigned earlier.
                    fragment.fusedLocationClient =
                        LocationServices.getFusedLocationProviderClient(
                            fragment.activity!!,
                        )
                    fragment.fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                        // Got last known location. In some rare situations this can be null.
                        if (location != null) {
                            Log.d(fragment.TAG, "localizacao atual: $location")
                            // Coordinates go into the filter as decimal strings, so a latitude of
                            // -15.79 becomes "-15.79"; results use the PGFN origin and are ordered
                            // by valor, highest first.
                            Filtro(
                                sort = "valor",
                                order = "DESC",
                                origemFiltro = Filtro.Origem.PGFN,
                                latitude = location.latitude.toString(),
                                longitude = location.longitude.toString(),
                            ).let { filtro ->
                                fragment.consultar(filtro)
                            }
                        } else {
                            // A missing last location shows the same error_get_localizacao message
                            // as the SETTINGS_CHANGE_UNAVAILABLE branch below, and no query is
                            // made.
                            fragment.launch {
                                fragment.scopedActivity?.showDialogSus(
                                    fragment.getString(R.string.error_get_localizacao),
                                )
                            }
                        }
                    }.addOnFailureListener { exception: Exception ->
                        when ((exception as ApiException).statusCode) {
                            // The failure is cast to ApiException, so a different exception type
                            // throws ClassCastException inside this listener; status codes other
                            // than the two handled here produce no message and no query.
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                                // Localizacao desligada, mostra dialog para o usuario
                                try {
                                    // Tenta solicitar para religar o servico de localizacao
                                    val rae = exception as ResolvableApiException
                                    // Request code 1 tags the resolution result, which goes to the
                                    // activity's result handling; nothing in this listener retries
                                    // the lookup after the user answers.
                                    rae.startResolutionForResult(
                                        fragment.activity!!,
                                        1,
                                    )
                                } catch (sie: IntentSender.SendIntentException) {
                                    // Em caso de erro recuperando mostra mensagem para o usuario
                                    Log.i(
                                        fragment.TAG,
                                        "PendingIntent não conseguiu executar a solicitação.",
                                    )
                                }
                            }

                            // No prompt is possible in this case, so the user sees only the error
                            // dialog.
                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                                // Localizacao continua desligada, mostra mensagem para o usuario
                                fragment.launch {
                                    fragment.scopedActivity?.showDialogSus(fragment.getString(R.string.error_get_localizacao))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
