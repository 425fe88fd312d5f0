/*
 * Shows the detail screen for one debtor looked up with a filter, and shares a captured image of
 * it. onCreate reads the filter, debtor and title from the arguments, and onViewCreated uses the
 * debtor's fields to choose one of three panels: a list of debts, a not-found panel or a no-debt
 * panel. When the arguments carry no filter, the ResultadosViewModel is asked for one and its
 * cached debtor is stored instead. Sharing is a chain: onMenuItemClick shows progress and starts
 * share, which fetches link data off the main thread and writes its text into the visible panel.
 * After layout, screenshot saves that panel as an image and opens a chooser; mDevedor and mFiltro
 * are the state all these steps read.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.ShareActionProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.components.CustomContentUriProvider
import br.gov.tordetra.pgfn.devedores.entity.Address
import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.Divida
import br.gov.tordetra.pgfn.devedores.entity.DynamicLinkResponse
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.ui.fragment.BaseFragment
import br.gov.tordetra.pgfn.devedores.util.ShareUtils
import br.serpro.gov.br.devedores.BR
import br.serpro.gov.br.devedores.databinding.DividasItemBinding

import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type
import com.github.nitrico.lastadapter.TypeHandler

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetalheFragment : BaseFragment(), Toolbar.OnMenuItemClickListener {
    override val TAG = "DetalheFragment"
    /**
     * Set from the arguments or from the view model's cache; while null, the share item is hidden
     * and onViewCreated shows the not-found panel.
     */
    internal var mDevedor: Devedor? = null
    private var mFiltro: Filtro? = null
    /**
     * Read from the "permissaoKey" argument and used as the toolbar title, with title_detalhe as
     * the fallback.
     */
    private var mTitle : String?  = null

    private var mShareActionProvider: ShareActionProvider? = null

    private var address : Address?=null

    /**
     * Lazy, so the view model is only obtained on first use, in onViewCreated's coroutine, and it
     * is scoped to this fragment.
     */
    private val viewModel: ResultadosViewModel by lazy {
        ViewModelProviders.of(this).get(ResultadosViewModel::class.java)
    }

    /**
     * Row type for the debt list; a tap passes the row's bound Divida under "dividaKey" to the
     * destination reached by actionDetalheToDivida.
     */
    private val typeItemDivida = Type<DividasItemBinding>(R.layout.dividas_item).onClick {
                val model = it.binding.divida
                val bundle = Bundle();
                bundle.putParcelable("dividaKey", model);
                findNavController().navigate(
                    R.id.actionDetalheToDivida,
                    bundle
                )
        }

    companion object {
        var RESPONSE_CODE = 204
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is never invoked and the share item
        // never appears.
        setHasOptionsMenu(true)
        // Without arguments all three fields stay null, and onViewCreated then takes the branch
        // that asks the view model for a filter.
        arguments?.let {
            this.mFiltro = it.getParcelable("filtroKey")
            this.mDevedor = it.getParcelable("devedorKey")
            this.mTitle = it.getString("permissaoKey")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items left by the activity or an earlier screen, so only the share
        // menu remains.
        menu.clear()
        inflater.inflate(R.menu.menu_share_actions, menu)
        val shareItem = menu.findItem(R.id.menu_item_share)
        // Hidden when there is no debtor, because onMenuItemClick would have nothing to share.
        if (mDevedor==null){
            shareItem.setVisible(false)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Log.d(TAG, "fragment-detalhes>onPrepareOptionsMenu: $menu")
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The activity's chrome is adjusted only when the host is MainActivity; any other host
        // only gets the inflated layout.
        val mActivity = activity
        if (mActivity is MainActivity) {
            mActivity.hideBottomNav(true)
            mActivity.hideToolbar(false)
            val toolbar = mActivity.getToolbar()
            toolbar.title = mTitle ?: mActivity.getString(R.string.title_detalhe)
            // The toolbar belongs to the activity, so its clicks are routed here to
            // onMenuItemClick.
            toolbar.setOnMenuItemClickListener(this)
        }
        return inflater.inflate(R.layout.fragment_detalhe, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "fragment-detalhes->view created")
        val filtro = this.mFiltro

        // With no filter, the coroutine stores the view model's filter and cached debtor, or shows
        // an error and goes back; this branch does not call the panel setup below.
        if(filtro == null){
            scopedActivity?.let {
                launch {
                    val filtroFromArgument = viewModel.filtroFromArgument()
                    if(filtroFromArgument != null){
                        this@DetalheFragment.mFiltro = filtroFromArgument
                        this@DetalheFragment.mDevedor = viewModel.dadosCache
                    } else {
                        showErrorAndGoBack(it, this@DetalheFragment)
                    }
                }
            }
        } else {
            context?.also { mContext ->
                when {
                    mDevedor == null -> {
                        devedorNaoEncontrado(mContext, filtro)
                    }
                    mDevedor!!.possuiDivida == "S" -> {
                        setupViews(mContext, mDevedor!!)
                    }
                    mDevedor!!.ni?.length == 11 -> { //PF não encontrada
                        devedorNaoEncontrado(mContext, filtro)
                    }
                    else -> {
                        setupViewNaoDevedor(mContext, mDevedor!!)//PJ nao devedor
                    }
                }
            }
        }

        // The regularize image opens the site in a browser through an ACTION_VIEW intent in the
        // BROWSABLE category.
        view.findViewById<ImageView>(R.id.regularize).setOnClickListener{
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse("https://www.regularize.pgfn.gov.br")
            this.startActivity(intent)
        }

        val confirmarEndImageView = view.findViewById<ImageView>(R.id.confirmarEndImageView)
        confirmarEndImageView.setOnClickListener {
            confirmAddress(context)
        }

        // The address button is hidden only for an 11-character ni; with a null debtor, null == 11
        // is false, so the button stays visible.
        if (mDevedor?.ni?.length == 11){
            confirmarEndImageView.visibility = View.GONE
        }else{
            confirmarEndImageView.visibility = View.VISIBLE
        }

    }

    /**
     * The progress overlay belongs to the activity, so it is removed here once this view's state
     * has been restored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        val progressBar = activity?.findViewById<LinearLayout>(R.id.progressBarLayout)
        destroyProgress(progressBar)
    }

    /**
     * The view must still exist when this runs: the cast to a non-null type throws if view or
     * avisoLegal is missing. It clears the link text that share wrote before the capture.
     */
    private fun hideAviso() {
        val avisoTextView = view?.findViewById<View>(R.id.avisoLegal) as AppCompatTextView
        avisoTextView.text = ""
    }

    private suspend fun share(context: Context, mDevedor: Devedor){
        Log.d(TAG, "Share " + mDevedor.ni)
        // The async is awaited at once, so the lookup runs to the end before the panel is touched.
        val firebaseLinkData = async {
            getFirebaseLinkData(context, mDevedor)
        }.await()
        // getFirebaseLinkData returns null only after a failed lookup, once its error dialog has
        // been answered; the share ends there.
        val textoDetalhado = (firebaseLinkData ?: return).textoDetalhado
        // For a non-debtor, the consult phrase is hidden and the link text goes into
        // avisoLegalJoinha, so the captured image shows that text; screenshot later restores both.
        if ((mDevedor.possuiDivida == "N")) {
            val baseView: RelativeLayout = requireView().findViewById(R.id.baseViewNaoDevedor)
            val txtFraseConsultaNaoTextView = requireView().findViewById<TextView>(R.id.fraseConsultaNaoTextView)
            txtFraseConsultaNaoTextView.visibility = View.GONE
            val txtJoinha = requireView().findViewById<AppCompatTextView>(R.id.avisoLegalJoinha)
            txtJoinha.setText(textoDetalhado)
            val vto: ViewTreeObserver = baseView.getViewTreeObserver()
            // The screenshot is taken once the view has been laid out with the new text
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so later layout passes do not take more
                    // screenshots.
                    baseView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    screenshot(context, baseView, mDevedor, firebaseLinkData)
                }
            })
        } else {
            // Every value of possuiDivida other than "N" takes this branch: the text goes into
            // avisoLegal and the whole baseView is captured.
            val baseView: RelativeLayout = requireView().findViewById(R.id.baseView)
            val txtJoinha = requireView().findViewById<AppCompatTextView>(R.id.avisoLegal)
            txtJoinha.setText(textoDetalhado)
            val vto: ViewTreeObserver = baseView.getViewTreeObserver()
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    baseView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    screenshot(context, baseView, mDevedor, firebaseLinkData)
                }
            })
        }
    }

    /**
     * Returns the link data, or null after any failure. The positional Filtro carries the debtor
     * id when possuiDivida is "S", or the ni when it is "N", together with "valor", "DESC" and 0.
     */
    private suspend fun getFirebaseLinkData(context: Context, mDevedor: Devedor):DynamicLinkResponse?{
        var firebaseLinkData: DynamicLinkResponse?=null
        try {
            val filtrar = Filtro(
                if ((mDevedor.possuiDivida == "S")) mDevedor.id else null,
                null,
                if ((mDevedor.possuiDivida == "N")) mDevedor.ni else null,
                null, null, null, null, null, null, null, null,
                null,null, null, "valor", "DESC", 0, null, null, null, null, null, null
            )

            // The lookup runs on the IO dispatcher so the main thread is not blocked. A response
            // without a body fails like an exception.
            firebaseLinkData = withContext(Dispatchers.IO) {
                fetchFirebaseLink(filtrar)!!;
            }
        } catch (e: Throwable) {
            // Any Throwable lands here, including a failed !!; firebaseLinkData is still null at
            // this point because it is only assigned on success.
            Log.d(TAG, "Exception Firebase: $e")
            Log.d(TAG, "link: " + firebaseLinkData)
            scopedActivity?.showDialogSus(getString(R.string.error_share))
        }
        return firebaseLinkData
    }

    /**
     * The coroutine saves the panel as a bitmap file through ShareUtils and turns it into a
     * content Uri under config.AUTHORITY, so the app receiving the share can read it. It then
     * restores the panel's text and finally builds the share intent.
     */
    internal fun screenshot(context: Context, baseView: RelativeLayout,mDevedor: Devedor, firebaseLinkData: DynamicLinkResponse?) {
        var uri : Uri? = null
        launch {
            try {
                val backgroundImage = ShareUtils.getBitmapFileFromView(baseView);
                if (backgroundImage != null) {
                    uri = CustomContentUriProvider.getUriForFile(
                        context,
                        config.AUTHORITY,
                        backgroundImage
                    );
                }
                // Undoes what share changed on the non-debtor panel: the link text is cleared and
                // the consult phrase is shown again.
                if ((mDevedor.possuiDivida == "N")) {
                    val txtJoinha = requireView().findViewById<AppCompatTextView>(R.id.avisoLegalJoinha)
                    txtJoinha.setText("")
                    val txtFraseConsultaNaoTextView = requireView().findViewById<TextView>(R.id.fraseConsultaNaoTextView)
                    txtFraseConsultaNaoTextView.visibility = View.VISIBLE
                }
                hideAviso()
            } catch (e: Throwable) {
                Log.d(TAG, "Exception Firebase: $e")
                Log.d(TAG, "link: " + firebaseLinkData)
                scopedActivity?.showDialogSus(getString(R.string.error_share))
            }
            // The intent is sent only when both the image and the link exist. The second type
            // assignment, "image/jpeg", replaces "text/plain". EXTRA_TEXT is the sharing text,
            // then ": ", then the link.
            if ((uri != null) && (firebaseLinkData!=null)) {
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, firebaseLinkData.textoCompartilhamento)
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    firebaseLinkData.textoCompartilhamento + ": "
                            + firebaseLinkData.link
                )
                shareIntent.type = "image/jpeg"
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

                // In the shown code, the progress overlay is cleared only on this path.
                val progressBar = activity?.findViewById<LinearLayout>(R.id.progressBarLayout)
                destroyProgress(progressBar)
                mShareActionProvider?.setShareIntent(shareIntent)
                startActivity(Intent.createChooser(shareIntent, "Compartilhar"))
            }
            else{
                // A missing image Uri gets the disk error message, which is different from the
                // general share error.
                if(uri == null){
                    Log.d(TAG,"uri null")
                    scopedActivity?.showDialogSus(getString(R.string.error_share_disk))
                }
                else{
                    if ((firebaseLinkData == null) or (uri==null) ){
                        Log.d(TAG, "link: " + firebaseLinkData)
                        Log.d(TAG, "uri: $uri")
                        scopedActivity?.showDialogSus(getString(R.string.error_share))
                    }
                }
            }
        }
    }

    private fun setupViews(context: Context, devedor: Devedor) {
        setupDevedor(context, devedor)
    }

    /**
     * Shows the debtor container, fills its fields and attaches an adapter only when there are
     * debts; with no debts the list has a layout manager but stays empty.
     */
    private fun setupDevedor(context: Context, devedor: Devedor){
        requireView().findViewById<View>(R.id.container).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.labelValor).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.dividasRecyclerView).layoutManager = LinearLayoutManager(context)

        requireView().findViewById<TextView>(R.id.textNome).text = devedor.nome
        // The trade-name label and value are shown only when nomefantasia is neither null nor
        // empty.
        if (devedor.nomefantasia != null && devedor.nomefantasia!!.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.textNomeFantasia).text = devedor.nomefantasia
            requireView().findViewById<View>(R.id.labelNomeFantasia).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textNomeFantasia).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.labelNomeFantasia).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textNomeFantasia).visibility = View.GONE
        }
        requireView().findViewById<TextView>(R.id.textCpfCnpj).text = devedor.niformatado
        requireView().findViewById<TextView>(R.id.textDomicilio).text = devedor.endereco?.trim()
        requireView().findViewById<TextView>(R.id.textCnae).text = devedor.cnae
        requireView().findViewById<TextView>(R.id.textValorTotal).text = devedor.valor

        // The debts are added to a new ArrayList, so the adapter holds its own list rather than
        // the debtor's.
        val dividas = ArrayList<Divida>()
        if(devedor.dividas != null && devedor.dividas!!.isNotEmpty()){
            dividas.addAll(devedor.dividas!!);

            // Each item is bound to the BR.divida variable. The handler maps Divida items to
            // typeItemDivida and returns null for anything else.
            val adapter = LastAdapter(dividas, BR.divida)
                .handler(object : TypeHandler {
                    override fun getItemType(item: Any, position: Int): com.github.nitrico.lastadapter.AbsType<*>? {
                        return when(item){
                            is Divida -> typeItemDivida
                            else -> null
                        }
                    }
                })

            adapter.into(requireView().findViewById<RecyclerView>(R.id.dividasRecyclerView))
        }
    }

    /**
     * Shows a long toast with the custom_toast layout; the background color is set only from API
     * 23, where Context.getColor(int) exists.
     */
    private fun exibirToast(context: Context){
        val layout = layoutInflater.inflate(R.layout.custom_toast, requireView().findViewById<LinearLayout>(R.id.customToastLayout))
        val toast = Toast(context)
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout.setBackgroundColor(context.getColor(R.color.toast))
        }
        toast.show()
    }

    /**
     * The message depends on where the filter came from: QR_CODE gets msg_resultado_consulta_ni,
     * and any other origin gets msg_resultado_consulta_vazia plus an icon. Context.getDrawable
     * needs API 21, hence the version check. The empty panel is then shown and the other two are
     * hidden.
     */
    private fun devedorNaoEncontrado(context: Context, filtro: Filtro) {

        if(filtro.origemFiltro === Filtro.Origem.QR_CODE){
            requireView().findViewById<TextView>(R.id.justificativaDetalheTextView).text = getString(R.string.msg_resultado_consulta_ni)
        }else{
            requireView().findViewById<TextView>(R.id.justificativaDetalheTextView).text = getString(R.string.msg_resultado_consulta_vazia)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                requireView().findViewById<ImageView>(R.id.semDevedorImageView).setImageDrawable(context.getDrawable(R.drawable.ic_icone_nao_encontrado))
            }
        }

        requireView().findViewById<View>(R.id.emptyDetalhe).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.scrollDetalhe).visibility = View.GONE
        requireView().findViewById<View>(R.id.naoDevedorDetalhe).visibility = View.GONE
        // Starting a new search just navigates up through the activity.
        requireView().findViewById<View>(R.id.novaPesquisaDetalheBtn).setOnClickListener {
            scopedActivity?.onSupportNavigateUp()
        }
    }

    /**
     * Fills the no-debt panel with the same QR_CODE choice of message that devedorNaoEncontrado
     * makes, but reads the origin from mFiltro.
     */
    private fun setupViewNaoDevedor(context: Context, devedor: Devedor) {

        if(mFiltro?.origemFiltro === Filtro.Origem.QR_CODE){
            requireView().findViewById<TextView>(R.id.justificativaDetalheNaoTextView).text = getString(R.string.msg_resultado_consulta_ni)
        }else{
            requireView().findViewById<TextView>(R.id.justificativaDetalheNaoTextView).text = getString(R.string.msg_resultado_consulta_ni_nao_devedor)
        }

        // Formats the consult date and time into the phrase; share hides this view while the image
        // is captured.
        requireView().findViewById<TextView>(R.id.fraseConsultaNaoTextView).text = getString(R.string.detalhe_frase_consulta, devedor.dataHoraConsulta)
        requireView().findViewById<TextView>(R.id.cnpjTextView).text = devedor.niformatado
        //talvez exibir nome fantasia??
        if(devedor.nome.isNullOrEmpty()){ requireView().findViewById<TextView>(R.id.razaoSocialTextView).visibility = View.GONE }
        else
        {
            requireView().findViewById<TextView>(R.id.razaoSocialTextView).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.razaoSocialTextView).text = devedor.nome

        }
        requireView().findViewById<View>(R.id.naoDevedorDetalhe).visibility = View.VISIBLE
        // baseViewNaoDevedor is the view that share captures when possuiDivida is "N".
        requireView().findViewById<View>(R.id.baseViewNaoDevedor).visibility = View.VISIBLE

        requireView().findViewById<View>(R.id.emptyDetalhe).visibility = View.GONE
        requireView().findViewById<View>(R.id.scrollDetalhe).visibility = View.GONE
        requireView().findViewById<View>(R.id.botaoOkBtn).setOnClickListener{
            scopedActivity?.onSupportNavigateUp()
        }
    }

    /**
     * Returns true for every item, so the click is always consumed, even when nothing is shared.
     */
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        if (menuItem?.itemId == R.id.menu_item_share) {
            if (mDevedor != null) {

                // The progress overlay is shown before the coroutine starts; screenshot clears it
                // once the share intent is ready.
                val progressBar = activity?.findViewById<LinearLayout>(R.id.progressBarLayout)
                showProgress(progressBar)
                try{
                    launch {
                        // Context and mDevedor are read again inside the coroutine, because the
                        // fragment may have been detached or the debtor changed by the time it
                        // runs.
                        context?.let { mContext ->
                            mDevedor?.let {
                                share(mContext, mDevedor!!)
                            }
                        }
                    }
                }
                catch (e:Throwable){
                    launch {
                        scopedActivity?.showDialogSus(getString(R.string.error_share))
                    }
                }

            }
        }
        return true
    }

    /**
     * Invalidating the menu makes onCreateOptionsMenu run again, so the share item's visibility
     * follows the current mDevedor; the !! throws while detached, and that exception is caught and
     * logged.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        try {
            activity!!.invalidateOptionsMenu()
        } catch (e: Exception) {
            Log.d(TAG, "onResume erro: " + e.message)
        }
    }

    /**
     * Runs confirmAddressDialog in this fragment's coroutine scope, passing the possibly null
     * context.
     */
    private fun confirmAddress(context: Context?){
        launch {
            confirmAddressDialog(context)
        }
    }
}
