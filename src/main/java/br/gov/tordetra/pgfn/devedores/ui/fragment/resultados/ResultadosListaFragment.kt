/*
 * Reads a search filter and a list of debtors from the fragment arguments when the fragment is
 * created, then inflates the results list layout as its view.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.ui.fragment.BaseFragment

import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class ResultadosListaFragment : BaseFragment() {
    // Variáveis de Classe
    private var filtro: Filtro? = null
    private var devedores: List<Devedor>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the fragment was created without arguments, both fields stay null.
        arguments.let { args ->
            if (args != null) {
                // The keys must match the ones the caller used when building the arguments bundle;
                // a missing key leaves the field null.
                filtro = args.getParcelable<Filtro?>("filtroKey")
                devedores =
                    args.getParcelableArrayList<Devedor>("devedoresKey")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_resultados_lista, container, false)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

}
