package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatToggleButton
import androidx.lifecycle.Observer

import br.gov.tordetra.pgfn.devedores.entity.NaturezaDivida
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource
import br.serpro.gov.br.devedores.R

/**
 * Listener para processar clique do botão TODOS de natureza das dívidas
 */
internal class NaturezaCheckedListener(
    val fragment: PesquisaFragment,
    private val context: Context
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        if (fragment.viewModel.naturezas.value is Resource) {
            val nats = (fragment.viewModel.naturezas.value as Resource<List<NaturezaDivida>>)
            nats.data?.forEach { _natureza ->
                val btn = fragment.view?.findViewById<AppCompatToggleButton>(_natureza.id)
                btn?.let {
                    Log.d(fragment.TAG, "buttons.put: ${btn} - ${_natureza.nome}")
                    // Keyed by nome, so two naturezas with the same name keep only the last button
                    // found.
                    fragment.naturezaButtons[_natureza.nome] = btn
                }
            }
        }

        if (isChecked) {
            // se este eh checado, remover qq outro selecionado
            // rodar as tags e remover todas as checks
            fragment.naturezaButtons.forEach { (_, btn) ->
                btn.isChecked = false
                btn.visibility = View.GONE
            }
        } else {
            // se este for dechecado, re-adicionar todas as naturezas
            if (fragment.viewModel.naturezas.value?.status == Status.SUCCESS) {
                // If it is already in memory, just use it
                // turn off all tags and check and show them
                fragment.naturezaButtons.forEach { (_, btn) ->
                    btn.isChecked = false
                    btn.visibility = View.VISIBLE
                }
            } else {
                // Until the list reaches SUCCESS, the progress layout is shown and
                // NaturezaLoadedObserver, given this listener, is registered against the
                // fragment's lifecycle.
                fragment.showProgress(fragment.activity?.findViewById<LinearLayout>(R.id.progressBarLayout))
                fragment.viewModel.naturezas.observe(
                    fragment,
                    NaturezaLoadedObserver(
                        this
                    )
                )
            }
        }
        // CompoundButton notifies only on an actual state change, so reapplying the received value
        // does not call this listener again.
        buttonView.isChecked = isChecked
    }
}

/**
 * Once the naturezas leave LOADING: hides the progress and stops observing; on SUCCESS shows the
 * buttons as the unchecked TODOS asks.
 */
internal class NaturezaLoadedObserver(
    private val listener: NaturezaCheckedListener
) : Observer<Resource<List<NaturezaDivida>>> {

    override fun onChanged(value: Resource<List<NaturezaDivida>>) {
        if (value.status == Status.LOADING) return
        val fragment = listener.fragment
        fragment.destroyProgress(fragment.activity?.findViewById<LinearLayout>(R.id.progressBarLayout))
        fragment.viewModel.naturezas.removeObserver(this)
        if (value.status == Status.SUCCESS) {
            val todos = fragment.view?.findViewById<AppCompatToggleButton>(R.id.toggleNaturezaTodos) ?: return
            listener.onCheckedChanged(todos, todos.isChecked)
        }
    }
}
