/*
 * Shows the detail of one Divida passed in the fragment arguments: its inscrições as rows,
 * followed by a single total row built from its valor. onCreate reads the Divida. onCreateView
 * adjusts a MainActivity host's bars and inflates the layout. onViewCreated builds the mixed list
 * and binds it through LastAdapter, which chooses a row layout by item class. mDivida must
 * therefore be set before the view is created.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Divida
import br.gov.tordetra.pgfn.devedores.entity.DividaTotalItem
import br.gov.tordetra.pgfn.devedores.entity.Inscricao
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.ui.fragment.BaseFragment
import br.serpro.gov.br.devedores.BR
import br.serpro.gov.br.devedores.databinding.DetalheDividaItemBinding
import br.serpro.gov.br.devedores.databinding.DetalheDividaTotalItemBinding

import com.github.nitrico.lastadapter.AbsType
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type
import com.github.nitrico.lastadapter.TypeHandler

import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class DetalheDividaFragment : BaseFragment() {

    override val TAG = "DetalheDividaFragment"
    /**
     * This is null until onCreate reads the arguments, and it stays null if they carry no Divida.
     */
    private var mDivida: Divida? = null

    /**
     * There are two row layouts; the type handler below maps Inscricao items to the first and
     * DividaTotalItem to the second.
     */
    private val typeItemInscricao = Type<DetalheDividaItemBinding>(R.layout.detalhe_divida_item)
    private val typeItemTotal = Type<DetalheDividaTotalItemBinding>(R.layout.detalhe_divida_total_item)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // getParcelable returns null for a missing "dividaKey", which leaves mDivida null.
            mDivida = this.getParcelable("dividaKey")
        }
        Log.d(TAG, "divida: $mDivida")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView")
        // Only a MainActivity host is changed: the bottom nav is hidden, and the toolbar hide flag
        // is false with the natureza as title.
        activity?.let {
            if (it is MainActivity) {
                it.hideBottomNav(true)
                it.hideToolbar(false)
                it.getToolbar().title = mDivida?.natureza
            }
        }

        return inflater.inflate(
            R.layout.fragment_detalhe_divida,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "view created")
        // This whole setup is skipped when the fragment has no context.
        context?.also { context ->
            val recyclerView = requireView().findViewById<RecyclerView>(br.serpro.gov.br.devedores.R.id.inscricoesRecyclerView)

            recyclerView.setLayoutManager(LinearLayoutManager(context))

            // The list is typed Any so both row kinds share one adapter, and insertion order is
            // display order. For example, 3 inscrições give 4 rows, with the total last.
            val data = mutableListOf<Any>()

            // The !! throws if the arguments carried no Divida.
            mDivida!!.apply {

                data.addAll(this.inscricoes)
                data.add(DividaTotalItem(this.valor))
            }

            // BR.item is the data-binding variable through which each row layout receives its
            // item.
            val multiAdapter =
                LastAdapter(data, BR.item).handler(
                    object : TypeHandler {
                        // Only Inscricao and DividaTotalItem objects are added above, so the null
                        // branch is not reached by this list.
                        override fun getItemType(item: Any, position: Int): AbsType<*>? {
                            return when (item) {
                                is Inscricao -> typeItemInscricao
                                is DividaTotalItem -> typeItemTotal
                                else -> null
                            }
                        }

                    }
                )

            requireView().findViewById<RecyclerView>(br.serpro.gov.br.devedores.R.id.inscricoesRecyclerView).let {
                // into attaches the adapter to the RecyclerView found again by id.
                multiAdapter.into(it)
            }
        }
    }

}
