/*
 * Turns a loaded natureza list into toggle buttons added to the linearDivida flexbox, one per
 * entry, with the codigo as id and the nome as label. fragment.naturezaButtons maps each nome to
 * its current button. When a button for that nome already exists, its checked state and visibility
 * carry over to the new button and the old view is removed from its parent. Each new button gets a
 * NaturezaButtonCheckedListener holding this observer, through which it reaches the fragment.
 * Loading and other statuses only log.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatToggleButton
import androidx.lifecycle.Observer

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.NaturezaDivida
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource

import com.google.android.flexbox.FlexboxLayout

/**
 * Observa o carregamento das naturezas e cria os botões correspondentes
 */
internal class NaturezaObserver(
    val fragment: PesquisaFragment,
    private val context: Context
) : Observer<Resource<List<NaturezaDivida>>?> {

    /**
     * A null resource falls to the last branch and logs a null status.
     */
    override fun onChanged(resource: Resource<List<NaturezaDivida>>?) {
        when (resource?.status) {
            Status.LOADING -> Log.d(fragment.TAG, "--> Natureza Loading...")

            Status.SUCCESS -> {
                Log.d(fragment.TAG, "--> Natureza Success! | loaded ${resource.data?.size ?: 0} records.")
                // Null or empty data returns early, leaving existing buttons and the map
                // untouched.
                if (resource.data?.isNotEmpty() != true) {
                    return
                }
                for (index in resource.data.indices) {
                    val btnToggle = AppCompatToggleButton(context)

                    // sets parameters for the button
                    val params = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        fragment.resources.getDimension(R.dimen.tagButtonHeight).toInt()
                    )
                    // Only the right and bottom margins are set, each half_margin, so buttons
                    // wrapping in the flexbox are spaced apart.
                    params.setMargins(
                        0,
                        0,
                        fragment.resources.getDimension(R.dimen.half_margin).toInt(),
                        fragment.resources.getDimension(R.dimen.half_margin).toInt()
                    )

                    btnToggle.layoutParams = params

                    btnToggle.id = resource.data[index].codigo
                    // textOn and textOff are both the nome, so the label is the same in either
                    // state.
                    btnToggle.textOn = resource.data[index].nome
                    btnToggle.textOff = resource.data[index].nome
                    btnToggle.setTextColor(Color.DKGRAY)

                    // Earlier buttons are matched by nome, not by codigo.
                    val bo: AppCompatToggleButton? =
                        fragment.naturezaButtons[resource.data[index].nome]

                    Log.d(
                        fragment.TAG,
                        "var bo: $bo - ${resource.data[index].nome}"
                    )
                    if (bo != null) {
                        Log.d(
                            fragment.TAG,
                            "var bi: ${bo.isChecked} - ${resource.data[index].nome}"
                        )
                        btnToggle.isChecked = bo.isChecked
                        btnToggle.visibility = bo.visibility
                        // The new button takes the old one's place, so a second SUCCESS adds no duplicate.
                        (bo.parent as? ViewGroup)?.removeView(bo)
                    } else {
                        fragment.let {
                            btnToggle.isChecked = false
                            btnToggle.visibility = View.GONE
                        }
                    }

                    btnToggle.setOnCheckedChangeListener(
                        NaturezaButtonCheckedListener(
                            this
                        )
                    )

                    // The map now points to the new button, replacing any earlier one with the
                    // same nome, which was removed from its flexbox above.
                    fragment.naturezaButtons[resource.data[index].nome] = btnToggle
                    // The !! throws if the fragment has no view at this point.
                    fragment.view!!.findViewById<FlexboxLayout>(br.serpro.gov.br.devedores.R.id.linearDivida)
                        .addView(btnToggle)
                }
            }

            else -> Log.d(fragment.TAG, "--> Natureza Error! ${resource?.status}")
        }
    }
}
