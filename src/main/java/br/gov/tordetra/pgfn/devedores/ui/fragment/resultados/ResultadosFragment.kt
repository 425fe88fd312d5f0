/*
 * Shows a paged list of debtors for one filter, with a toolbar to reorder the list by name or by
 * value and to share it. The filter comes from the fragment arguments or from config;
 * viewModel.getInitialDevedores requests the first page, and the observer in setupResultado
 * appends each successful page to mDevedores. setupLista builds a LastAdapter over that same list
 * instance, so every change is an in-place mutation followed by notifyDataSetChanged. Its scroll
 * listener asks for the next page near the end. Sort clicks change mFiltro's sort and order, clear
 * the rows and request page one again.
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
import br.serpro.gov.br.devedores.BR
import br.serpro.gov.br.devedores.databinding.DevedoresItemBinding

import com.github.nitrico.lastadapter.AbsType
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type
import com.github.nitrico.lastadapter.TypeHandler

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

/**
 * The fragment is itself the toolbar's menu-click listener: onCreateView registers it on
 * MainActivity's toolbar, so sort and share clicks reach onMenuItemClick.
 */
@ExperimentalCoroutinesApi
class ResultadosFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {

    override val TAG = ResultadosFragment::class.java.simpleName
    /**
     * Created on first access and scoped to this fragment, so the ViewModel and its LiveData
     * survive configuration changes while the fragment does.
     */
    private val viewModel: ResultadosViewModel by lazy {
        ViewModelProviders.of(this).get(ResultadosViewModel::class.java)
    }

    /**
     * Sort and order are changed in place by the ordering methods, and the same object is then
     * sent again to the ViewModel and put into the detail bundle.
     */
    private var mFiltro: Filtro? = null
    /**
     * Set by onCreateOptionsMenu and replaced in setupShareMenu; the ordering methods dereference
     * it with !!, so a menu must exist before a sort item is clicked.
     */
    private var mMenu: Menu? = null

    /**
     * Three row types share DevedoresItemBinding and the BR.item variable: a loading placeholder,
     * a legal-notice row and the debtor row below.
     */
    private val typeAguardeCarregando = Type<DevedoresItemBinding>(R.layout.devedores_loading_item)

    private val typeShareAvisoLegal = Type<DevedoresItemBinding>(R.layout.devedores_share_aviso_item)


    /**
     * The detail title is passed as permissao, so a row click always takes the
     * actionResultadosToDetalhe branch of navigateToDetalhe.
     */
    private val typeItemDevedor = Type<DevedoresItemBinding>(R.layout.devedores_item).onClick {
        navigateToDetalhe(it.binding.item!!, getString(R.string.title_detalhe))
    }

    /**
     * The adapter's backing list, holding Devedor rows plus any AguardeCarregando or
     * ShareAvisoLegalItem rows. It is a field, so it outlives the view: when the view is recreated
     * with rows still held, onViewCreated reuses them instead of reloading.
     */
    internal var mDevedores: MutableList<Any> = ArrayList()
    /**
     * Snapshot of the full list taken by share, read back by restoreResultado.
     */
    private var mDevedoresRestore: List<Any> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, the fragment's onCreateOptionsMenu is never called.
        setHasOptionsMenu(true)

        // With no arguments mFiltro stays null, and onViewCreated then loads the filter from
        // config.
        arguments?.let {
            mFiltro = it.getParcelable("filtroKey")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps items from an earlier inflation from piling up when the menu is
        // rebuilt.
        menu.clear()
        mMenu = menu
        inflater.inflate(R.menu.menu_resultados_actions, menu)
        Log.d(TAG, "fragment-RESUTALDO>menu: $menu")
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")

        // Only a MainActivity host gets its bottom navigation hidden, its toolbar titled and this
        // fragment set as its menu listener.
        activity?.also {
            if (it is MainActivity) {

                with(it) {
                    hideBottomNav(true)
                    hideToolbar(false)

                    findViewById<Toolbar>(br.serpro.gov.br.devedores.R.id.toolbar).title = getString(R.string.title_resultado)
                    Log.d(TAG, "toolbar title: ${findViewById<Toolbar>(br.serpro.gov.br.devedores.R.id.toolbar).title}")

                    with(getToolbar()) {
                        title = getString(R.string.title_resultado)
                        setOnMenuItemClickListener(this@ResultadosFragment)
                    }
                }
            }
        }

        return inflater.inflate(R.layout.fragment_resultados, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "view created")
        // Without a filter from the arguments, it is loaded from config asynchronously and then
        // requested.
        if (mFiltro == null) {
            // If config.getFiltro yields null, no request is made and no observer is registered.
            scopedActivity?.let { _scopedActivity ->
                launch {
                    mFiltro = config.getFiltro(_scopedActivity)
                    mFiltro?.let {
                        viewModel.getInitialDevedores(it)
                        setupResultado(_scopedActivity, it)
                    }
                }
            }
        } else {
            context?.let { _context ->
                if (mDevedores.isEmpty()) {
                    Log.d(TAG, "devedores empty")

                    // The request is started before setupResultado registers the observer;
                    // LiveData still hands the latest value to a new observer.
                    viewModel.getInitialDevedores(mFiltro)
                    setupResultado(_context, mFiltro!!)
                } else {
                    setupLista(_context)
                    setupShareMenu(_context)
                    Log.d(TAG, "adapter: ${this.view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).adapter?.itemCount}")
                    this.view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The cast requires the host to be MainActivity.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (activity as MainActivity).hideBottomNav(true)
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")

        try {
            // Makes the activity rebuild its menu, which calls onCreateOptionsMenu again and
            // replaces mMenu; any exception, such as a null activity, is only logged.
            activity!!.invalidateOptionsMenu()
        } catch (e: Exception) {
            Log.d(TAG, "onResume erro: ${e.message}")
        }
    }

    /**
     * Rebuilds MainActivity's menu (first with null, then with the results menu) and keeps the
     * returned menu, then sets both sort icons from mFiltro. For example sort "valor" with order
     * "DESC" deselects A-Z and selects the larger-value icon; any other sort/order pair leaves the
     * icons as they are.
     */
    private fun setupShareMenu(context: Context) {
        Log.d(TAG, "setupShareMenu")
        if (activity != null && activity is MainActivity) {

            (activity as MainActivity).also {
                it.createOptionsMenu(null)
                mMenu = it.createOptionsMenu(R.menu.menu_resultados_actions)
            }
        }

        // If the host is not MainActivity, this relies on mMenu from onCreateOptionsMenu.
        val alfaItem = mMenu!!.findItem(R.id.action_order_alfa)
        val valorItem = mMenu!!.findItem(R.id.action_order_value)

        if (mFiltro?.sort == "nome" && mFiltro?.order == "ASC") {
            alfaItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_a_z_selecionado)
            valorItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_menor_valor_deselecionado)
        } else if (mFiltro?.sort == "nome" && mFiltro?.order == "DESC") {
            alfaItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_z_a_selecionado)
            valorItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_menor_valor_deselecionado)
        } else if (mFiltro?.sort == "valor" && mFiltro?.order == "ASC") {
            alfaItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_a_z_deselecionado)
            valorItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_menor_valor_selecionado)
        } else if (mFiltro?.sort == "valor" && mFiltro?.order == "DESC") {
            alfaItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_a_z_deselecionado)
            valorItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_maior_valor_selecionado)
        }
    }

    fun setupLista(context: Context) {
        Log.d(TAG, "setupLista")
        view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).visibility = View.VISIBLE
        // The list is set up once per view: later pages and a new order reach the same adapter,
        // so the scroll position and the one scroll listener stay.
        view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).adapter?.let { return it.notifyDataSetChanged() }

        // The layout manager is captured by the scroll listener below to measure how far the user
        // has scrolled.
        val linearLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).layoutManager = linearLayoutManager

        val groupAdapter = LastAdapter(mDevedores, BR.item)

        // Maps each row object to its layout by class; any other object yields null.
        groupAdapter.handler(object : TypeHandler {
            override fun getItemType(item: Any, position: Int): AbsType<*>? {
                return when (item) {
                    is Devedor -> typeItemDevedor
                    is AguardeCarregando -> typeAguardeCarregando
                    is ShareAvisoLegalItem -> typeShareAvisoLegal
                    else -> null
                }
            }
        })

        groupAdapter.into(view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView))
        // Loads the next page when scrolling down reaches the end. For example 20 rows, 5 visible
        // and first visible at 15 give 5 + 15 >= 20; if _totalElements is 57, 20 < 57 and
        // getMoreDevedores runs. The LOADING check keeps a page in flight from being requested
        // again. The row count includes any placeholder row, and _totalElements must be set before
        // the user scrolls.
        view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy > 0) {
                    val totalItemCount = linearLayoutManager.itemCount // total number of items
                    val visibleItemCount = linearLayoutManager.childCount // number of visible items
                    val pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition() // number of items scrolled out of screen

                    Log.d(TAG, "scrolled reload - \n" +
                            "  totalItemCount = $totalItemCount \n" +
                            "  visibleItemCount = $visibleItemCount\n" +
                            "  pastVisibleItems = $pastVisibleItems \n" +
                            "  visibleItemCount + pastVisibleItems = ${visibleItemCount + pastVisibleItems}")

                    if (viewModel.devedores.value?.status != Status.LOADING &&
                        visibleItemCount + pastVisibleItems >= totalItemCount &&
                            visibleItemCount + pastVisibleItems >= totalItemCount &&
                            totalItemCount < viewModel._totalElements!!) {

                        viewModel.getMoreDevedores()
                    }
                }
            }
        })

        // Reached only on the first build, since a reused adapter returns early above.
        destroyProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
    }

    /**
     * A null permissao takes actionResultadosSkipToDetalhe, any other value
     * actionResultadosToDetalhe; the filter travels along under "filtroKey".
     */
    private fun navigateToDetalhe(devedor: Devedor, permissao: String? = null) {
        val bundle  = Bundle().apply {
            putParcelable("devedorKey", devedor)
            putParcelable("filtroKey", mFiltro)
            putString("permissaoKey", permissao)
        }
        if (permissao == null) {
            NavHostFragment.findNavController(this).navigate(R.id.actionResultadosSkipToDetalhe, bundle)
        } else {
            NavHostFragment.findNavController(this).navigate(R.id.actionResultadosToDetalhe, bundle)
        }
    }

    /**
     * Two loading indicators: with no rows yet, the full-screen progress layout; with rows, an
     * AguardeCarregando placeholder row at the end. loaded = true removes the indicator, false
     * adds it. The notify is posted so it runs outside the RecyclerView's current layout or scroll
     * pass, such as the scroll callback that started the load.
     */
    fun hideLoading(loaded: Boolean) {
        Log.d(TAG, "observable size: ${mDevedores.size}")
        if (loaded) {
            if (mDevedores.isEmpty()) {
                destroyProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
            } else {
                mDevedores.remove(AguardeCarregando.INSTANCE)
                view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).post {
                    view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).adapter?.notifyDataSetChanged()
                }
            }
        } else {
            if (mDevedores.isEmpty()) {
                showProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
            } else {
                mDevedores.add(AguardeCarregando.INSTANCE)
                view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).post {
                    view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The observer is tied to this fragment's lifecycle, so it only gets values while the fragment
     * is started and is removed when it is destroyed.
     */
    private fun setupResultado(context: Context, filtro: Filtro) {
        val observer = Observer<Resource<List<Devedor>>> { resource ->
            if (resource.status == Status.SUCCESS) {

                // The placeholder is removed before the page is appended, so it never ends up
                // between two pages of rows.
                hideLoading(true)
                // A null or empty result keeps the previous rows and builds no list; with no rows
                // at all, the empty-result message is shown.
                if (resource.data != null && !resource.data.isEmpty()) {
                    // Each page is appended to the rows held, and the menu is rebuilt on every
                    // success; the list is built only the first time.
                    mDevedores.addAll(resource.data)
                    setupLista(context)
                    setupShareMenu(context)
                } else if (mDevedores.isEmpty()) {
                    // The empty lambda means nothing runs after the message.
                    showResponseError(context, getString(R.string.msg_resultado_consulta_vazia)) {}
                }
            } else {
                synchronized(ResultadosFragment::class.java) {
                    // LOADING starts a load; any other status ends it, so a failed page leaves no
                    // loading row behind.
                    hideLoading(resource.status != Status.LOADING)
                }
            }

            // This check is separate from the branch above, so an ERROR has already run
            // hideLoading(true).
            if (resource.status == Status.ERROR || resource.status == Status.HTTP_ERROR) {
                // The lambda given removes the progress layout, since an error may arrive while
                // the full-screen progress is showing.
                showResponseError(context, resource.message) {
                    destroyProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
                }
            }
        }
        viewModel.devedores.observe(this, observer)
    }

    /**
     * Puts back every row saved by share, replacing the shortened list, and posts the notify like
     * hideLoading does.
     */
    fun restoreResultado() {
        mDevedores.clear()
        mDevedores.addAll(mDevedoresRestore.toList())
        view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).post {
            view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any activity result first removes the progress layout, then goes to the base class.
        destroyProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
        super.onActivityResult(requestCode, resultCode, intent)
    }

    fun share(context: Context, filtro: Filtro) {
        Log.d(TAG, "Share")
        // The full list is kept in mDevedoresRestore so that restoreResultado can bring it back.
        // Only the head stays visible: with fewer than config.SHARE_RESULTADO_LIST_SIZE rows all
        // of them, otherwise config.SHARE_RESULTADO_LIST_SIZE rows.
        mDevedoresRestore = mDevedores.toList()
        mDevedores.clear()
        // For example, if the limit were 10, 25 rows would leave the first 10 visible and 4 rows
        // would leave all 4.
        val shareCount = if(mDevedoresRestore.size < config.SHARE_RESULTADO_LIST_SIZE) {
            mDevedoresRestore.size
        } else {
             config.SHARE_RESULTADO_LIST_SIZE
        }
        mDevedores.addAll(mDevedoresRestore.subList(0, shareCount))

        // Sharing itself runs in a coroutine with the filter given by the caller.
        launch {
            shareLink(filtro, context)
        }
    }

    /**
     * Actions run only while the last ViewModel status is SUCCESS; otherwise a wait message is
     * shown. It returns true for every item, consuming the click even for unknown ids or a null
     * context.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val itemId = item?.itemId
        context?.also { _context ->
            if (viewModel.devedores.value?.status == Status.SUCCESS) {
                when (itemId) {
                    R.id.action_order_alfa -> {
                        ordenarAlfabeticamente(_context, item!!)
                    }
                    R.id.action_order_value -> {
                        ordenarPorValor(_context, item!!)
                    }
                    R.id.menu_item_share -> {
                        try {
                            // On failure a generic error with a null message is shown.
                            launch {
                                share(context!!, mFiltro!!)
                            }
                        } catch (ex: Throwable) {
                            launch {
                                showResponseError(context!!, null) {}
                            }
                        }
                    }
                }
            } else {
                Toast.makeText(_context, getString(R.string.msg_aguarde_carregando), Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    /**
     * After a reset the list is empty, so the next load uses the full-screen progress rather than
     * a placeholder row, and its first page fills the list from the top.
     */
    private fun resetLista() {
        mDevedores.clear()
        view!!.findViewById<RecyclerView>(R.id.resultadoDevedoresRecyclerView).adapter?.notifyDataSetChanged()
        showProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
    }

    /**
     * The icon on screen is the sort state: its drawable's constantState is matched against each
     * value icon, since drawables loaded from the same resource share one. Cycle:
     * smaller-deselected → smaller-selected (ASC, A-Z deselected); smaller-selected →
     * larger-selected (DESC); larger-deselected → larger-selected (DESC, A-Z deselected);
     * larger-selected → smaller-selected (ASC). With no match, the filter is unchanged but the
     * list is still reset and reloaded.
     */
    private fun ordenarPorValor(context: Context, item: MenuItem) {
        val alfaItem = mMenu!!.findItem(R.id.action_order_alfa)
        if (item.icon.constantState == ContextCompat.getDrawable(context, R.drawable.ic_menor_valor_deselecionado)!!.constantState) {
            item.icon = ContextCompat.getDrawable(context, R.drawable.ic_menor_valor_selecionado)
            alfaItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_a_z_deselecionado)
            mFiltro?.sort = "valor"
            mFiltro?.order = "ASC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context, R.drawable.ic_menor_valor_selecionado)!!.constantState) {
            item.icon = ContextCompat.getDrawable(context, R.drawable.ic_maior_valor_selecionado)
            mFiltro?.sort = "valor"
            mFiltro?.order = "DESC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context, R.drawable.ic_maior_valor_deselecionado)!!.constantState) {
            item.icon = ContextCompat.getDrawable(context, R.drawable.ic_maior_valor_selecionado)
            alfaItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_a_z_deselecionado)
            mFiltro?.sort = "valor"
            mFiltro?.order = "DESC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context, R.drawable.ic_maior_valor_selecionado)!!.constantState) {
            item.icon = ContextCompat.getDrawable(context, R.drawable.ic_menor_valor_selecionado)
            mFiltro?.sort = "valor"
            mFiltro?.order = "ASC"
        }
        resetLista()
        viewModel.getInitialDevedores(mFiltro)

    }

    /**
     * Same scheme for the name item: A-Z deselected → A-Z selected (ASC, value deselected); A-Z
     * selected → Z-A selected (DESC); Z-A deselected → Z-A selected (DESC, value deselected); Z-A
     * selected → A-Z selected (ASC). A null mFiltro changes nothing, and page one is still
     * requested with it.
     */
    private fun ordenarAlfabeticamente(context: Context, item: MenuItem) {
        val valorItem = mMenu!!.findItem(R.id.action_order_value)
        if (item.icon.constantState == ContextCompat.getDrawable(context, R.drawable.ic_ordem_a_z_deselecionado)!!.constantState) {
            item.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_a_z_selecionado)
            valorItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_maior_valor_deselecionado)
            mFiltro?.sort = "nome"
            mFiltro?.order = "ASC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context, R.drawable.ic_ordem_a_z_selecionado)!!.constantState) {
            item.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_z_a_selecionado)
            mFiltro?.sort = "nome"
            mFiltro?.order = "DESC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context, R.drawable.ic_ordem_z_a_deselecionado)!!.constantState) {
            item.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_z_a_selecionado)
            valorItem.icon = ContextCompat.getDrawable(context, R.drawable.ic_maior_valor_deselecionado)
            mFiltro?.sort = "nome"
            mFiltro?.order = "DESC"
        } else if (item.icon.constantState == ContextCompat.getDrawable(context, R.drawable.ic_ordem_z_a_selecionado)!!.constantState) {
            item.icon = ContextCompat.getDrawable(context, R.drawable.ic_ordem_a_z_selecionado)
            mFiltro?.sort = "nome"
            mFiltro?.order = "ASC"
        }
        resetLista()
        viewModel.getInitialDevedores(mFiltro)
    }

}
