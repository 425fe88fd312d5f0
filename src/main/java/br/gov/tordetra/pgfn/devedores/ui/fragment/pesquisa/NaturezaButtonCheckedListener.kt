package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa

import android.util.Log
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatToggleButton

import br.gov.tordetra.pgfn.devedores.entity.NaturezaDivida
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource
import br.serpro.gov.br.devedores.R

/**
 * Lida com o evento de clique nos botões de natureza das dívidas
 */
internal class NaturezaButtonCheckedListener(
    private val observer: NaturezaObserver
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        observer.fragment.resetFocus()
        // Requires the fragment view; the non-null assertion throws once it is destroyed.
        val cb =
            observer.fragment.view!!.findViewById<AppCompatToggleButton>(R.id.toggleNaturezaTodos)
        cb.isChecked = false

        buttonView.isChecked = isChecked

        observer.fragment.hideKeyboard()

        var allChecked = true
        if (observer.fragment.viewModel.naturezas.value is Resource) {
            val nats = (observer.fragment.viewModel.naturezas.value as Resource<List<NaturezaDivida>>)
            nats.data?.forEach { _natureza ->
                val btn = observer.fragment.view?.findViewById<AppCompatToggleButton>(_natureza.id)
                btn?.let {
                    Log.d(
                        observer.fragment.TAG,
                        "ischecked: ${btn.isChecked} - ${_natureza.nome}"
                    )
                    // run through all buttons to see if all of them are checked
                    allChecked = allChecked && btn.isChecked
                }
            }
        }
        Log.d(observer.fragment.TAG, "all checked: $allChecked")
        if (allChecked) {
            val all =
                observer.fragment.view!!.findViewById<AppCompatToggleButton>(R.id.toggleNaturezaTodos)
            all.isChecked = true
        }
    }
}
