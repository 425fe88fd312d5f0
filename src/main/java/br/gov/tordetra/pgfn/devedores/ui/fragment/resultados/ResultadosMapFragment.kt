/*
 * Shows the debtors found for a filter as a paged list: MapViewModel loads the pages, and
 * LastAdapter renders them into one RecyclerView. The rows live in one mutable list, mDevedores,
 * which is shared by several parts of the fragment. The LiveData observer appends each page,
 * hideLoading adds and removes a loading row, share trims the list, and restoreResultado puts it
 * back. A scroll listener requests further pages, and the toolbar sort items rewrite mFiltro's
 * sort and order, clear the list and reload from the first page. The sort state is held both in
 * mFiltro and in the menu icons, and the sort handlers read the current icon to pick the next
 * state.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.ShareAvisoLegalItem
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.ui.fragment.BaseFragment
import br.gov.tordetra.pgfn.devedores.ui.viewmodel.MapViewModel
import br.serpro.gov.br.devedores.BR
import br.serpro.gov.br.devedores.R as DevedoresR
import br.serpro.gov.br.devedores.databinding.DevedoresItemBinding

import com.github.nitrico.lastadapter.AbsType
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type
import com.github.nitrico.lastadapter.TypeHandler

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

/**
 * Implements Toolbar.OnMenuItemClickListener so that onCreateView can register this fragment on
 * the activity toolbar, which routes sort and share clicks to onMenuItemClick.
 */
@ExperimentalCoroutinesApi
class ResultadosMapFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Read from the "filtroKey" argument. When it is null, onViewCreated creates a default Filtro.
     * Its sort and order are changed by the sort handlers, and it is passed on to the detail
     * screen.
     */
    var mFiltro: Filtro? = null
    /**
     * Menu whose sort items get their icons swapped. It is replaced by onCreateOptionsMenu and by
     * setupShareMenu, and it must be set before any sort click, because the handlers dereference
     * it with !!.
     */
    private var mMenu: Menu? = null

    override val TAG: String = "ResultadosMapFragment"

    /**
     * Scoped to this fragment through ViewModelProviders.of(this). Its devedores LiveData drives
     * the list, and _totalElements bounds paging.
     */
    private val viewModel: MapViewModel by lazy {
        ViewModelProviders.of(this).get(MapViewModel::class.java)
    }

    /**
     * Layout for the single loading row that hideLoading appends while a further page is being
     * fetched.
     */
    private val typeAguardeCarregando: Type<DevedoresItemBinding> =
        Type(R.layout.devedores_loading_item)

    /**
     * Layout for the legal-notice row that the observer places after the last debtor.
     */
    private val typeShareAvisoLegal: Type<DevedoresItemBinding> =
        Type(R.layout.devedores_share_aviso_item)

    /**
     * Tapping a debtor row opens its detail. The Devedor comes from the binding variable that
     * LastAdapter fills via BR.item. A title string is always passed as permissao here, so
     * navigateToDetalhe takes the actionResultadosToDetalhe route.
     */
    private val typeItemDevedor: Type<DevedoresItemBinding> =
            Type<DevedoresItemBinding>(R.layout.devedores_item).onClick {
                navigateToDetalhe(it.binding.item!!, getString(R.string.title_detalhe))
            }

    /**
     * Holds Devedor, AguardeCarregando and ShareAvisoLegalItem rows. This same instance is handed
     * to LastAdapter, so every change must be followed by notifyDataSetChanged. A non-empty list
     * at onViewCreated is reused without a new request.
     */
    var mDevedores: MutableList<Any> = mutableListOf()

    /**
     * Full snapshot that share takes before trimming, and that restoreResultado copies back.
     */
    private var mDevedoresRestore: List<Any> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)
        arguments?.let {
            // Same key that navigateToDetalhe writes, so the filter travels to the detail screen
            // and back.
            mFiltro = it.getParcelable("filtroKey")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Clearing first prevents the results actions from piling up on items that were already
        // inflated. The menu is kept for later icon lookups.
        menu.clear()
        mMenu = menu
        menuInflater.inflate(R.menu.menu_resultados_actions, menu)
        super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")

        (activity as? MainActivity)?.run {
            hideBottomNav(true)
            hideToolbar(false)

            findViewById<Toolbar>(DevedoresR.id.toolbar).title = getString(R.string.title_resultado)

            getToolbar().title = getString(R.string.title_resultado)
            // Sends toolbar item clicks to onMenuItemClick.
            getToolbar().setOnMenuItemClickListener(this@ResultadosMapFragment)
        }

        return inflater.inflate(R.layout.fragment_resultados, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "view created")
        // Without a filter, a default Filtro is built inside launch on the activity scope, and the
        // observer receives the application context.
        if (mFiltro == null) {
            scopedActivity?.let {
                launch {
                    mFiltro = Filtro()
                    viewModel.getInitialDevedores(mFiltro)
                    setupResultado(it.applicationContext, mFiltro!!)
                }
            }
        } else {
            context?.let {
                // An empty list means nothing has been loaded yet, so the first page is requested
                // and observed. Otherwise the retained rows are rebound and the sort icons reset,
                // with no new request.
                if (mDevedores.isEmpty()) {
                    Log.d(TAG, "devedores empty")
                    viewModel.getInitialDevedores(mFiltro)
                    setupResultado(it, mFiltro!!)
                } else {
                    setupLista(it)
                    setupShareMenu(it)
                    Log.d(TAG, "adapter: " + (requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView)).adapter?.itemCount)
                    requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        // Restores the hidden bottom navigation after the view state comes back.
        super.onViewStateRestored(savedInstanceState)
        (activity as MainActivity).hideBottomNav(true)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        try {
            // Forces the options menu to be rebuilt, which refreshes mMenu. A missing activity
            // makes !! throw, and that exception is only logged.
            activity!!.invalidateOptionsMenu()
        } catch (e: Exception) {
            Log.d(TAG, "onResume erro: ${e.message}")
        }
    }

    /**
     * Ajusta os icones de ordenacao de acordo com a ordenacao do filtro atual
     */
    private fun setupShareMenu(context: Context) {
        // The existing doc says what this does. The Menu returned by
        // MainActivity.createOptionsMenu becomes mMenu, so the icons are set on the menu that is
        // actually shown.
        Log.d(TAG, "setupShareMenu")
        if (activity != null && activity is MainActivity) {
            (activity as MainActivity).createOptionsMenu(null)
            mMenu = (activity as MainActivity).createOptionsMenu(R.menu.menu_resultados_actions)
        }

        val btnSortAlfa = mMenu!!.findItem(R.id.action_order_alfa)
        val btnSortValue = mMenu!!.findItem(R.id.action_order_value)

        // Example: sort "nome" with order "DESC" selects the Z–A icon and deselects the value
        // icon. Any other combination, such as a sort still null on a default Filtro, leaves the
        // icons as inflated.
        if (mFiltro?.sort == "nome" && mFiltro?.order == "ASC") {
            btnSortAlfa.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_a_z_selecionado
            )
            btnSortValue.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_menor_valor_deselecionado
            )
        } else if (mFiltro?.sort == "nome" && mFiltro?.order == "DESC") {
            btnSortAlfa.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_z_a_selecionado
            )
            btnSortValue.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_menor_valor_deselecionado
            )
        } else if (mFiltro?.sort == "valor" && mFiltro?.order == "ASC") {
            btnSortAlfa.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_a_z_deselecionado
            )
            btnSortValue.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_menor_valor_selecionado
            )
        }
        else if (mFiltro?.sort == "valor" && mFiltro?.order == "DESC") {
            btnSortAlfa.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_a_z_deselecionado
            )
            btnSortValue.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_maior_valor_selecionado
            )
        }
    }

    internal fun setupLista(context: Context) {
        Log.d(TAG, "setupLista")
        requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).visibility = View.VISIBLE
        // The list is set up once per view: later pages and a new order reach the same adapter,
        // so the scroll position and the one scroll listener stay.
        requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).adapter?.let { return it.notifyDataSetChanged() }
        // This layout manager is captured by the scroll listener below to measure what is visible.
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).layoutManager = layoutManager
        // Binds each row to the layout variable BR.item. The row type is chosen by class, and any
        // other class maps to null.
        LastAdapter(mDevedores, BR.item).handler(object: TypeHandler {
            override fun getItemType(item: Any, position: Int): AbsType<*>? {
                return when (item) {
                    is Devedor -> typeItemDevedor
                    is AguardeCarregando -> typeAguardeCarregando
                    is ShareAvisoLegalItem -> typeShareAvisoLegal
                    else -> null
                }
            }
        }).into(requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView))

        // Asks for the next page when the user scrolls down to the end. Example: 8 children
        // visible, first visible position 42 and 50 items gives 8 + 42 = 50 ≥ 50. If 50 is below
        // _totalElements (say 120), getMoreDevedores runs. While the status is LOADING nothing is
        // requested, so only one page is fetched at a time.
        requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) { //check for scroll down
                            val visibleItemCount = layoutManager.childCount
                            val totalItemCount = layoutManager.itemCount
                            val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()
                            Log.d(TAG, "scrolled reload - \n  totalItemCount = $totalItemCount " +
                                    "\n  visibleItemCount = $visibleItemCount\n" +
                                    "  pastVisibleItems = $pastVisibleItems " +
                                    "\n  visibleItemCount + pastVisibleItems = ${visibleItemCount + pastVisibleItems}")
                            if (viewModel.devedores.value?.status != Status.LOADING
                                && visibleItemCount + pastVisibleItems >= totalItemCount) {
                                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                                    // _totalElements is dereferenced with !!, so it must be known
                                    // once rows exist to scroll.
                                    if (totalItemCount < viewModel._totalElements!!) {
                                        viewModel.getMoreDevedores()
                                    }
                                }
                            }
                        }
                    }
                })
        // Removes the full-screen progress once the list is in place.
        destroyProgress(activity?.findViewById<LinearLayout>(DevedoresR.id.progressBarLayout))
    }

    /**
     * Puts the debtor, the current filter and permissao in a Bundle. A null permissao selects
     * actionResultadosSkipToDetalhe, and any other value selects actionResultadosToDetalhe.
     */
    private fun navigateToDetalhe(devedor: Devedor, permissao: String? = null) {
        val bundle = Bundle()
        bundle.putParcelable("devedorKey", devedor)
        bundle.putParcelable("filtroKey", mFiltro)
        bundle.putString("permissaoKey", permissao)
        if (permissao == null)
            NavHostFragment.findNavController(this).navigate(R.id.actionResultadosSkipToDetalhe, bundle)
        else
            NavHostFragment.findNavController(this).navigate(R.id.actionResultadosToDetalhe, bundle)
    }

    /**
     * false means a load has started, and true means it has ended. On an empty list the
     * full-screen progress is used. Otherwise a single AguardeCarregando row at the end stands in
     * as the indicator.
     */
    internal fun hideLoading(loaded: Boolean) {
        // Example: with 20 debtors, a started load makes 21 rows, the last one the loading row.
        // The end of that load removes that single instance, leaving 20 before the observer
        // appends. remove drops only the first match. Notifications are posted so that they run on
        // the view's message queue rather than inside the current call.
        Log.d(TAG, "observable size: ${mDevedores.size}")
        when {
            loaded -> {
                when {
                    mDevedores.isEmpty() -> {
                        destroyProgress(activity?.findViewById<LinearLayout>(DevedoresR.id.progressBarLayout))
                    }
                    else -> {
                        mDevedores.remove(AguardeCarregando.INSTANCE)
                        requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).post {
                            (requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView)).adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
            else -> {
                when {
                    mDevedores.isEmpty() -> {
                        showProgress(activity?.findViewById<LinearLayout>(DevedoresR.id.progressBarLayout))
                    }
                    else -> {
                        mDevedores.add(AguardeCarregando.INSTANCE)
                        requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).post {
                            (requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView)).adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    private fun setupResultado(context: Context, filtro: Filtro) {
        // Every non-null emission first ends or starts the loading indicator. LOADING stops there.
        // For SUCCESS or any other status, loading is ended, and a null data then returns early.
        // Only SUCCESS refreshes the sort icons.
        val observer = object : Observer<Resource<List<Devedor>?>?> {
            override fun onChanged(resource: Resource<List<Devedor>?>?) {
                if (resource == null) {
                    return
                }
                when (resource.status) {
                    Status.LOADING -> {
                        hideLoading(false)
                        Log.d(TAG, "initial list -> just loading skip")
                        return
                    }
                    else -> {
                        hideLoading(true)
                    }
                }
                val devedores = resource.data ?: return

                if (resource.status == Status.SUCCESS) {
                    setupShareMenu(context)
                }
                // The last page is the one that brings the rows held up to X-Total-Elements
                // (viewModel._totalElements). The legal notice row and any
                // loading row are stripped, and then one notice is appended at the very end. This
                // keeps exactly one notice, below all debtors.
                if (mDevedores.size + devedores.size >= viewModel._totalElements!!) {
                    Log.d(TAG, "result (${devedores.size}) last page, total (${viewModel._totalElements})")
                    mDevedores.addAll(devedores)
                    mDevedores.removeAll { it is ShareAvisoLegalItem }
                    mDevedores.removeAll(listOf(AguardeCarregando.INSTANCE))
                    mDevedores.add(ShareAvisoLegalItem(""))
                } else {
                    mDevedores.addAll(devedores)
                }
                // Either builds the adapter and listener on the first page, or only notifies the
                // existing adapter.
                setupLista(context)
            }
        }
        // Observed with the fragment as lifecycle owner. Sort reloads reach this same observer
        // through getInitialDevedores.
        viewModel.devedores.observe(this, observer)
    }

    /**
     * Replaces the trimmed share list with the snapshot. toList copies it, so mDevedores and
     * mDevedoresRestore do not become the same list.
     */
    internal fun restoreResultado() {
        mDevedores.clear()
        mDevedores.addAll(mDevedoresRestore.toList())
        requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).post {
            (requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView)).adapter?.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any returning activity result removes the full-screen progress before the base class
        // handles it.
        destroyProgress(activity?.findViewById<LinearLayout>(DevedoresR.id.progressBarLayout))
        super.onActivityResult(requestCode, resultCode, data)
    }

    internal fun share(context: Context, filtro: Filtro) {
        Log.d(TAG, "Share")
        // The copy must be taken before clear, because mDevedores is cleared in place and a plain
        // reference would end up empty.
        mDevedoresRestore = mDevedores.toList()
        mDevedores.clear()
        // Below config.SHARE_RESULTADO_LIST_SIZE items the whole list is kept. Otherwise the list
        // is cut to config.SHARE_RESULTADO_LIST_SIZE rows.
        val shareCount = if(mDevedoresRestore.size < config.SHARE_RESULTADO_LIST_SIZE) {
            mDevedoresRestore.size
        } else  {
            config.SHARE_RESULTADO_LIST_SIZE
        }
        // mantem na lista apenas os primeiros itens para o compartilhamento
        mDevedores.addAll(mDevedoresRestore.subList(0, shareCount))
        // The trimmed list is shown first. ShareCoroutine then captures it and restoreResultado
        // puts the full snapshot back.
        launch {
            // Runs inside launch, after the trimmed rows were written, so the adapter shows only
            // the shared part.
            requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).adapter?.notifyDataSetChanged()
            ShareCoroutine(this@ResultadosMapFragment, filtro, context).run(this@ResultadosMapFragment)
        }
    }

    /**
     * Acts only when the last resource is SUCCESS, so no reorder or share starts during a load.
     * Otherwise a toast asks the user to wait. It always returns true, marking the click as
     * handled.
     */
    override fun onMenuItemClick(itemMenu: MenuItem?): Boolean {
        context?.let {context ->
            val resource: Resource<List<Devedor>?>? = viewModel.devedores.value
            if (resource?.status == Status.SUCCESS) {
                when (itemMenu?.itemId) {
                    R.id.action_order_alfa -> {
                        ordenarAlfabeticamente(context, itemMenu!!)
                    }
                    R.id.action_order_value -> {
                        ordenarPorValor(context, itemMenu!!)
                    }
                    R.id.menu_item_share -> {
                        try {
                            // The share item is disabled before sharing, so a second tap cannot
                            // start another share. If launching throws, a new launch re-enables
                            // it.
                            launch {
                                itemMenu.apply {
                                    this?.run {
                                        isEnabled = false
                                    }
                                }
                                mFiltro?.let { share(requireContext(), it) }
                            }
                        } catch (e: Throwable) {
                            launch {
                                itemMenu.apply {
                                    this?.run {
                                        isEnabled = true
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(context, getString(R.string.msg_aguarde_carregando), Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    /**
     * Empties the rows and shows the full-screen progress. The next load then takes the empty-list
     * branch of hideLoading, and the observer refills from the first page.
     */
    private fun resetLista() {
        mDevedores.clear()
        requireView().findViewById<RecyclerView>(DevedoresR.id.resultadoDevedoresRecyclerView).adapter?.notifyDataSetChanged()
        showProgress(activity?.findViewById<LinearLayout>(DevedoresR.id.progressBarLayout))
    }

    /**
     * Cycles the value sort by comparing the current icon's constantState. Lowest deselected
     * becomes lowest selected with valor ASC. Lowest selected becomes highest with DESC. Highest
     * deselected becomes highest with DESC. Highest selected becomes lowest with ASC. Each first
     * selection also shows the alphabetical icon as A–Z deselected, so its next tap means nome
     * ASC.
     */
    private fun ordenarPorValor(context: Context, item: MenuItem) {
        val btnSortAlfa = mMenu!!.findItem(R.id.action_order_alfa)
        if (item.icon.constantState == ContextCompat.getDrawable(context,
                R.drawable.ic_menor_valor_deselecionado)!!.constantState
        ) {
            item.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_menor_valor_selecionado
            )
            btnSortAlfa.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_a_z_deselecionado
            )
            mFiltro?.sort = "valor"
            mFiltro?.order = "ASC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context,
                R.drawable.ic_menor_valor_selecionado)!!.constantState
        ) {
            item.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_maior_valor_selecionado
            )
            mFiltro?.sort = "valor"
            mFiltro?.order = "DESC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context,
                R.drawable.ic_maior_valor_deselecionado)!!.constantState
        ) {
            item.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_maior_valor_selecionado
            )
            btnSortAlfa.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_a_z_deselecionado
            )
            mFiltro?.sort = "valor"
            mFiltro?.order = "DESC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context,
                R.drawable.ic_maior_valor_selecionado)!!.constantState
        ) {
            item.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_menor_valor_selecionado
            )
            mFiltro?.sort = "valor"
            mFiltro?.order = "ASC"
        }
        // Runs even when no icon matched, so the list reloads with an unchanged filter.
        resetLista()
        viewModel.getInitialDevedores(mFiltro)
    }

    /**
     * Same cycle for names. A–Z deselected gives nome ASC, A–Z selected gives DESC, Z–A deselected
     * gives DESC, and Z–A selected gives ASC. On a first selection the value icon is set to
     * highest deselected, so a following value tap sorts valor DESC.
     */
    private fun ordenarAlfabeticamente(context: Context, item: MenuItem) {
        val btnSortValue = mMenu!!.findItem(R.id.action_order_value)
        if (item.icon.constantState == ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_a_z_deselecionado)!!.constantState
        ) {
            item.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_a_z_selecionado
            )
            btnSortValue.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_maior_valor_deselecionado
            )
            mFiltro?.sort = "nome"
            mFiltro?.order = "ASC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_a_z_selecionado)!!.constantState
        ) {
            item.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_z_a_selecionado
            )
            mFiltro?.sort = "nome"
            mFiltro?.order = "DESC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_z_a_deselecionado)!!.constantState
        ) {
            item.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_z_a_selecionado
            )
            btnSortValue.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_maior_valor_deselecionado
            )
            mFiltro?.sort = "nome"
            mFiltro?.order = "DESC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_z_a_selecionado)!!.constantState
        ) {
            item.icon = ContextCompat.getDrawable(context,
                R.drawable.ic_ordem_a_z_selecionado
            )
            mFiltro?.sort = "nome"
            mFiltro?.order = "ASC"
        }
        // Clears the rows before requesting page one, so the observer's appends start from an
        // empty list under the new order.
        resetLista()
        viewModel.getInitialDevedores(mFiltro)
    }

}
