/*
 * Drives the debtor search form: it builds the identification, location, CNAE and debt-nature
 * inputs, checks them, turns them into a Filtro and navigates to the results screen with it. init
 * does this setup only when the device is online, in a fixed order: setupIdentificacao,
 * setupCnaes, setupNaturezaDivida, setupButtons, with stored spinner positions reapplied in
 * between. Choices flow one way: a spinner listener records its position in SpinnersPositions,
 * clears dependent CNAE levels through resetCnaes and asks PesquisaViewModel to load the next
 * level. That LiveData is then drawn back into the form by CnaeLoadObserver or MunicipiosObserver.
 * On Consultar, getFiltroConsulta reads the views, validarFiltro checks the result and may
 * complete it, and consultar hands it on.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.components.adapter.CustomArrayAdapterSpinner
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.ModelDisplay
import br.gov.tordetra.pgfn.devedores.entity.ModelDisplayCnae
import br.gov.tordetra.pgfn.devedores.entity.Municipio
import br.gov.tordetra.pgfn.devedores.entity.enums.ActivityRequestCode
import br.gov.tordetra.pgfn.devedores.entity.enums.DialogResult
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.Repository
import br.gov.tordetra.pgfn.devedores.repository.helpers.Resource
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.ui.activity.helpers.ScopedAppActivity
import br.gov.tordetra.pgfn.devedores.ui.fragment.BaseFragment
import br.gov.tordetra.pgfn.devedores.util.Mask
import br.gov.tordetra.pgfn.devedores.util.NetworkUtil
import br.gov.tordetra.pgfn.devedores.util.SelectItemUtil
import br.gov.tordetra.pgfn.devedores.util.StringUtils
import br.gov.tordetra.pgfn.devedores.util.UFUtil
import br.gov.tordetra.pgfn.devedores.util.ValidadorFiltro
import br.gov.tordetra.pgfn.devedores.util.ValidadorNI

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

/**
 * The retained instance keeps its fields across configuration changes while the view is inflated
 * again; the CNAE observers launch coroutines for their retry dialogs.
 */
@ExperimentalCoroutinesApi
class PesquisaFragment : BaseFragment() {

    private var viewRestored: Boolean = false
    /**
     * Last view passed to onViewCreated; used as a fallback when view returns null during the UF
     * spinner lookup.
     */
    private var mView: View? = null
    /**
     * Name picked from the municipio dropdown, cleared whenever the UF really changes.
     * getFiltroConsulta uses it only while it still equals the typed text.
     */
    internal var municipioSelecionado: String? = null
    /**
     * Created lazily and scoped to this fragment, so the retained instance keeps the same view
     * model and its loaded LiveData.
     */
    internal val viewModel: PesquisaViewModel by lazy {
        ViewModelProviders.of(this)[PesquisaViewModel::class.java]
    }
    override val TAG = "PesquisaFragment"


    /**
     * Natureza toggle buttons keyed by string. Their view ids become the natureza ids in the
     * filter, and resetSelecaoNaturezas unchecks and hides all of them.
     */
    internal val naturezaButtons = HashMap<String, AppCompatToggleButton>()

    /**
     * A singleton object, so the stored positions outlive both the view and the fragment instance;
     * init reapplies them. CNAE indexes count the placeholder row: with three loaded items,
     * position 1 is the first real item.
     */
    object SpinnersPositions {
        var selectedUf: Int? = null
        var selectedSecao: Int? = null
        var selectedDivisao: Int? = null
        var selectedGrupo: Int? = null
        var selectedClasse: Int? = null
        var selectedSubclasse: Int? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the view is recreated on configuration changes; fields such as municipioSelecionado
        // and naturezaButtons persist.
        this.retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        return inflater.inflate(R.layout.fragment_pesquisa, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "view created")
        val progressLayout: LinearLayout? = activity?.findViewById(R.id.progressBarLayout)

        // The progress overlay that consultar shows lives in the activity; hiding it here clears
        // it when the user comes back from the results.
        destroyProgress(progressLayout)

        mView = view
        // Without a context the fragment is not attached, and no setup runs.
        context?.let { init(it) }
    }

    /**
     * Method to execute the view initialisation
     * @param context - android context
     */
    private fun init(context: Context) {
        Log.d(TAG, "init")
        // Tied to this view: leaving the form before the connectivity check ends cancels the setup.
        // Posted (not immediate), so it runs after the views restore their state.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // When offline nothing is wired and the form stays inert; a positive answer to the
            // dialog switches to the home tab.
            if (!NetworkUtil.isOffline()) {
                setupIdentificacao(context)
                // Applied after setupIdentificacao has installed the adapter and listener, so the
                // listener sees the stored position and keeps the municipio text.
                SpinnersPositions.selectedUf?.let { requireView().findViewById<AppCompatSpinner>(R.id.ufSpinner).setSelection(it) }
                setupCnaes(context)
                // CNAE positions are applied only after setupCnaes has set up the adapters and
                // listeners; each listener then resets and reloads the levels below it.
                SpinnersPositions.selectedSecao?.let { requireView().findViewById<AppCompatSpinner>(R.id.secoesSpinner).setSelection(it) }
                SpinnersPositions.selectedDivisao?.let { requireView().findViewById<AppCompatSpinner>(R.id.divisoesSpinner).setSelection(it) }
                SpinnersPositions.selectedGrupo?.let { requireView().findViewById<AppCompatSpinner>(R.id.gruposSpinner).setSelection(it) }
                SpinnersPositions.selectedClasse?.let { requireView().findViewById<AppCompatSpinner>(R.id.classesSpinner).setSelection(it) }
                SpinnersPositions.selectedSubclasse?.let { requireView().findViewById<AppCompatSpinner>(R.id.subClassesSpinner).setSelection(it) }
                setupNaturezaDivida(context)
                setupButtons(context)
            } else {
                scopedActivity?.let {
                    when (it.showDialogSus(getString(R.string.error_sem_conexao),
                            getString(R.string.msg_entendi), null, true)){
                        DialogResult.POSITIVE -> {
                            (activity as MainActivity).selectBottomNavItem(R.id.nav_home)
                        }
                        else -> {}
                    }
                }
            }
        }
    }


    /**
     * Setup municipios autocomplete
     * @param context - android context
     * @param args - screen arguments
     */
    private fun setupIdentificacao(context: Context, args: Int? = null) {
        //Municipios autocomplete
        val municipiosNomes: ArrayList<String> = ArrayList()
        // Starts empty; MunicipiosObserver fills it once the view model has loaded the chosen UF's
        // municipios.
        val adapter = ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, municipiosNomes)
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete)?.setAdapter(adapter)
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete)?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete)?.filters = arrayOf<InputFilter>(StringUtils.getInputFilterMunicipio())

        // Observed with the view's lifecycle, so a recreated view does not pile up observers on
        // the retained view model.
        viewModel.municipios.observe(viewLifecycleOwner, MunicipiosObserver(this, args, adapter))

        // Stays disabled until a UF with municipios is loaded; MunicipiosObserver enables it only
        // for a non-empty list.
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete)?.isEnabled = false

        //cpf cnpj
        try {
            // If the mask cannot be attached, the failure is logged to Crashlytics and the form
            // carries on without it.
            requireView().findViewById<AppCompatEditText>(R.id.cpfCnpjEdt).addTextChangedListener(Mask.maskCpfCnpj(requireView().findViewById<AppCompatEditText>(R.id.cpfCnpjEdt)))
        } catch (e: Exception) {
            Log.e(TAG, "cpfCnpjEdt error " + e.message)
            val crashlytics = FirebaseCrashlytics.getInstance()
            e.printStackTrace()
            crashlytics.log("Mensagem de erro: " + e.message)
        }

        //uf spinner
        val currentView = view
        val ufSpinner: AppCompatSpinner = if (currentView == null) {
            mView!!.findViewById(R.id.ufSpinner)
        } else {
            currentView.findViewById(R.id.ufSpinner)
        }
        ufSpinner.adapter = ArrayAdapter<String>(context, R.layout.uf_spinner_item, UFUtil.getUfs())
        ufSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                hideKeyboard()

                resetFocus()

                val ufNome = parentView.getItemAtPosition(position).toString()

                // Only a real change of UF clears the municipio. With 5 stored and 5 selected,
                // nothing is cleared; with 7 selected, 7 is stored and the field is emptied.
                if (SpinnersPositions.selectedUf == null || (SpinnersPositions.selectedUf != null && SpinnersPositions.selectedUf != position)) {
                    SpinnersPositions.selectedUf = position
                    municipioSelecionado = null
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).setText("")
                }

                // The "Selecione" entry means no UF: the autocomplete is disabled and nothing is
                // loaded.
                if (ufNome == "Selecione") {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).isEnabled = false
                } else {
                    // The loading result reaches MunicipiosObserver, which refills and enables the
                    // field.
                    viewModel.loadMunicipios(ufNome)

                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                hideKeyboard()
                Log.d(TAG, "Autocomplete Nothing selected")
            }
        }

        //autocomplete listener
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            hideKeyboard()
            // Set only by a pick from the dropdown; free typing leaves it unchanged, and
            // getFiltroConsulta and validarFiltro handle that case.
            municipioSelecionado = adapter.getItem(position)?.toString()
            Log.d(TAG, "Autocomplete selected $municipioSelecionado")
        }

    }

    /**
     * Setup CNAE combos
     * @param context - android context
     */
    private fun setupCnaes(context: Context) {
        // An unchecked cast: the host activity must be a ScopedAppActivity.
        val activity = activity as ScopedAppActivity

        // Each spinner gets its own empty adapter; CnaeLoadObserver.setupCombo later changes that
        // adapter's list in place and never replaces the adapter.
        requireView().findViewById<AppCompatSpinner>(R.id.secoesSpinner).setAdapter(CustomArrayAdapterSpinner(context, ArrayList<ModelDisplay>()))
        requireView().findViewById<AppCompatSpinner>(R.id.divisoesSpinner).setAdapter(CustomArrayAdapterSpinner(context, ArrayList<ModelDisplay>()))
        requireView().findViewById<AppCompatSpinner>(R.id.gruposSpinner).setAdapter(CustomArrayAdapterSpinner(context, ArrayList<ModelDisplay>()))
        requireView().findViewById<AppCompatSpinner>(R.id.classesSpinner).setAdapter(CustomArrayAdapterSpinner(context, ArrayList<ModelDisplay>()))
        requireView().findViewById<AppCompatSpinner>(R.id.subClassesSpinner).setAdapter(CustomArrayAdapterSpinner(context, ArrayList<ModelDisplay>()))

        // Secoes gets no layout, so it is never hidden, while the other levels show or hide their
        // layout with their data. The tag picks the reload branch in retryCnaeLoad.
        viewModel.secoesCombo.observe(viewLifecycleOwner, CnaeLoadObserver(activity, context, requireView().findViewById(R.id.secoesSpinner), null, "secoes"))
        viewModel.divisoesCombo.observe(viewLifecycleOwner, CnaeLoadObserver(activity, context, requireView().findViewById(R.id.divisoesSpinner), requireView().findViewById(R.id.divisoesLayout), "divisoes"))
        viewModel.gruposCombo.observe(viewLifecycleOwner, CnaeLoadObserver(activity, context, requireView().findViewById(R.id.gruposSpinner), requireView().findViewById(R.id.gruposLayout), "grupos"))
        viewModel.classesCombo.observe(viewLifecycleOwner, CnaeLoadObserver(activity, context, requireView().findViewById(R.id.classesSpinner), requireView().findViewById(R.id.classesLayout), "classes"))
        viewModel.subClassesCombo.observe(viewLifecycleOwner, CnaeLoadObserver(activity, context, requireView().findViewById(R.id.subClassesSpinner), requireView().findViewById(R.id.subClassesLayout), "subclasses"))

        // Every level listener follows the same steps: record its position, clear the levels whose
        // parent lost its selection, then load the next level for a real item. The subclasses
        // spinner has no listener.
        requireView().findViewById<AppCompatSpinner>(R.id.secoesSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>, p1: View?, p2: Int, p3: Long) {
                // Every row is a ModelDisplayCnae, including the placeholder that setupCombo adds.
                val modelDisplay = p0.getItemAtPosition(p2) as ModelDisplayCnae
                SpinnersPositions.selectedSecao = p2

                resetCnaes()

                // The placeholder row loads nothing; resetCnaes has already cleared the levels
                // below it.
                if (modelDisplay.displayName != getString(R.string.combo_default)) {
                    viewModel.loadDivisoes(modelDisplay.cnaeid)
                    Log.d(TAG, "secoes selected end")
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>) {
                resetCnaes()
            }
        }

        requireView().findViewById<AppCompatSpinner>(R.id.divisoesSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>, p1: View?, p2: Int, p3: Long) {
                val modelDisplay = p0.getItemAtPosition(p2) as ModelDisplayCnae
                SpinnersPositions.selectedDivisao = p2

                resetCnaes()

                if (modelDisplay.displayName != getString(R.string.combo_default)) {
                    viewModel.loadGrupos(modelDisplay.cnaeid)
                    Log.d(TAG, "divisoes selected end")
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>) {
                resetCnaes()
            }
        }

        requireView().findViewById<AppCompatSpinner>(R.id.gruposSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>, p1: View?, p2: Int, p3: Long) {
                val modelDisplay = p0.getItemAtPosition(p2) as ModelDisplayCnae
                SpinnersPositions.selectedGrupo = p2

                resetCnaes()

                if (modelDisplay.displayName != getString(R.string.combo_default)) {
                    viewModel.loadClasses(modelDisplay.cnaeid)
                    Log.d(TAG, "classes selected end")
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>) {
                resetCnaes()
            }
        }

        requireView().findViewById<AppCompatSpinner>(R.id.classesSpinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>, p1: View?, p2: Int, p3: Long) {
                val modelDisplay = p0.getItemAtPosition(p2) as ModelDisplayCnae
                SpinnersPositions.selectedClasse = p2

                resetCnaes()

                if (modelDisplay.displayName != getString(R.string.combo_default)) {
                    viewModel.loadSubClasses(modelDisplay.cnaeid)
                    Log.d(TAG, "subclasses selected end")
                }
            }

            override fun onNothingSelected(p0: AdapterView<*>) {
                resetCnaes()
            }
        }
    }

    /**
     * Setup natureza divida buttons
     * @param context - android context
     */
    private fun setupNaturezaDivida(context: Context) {
        //valor monetario
        requireView().findViewById<AppCompatEditText>(R.id.valorInicialEdt)
                .addTextChangedListener(Mask.maskValor(requireView().findViewById(R.id.valorInicialEdt)))
        requireView().findViewById<AppCompatEditText>(R.id.valorFinalEdt)
                .addTextChangedListener(Mask.maskValor(requireView().findViewById(R.id.valorFinalEdt)))

        //divida ativa selecionar todos
        requireView().findViewById<AppCompatToggleButton>(R.id.toggleNaturezaTodos).setOnCheckedChangeListener(NaturezaCheckedListener(this, context))

        viewModel.naturezas.observe(viewLifecycleOwner, NaturezaObserver(this, context))
    }

    /**
     * Setup Buttons
     * @param context
     */
    private fun setupButtons(context: Context) {
        //botao limpar
        requireView().findViewById<AppCompatButton>(R.id.limparBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Puts every input back to its default state.
                resetViews()
            }
        })

        //botao pesquisar QrCode
        requireView().findViewById<AppCompatImageButton>(R.id.scanBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findNavController().navigate(PesquisaFragmentDirections.actionPesquisaToScan())
            }
        })


        //botao consultar
        requireView().findViewById<AppCompatButton>(R.id.consultarBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hideKeyboard()

                // validarFiltro may fill municipioId and nomeMunicipio on this filtro, so it has
                // to run before consultar reads it.
                val filtro: Filtro = getFiltroConsulta()
                if (validarFiltro(context, filtro)) {
                    viewRestored = true
                    consultar(filtro)
                }
            }
        })
    }

    /**
     * Clears focus from whichever view in the activity holds it, not only from views in this form.
     */
    fun resetFocus() {
        scopedActivity?.currentFocus?.clearFocus()
    }

    private fun validarFiltro(context: Context, filtro: Filtro): Boolean {
        // Every check runs even after a failure, so all field errors and toasts appear together.
        var validado = true

        // valida filtro preenchidos
        if (ValidadorFiltro.isEmpty(filtro)) {
            Toast.makeText(context, getString(R.string.msg_validacao_campos_vazio), Toast.LENGTH_SHORT).show()
            validado = false
        }

        // valida cpf / cnpj
        if (!ValidadorNI.isValid(filtro.cpfCnpj)) {
            requireView().findViewById<AppCompatEditText>(R.id.cpfCnpjEdt).error = resources.getString(R.string.msg_validacao_cpf_cnpj)
            Toast.makeText(context, getString(R.string.text_preenchimento_form), Toast.LENGTH_SHORT).show()
            validado = false
        }

        // valida nome
        if (filtro.nome != null && filtro.nome!!.isNotEmpty() && filtro.nome!!.length < 3) {
            // Reached only for a name of one or two characters; a null or empty name passes. For
            // example "ab" is rejected and "abc" is accepted.
            requireView().findViewById<AppCompatEditText>(R.id.nomeRazaoEdt).error = resources.getString(R.string.msg_validacao_nome)
            Toast.makeText(context, getString(R.string.text_preenchimento_form), Toast.LENGTH_SHORT).show()
            validado = false


        }

        // valida valores
        val valorInicial: String? = filtro.valorInicial
        val valorFinal: String? = filtro.valorFinal

        // The unmasked values are compared as floats, and only when both are present. An initial
        // 500 with a final 100 fails; if either field is blank the check is skipped.
        if (valorInicial != null && valorFinal != null && valorInicial.toFloat() > valorFinal.toFloat()) {
            requireView().findViewById<AppCompatEditText>(R.id.valorFinalEdt).error = resources.getString(R.string.msg_validacao_valores)
            Toast.makeText(context, getString(R.string.text_preenchimento_form), Toast.LENGTH_SHORT).show()
            validado = false
        }

        if (filtro.naturezaDividaId.isNullOrEmpty()) {
            Toast.makeText(context, "Pelo menos uma Natureza da Dívida deve ser selecionada", Toast.LENGTH_SHORT).show()
            validado = false
        }

        //valida municipio
        if (requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).text.toString() != null && requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).text.toString().isNotEmpty()) {
            Log.d(TAG, "municipioAutoComplete.selecao = " + filtro.municipioId)


            // A typed name without a matching dropdown pick has no code yet. It is looked up in
            // the loaded list, comparing with only the first letter upper-cased, and the last
            // match wins. A match completes the filtro in place; no match puts an error on the
            // field.
            if (filtro.municipioId == null) {
                val municipio = requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).text.toString()
                viewModel.municipios.value?.data?.filter {
                    it.nome.capitalize() == municipio.capitalize()
                }?.forEach {
                    val nomeMunicipio = it.nome
                    filtro.municipioId = it.codigo.toString()
                    filtro.nomeMunicipio = nomeMunicipio
                }

                if (filtro.municipioId == null) {
                    requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).error = resources.getString(R.string.msg_validacao_municipio)
                    Toast.makeText(context, getString(R.string.text_preenchimento_form), Toast.LENGTH_SHORT).show()
                    validado = false
                }
            }
        }
        return validado
    }


    /**
     * Method to consult filtro
     * @param filtro - filter for consult
     * @param target - who calls the method
     * @param arguments - bundle arguments
     */
    private fun consultar(filtro: Filtro, target: Int = ActivityRequestCode.DEFAULT.value, arguments: Bundle? = null) {
        // Shown here; onViewCreated or resetViews hide it again.
        val progressLayout: LinearLayout? = activity?.findViewById(R.id.progressBarLayout)
        showProgress(progressLayout)


        Log.d(TAG, "Consultar filtro: $filtro - $target")
        val bundle = Bundle()
        // The filter travels to the results destination as a Parcelable under "filtroKey".
        bundle.putParcelable("filtroKey", filtro)
        findNavController().navigate(R.id.actionPesquisaToResultados, bundle)
    }

    /**
     * Reset natureza selection to original value
     */
    private fun resetSelecaoNaturezas() {
        requireView().findViewById<AppCompatToggleButton>(R.id.toggleNaturezaTodos).isChecked = true
        naturezaButtons.values.forEach { b ->
            b.isChecked = false
            b.visibility = View.GONE
        }
    }

    /**
     * Find form filtro values
     * @return [Filtro]
     */
    private fun getFiltroConsulta(): Filtro {
        // The document number with its mask characters removed.
        val nic = Mask.unmaskField(SelectItemUtil.getSelectItemText(requireView().findViewById(R.id.cpfCnpjEdt)))
        val razaoSocialNome = SelectItemUtil.getSelectItemText(requireView().findViewById(R.id.nomeRazaoEdt))
        val ufNome = SelectItemUtil.getSelectItemSpinner(requireView().findViewById(R.id.ufSpinner))
        var municipioCodigo: String? = null
        var municipioNome: String? = null

        if (requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).text.toString().isNotEmpty()) {

            // A code is taken only while the typed text still equals the dropdown pick. Otherwise
            // it stays null, and validarFiltro tries a lookup by name.
            if (!municipioSelecionado.isNullOrEmpty() && municipioSelecionado == requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).text.toString()) {
                // The !! requires the municipios list to be loaded whenever a pick exists; the
                // first exact name match wins.
                val municipios = viewModel.municipios.value?.data!!.filter {
                    it.nome == municipioSelecionado
                }
                if (municipios.isNotEmpty()) {
                    municipioCodigo = municipios[0].codigo.toString()
                    municipioNome = municipios[0].nome
                }
            }
        }

        val secao: String? = SelectItemUtil.getSelectItemSpinnerByModelDisplay(requireView().findViewById<AppCompatSpinner>(R.id.secoesSpinner))
        val divisao: String? = SelectItemUtil.getSelectItemSpinnerByModelDisplay(requireView().findViewById<AppCompatSpinner>(R.id.divisoesSpinner))
        val grupo: String? = SelectItemUtil.getSelectItemSpinnerByModelDisplay(requireView().findViewById<AppCompatSpinner>(R.id.gruposSpinner))
        val classe: String? = SelectItemUtil.getSelectItemSpinnerByModelDisplay(requireView().findViewById<AppCompatSpinner>(R.id.classesSpinner))
        val subclasse: String? = SelectItemUtil.getSelectItemSpinnerByModelDisplay(requireView().findViewById<AppCompatSpinner>(R.id.subClassesSpinner))
        val naturezaDividaId = getChecksNaturezaDivida()
        val valorInicial: String? = Mask.unmaskFieldValue(SelectItemUtil.getSelectItemText(requireView().findViewById(R.id.valorInicialEdt)))
        val valorFinal: String? = Mask.unmaskFieldValue(SelectItemUtil.getSelectItemText(requireView().findViewById(R.id.valorFinalEdt)))

        // The remaining arguments are fixed literals: two leading nulls, then "valor", "DESC" and
        // 0 before the municipio name.
        return Filtro(null, null, nic, razaoSocialNome, ufNome, municipioCodigo,
                secao, divisao, grupo, classe, subclasse, naturezaDividaId,
                valorInicial, valorFinal, "valor", "DESC", 0, municipioNome)
    }

    /**
     * Return natureza checked values
     * @return [List]<[String]>
     */
    private fun getChecksNaturezaDivida(): MutableList<String> {
        val checks = ArrayList<String>()
        naturezaButtons.values.forEach { b ->
            if (requireView().findViewById<AppCompatToggleButton>(R.id.toggleNaturezaTodos).isChecked || (b.isChecked && b.visibility != View.GONE)) {
                // The button's view id, as text, is the natureza id sent in the filter.
                checks.add(b.id.toString())
            }
        }
        return checks
    }

    /**
     * Reset all fields
     */
    private fun resetViews() {
        // The view model data is reset first, then each input.
        viewModel.reset()

        requireView().findViewById<AppCompatEditText>(R.id.cpfCnpjEdt).setText("")
        requireView().findViewById<AppCompatEditText>(R.id.nomeRazaoEdt).setText("")
        // Moving to position 0 lets the UF listener clear the municipio when the UF actually
        // changes.
        requireView().findViewById<AppCompatSpinner>(R.id.ufSpinner).setSelection(0)
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete).setText("")

        resetSelecaoNaturezas()

        requireView().findViewById<AppCompatEditText>(R.id.valorInicialEdt).setText("")
        requireView().findViewById<AppCompatEditText>(R.id.valorFinalEdt).setText("")
        // Moving secoes to its first row lets its listener run resetCnaes when the selection
        // changes.
        requireView().findViewById<AppCompatSpinner>(R.id.secoesSpinner).setSelection(0)
        resetFocus()


        val progressLayout: LinearLayout? = activity?.findViewById(R.id.progressBarLayout)
        destroyProgress(progressLayout)
    }

    /**
     * Clears and disables the child combo of every CNAE level whose parent has no selection
     */
    private fun resetCnaes() {
        Log.d(TAG, "resetCnaes")

        // Each entry pairs a parent spinner with its child and the view model function called with
        // null to clear that child's data. Subclasses appears only as a child.
        val cnaeLevels: List<Triple<AppCompatSpinner, AppCompatSpinner?, (Resource<List<ModelDisplayCnae>>?) -> Unit>> = arrayListOf(
                Triple(requireView().findViewById(R.id.secoesSpinner), requireView().findViewById(R.id.divisoesSpinner), viewModel.resetSecoesFn()),
                Triple(requireView().findViewById(R.id.divisoesSpinner), requireView().findViewById(R.id.gruposSpinner), viewModel.resetDivisoesFn()),
                Triple(requireView().findViewById(R.id.gruposSpinner), requireView().findViewById(R.id.classesSpinner), viewModel.resetGruposFn()),
                Triple(requireView().findViewById(R.id.classesSpinner), requireView().findViewById(R.id.subClassesSpinner), viewModel.resetClassesFn())
        )

        // Levels are checked top-down in a single pass. Clearing a child moves its selection to
        // row 0, which is the placeholder or nothing, so the next pass treats that child as empty
        // and clears its own child too. For example, choosing the secoes placeholder clears
        // divisoes, grupos, classes and subclasses in one call.
        cnaeLevels.forEach {
            // The current item of each parent level. A null item, a blank name, or the placeholder
            // all count as "no selection".
            val parentItem = it.first.selectedItem as ModelDisplay?
            if (parentItem?.displayName.isNullOrBlank() || parentItem?.displayName == getString(R.string.combo_default)) {
                Log.d(TAG, "selecteditem: selecione ou null")
                it.third(null)
                Log.d(TAG, "value: " + viewModel.divisoesCombo.value)
                (it.second?.adapter as CustomArrayAdapterSpinner).notifyDataSetChanged()
                // Stays disabled until setupCombo enables it again with new data.
                it.second?.isEnabled = false
                it.second?.setSelection(0)
            }
        }
    }

    /**
     * Error dialog of a CNAE level; "Tentar novamente" asks the server for that level again.
     */
    private suspend fun retryCnaeLoad(observer: CnaeLoadObserver) {
        // Any answer other than the positive one leaves the level as it is.
        if (scopedActivity?.showDialogSus(getString(R.string.error_geral), getString(R.string.msg_tentar_novamente), getString(R.string.msg_retornar)) != DialogResult.POSITIVE) return
        // The cnaeid of the parent level's current item, or null when that level has no item.
        fun parentId(id: Int) = (requireView().findViewById<AppCompatSpinner>(id).selectedItem as ModelDisplayCnae?)?.cnaeid
        // Secoes has no parent, so it is fetched straight from Repository, with the fragment as
        // lifecycle owner. The result is pushed into secoesCombo, which runs its observer again.
        when (observer.tag) {
            "secoes" -> Repository.getSecoes().observe(this, Observer { viewModel.secoesCombo.value = it })
            "divisoes" -> viewModel.loadDivisoes(parentId(R.id.secoesSpinner))
            "grupos" -> viewModel.loadGrupos(parentId(R.id.divisoesSpinner))
            "classes" -> viewModel.loadClasses(parentId(R.id.gruposSpinner))
            "subclasses" -> viewModel.loadSubClasses(parentId(R.id.classesSpinner))
        }
    }

    /**
     * Draws one CNAE level's LiveData into its spinner. There is one instance per level, and
     * retryCnaeLoad tells them apart by tag.
     */
    inner class CnaeLoadObserver(private val scopedActivity: ScopedAppActivity, private val context: Context, private val spinner: AppCompatSpinner,
                                 private val spinnerLayout: ViewGroup?, val tag: String? = null) : Observer<Resource<List<ModelDisplayCnae>>?> {

        private val TAG = "RWK-CnaeOberserver"
        override fun onChanged(value: Resource<List<ModelDisplayCnae>>?) {
            // A null value also falls through to the error branch.
            when (value?.status) {
                Status.SUCCESS -> {
                    setupCombo(spinner, spinnerLayout, value.data)
                }
                Status.LOADING -> {
                }
                else -> {
                    Log.d(TAG, "--> Cnae Error..." + value?.status + " - " + value?.message + " - " + tag)
                    // The dialog suspends, so it runs in a launched coroutine instead of blocking
                    // onChanged.
                    launch {
                        retryCnaeLoad(this@CnaeLoadObserver)
                    }
                }

            }
        }

        /**
         * Rebuilds the adapter's list in place: it is cleared, then filled with the placeholder
         * followed by the items, so 3 items give 4 rows with the placeholder at 0. An empty or
         * null list leaves it empty and hides the layout, but does not disable the spinner.
         */
        private fun setupCombo(spinner: Spinner, comboLayout: ViewGroup?, listItems: List<ModelDisplay>?) {
            val adapter = spinner.adapter as CustomArrayAdapterSpinner
            adapter.listItems.clear()
            adapter.notifyDataSetChanged()

            if (!listItems.isNullOrEmpty()) {
                adapter.listItems.add(ModelDisplayCnae(context.getString(R.string.combo_default)))
                adapter.listItems.addAll(listItems)
                spinner.isEnabled = true
                adapter.notifyDataSetChanged()
                comboLayout?.visibility = View.VISIBLE
            } else {
                comboLayout?.visibility = View.GONE
            }
        }
    }
}

/**
 * Fills the municipios autocomplete with the UF's names; it is enabled only when there are names.
 */
internal class MunicipiosObserver(private val fragment: PesquisaFragment, private val args: Int?,
                                  private val adapter: ArrayAdapter<String>) : Observer<Resource<List<Municipio>>> {

    /**
     * Error statuses go to the fragment's shared error handler; LOADING changes nothing.
     */
    override fun onChanged(value: Resource<List<Municipio>>) {
        when (value.status) {
            Status.SUCCESS -> {
                // Replaces the names of the previously chosen UF.
                adapter.clear()
                value.data?.let { adapter.addAll(it.map { m -> m.nome }) }
                fragment.view?.findViewById<AppCompatAutoCompleteTextView>(R.id.municipioAutoComplete)?.isEnabled = !value.data.isNullOrEmpty()
            }
            Status.LOADING -> {
            }
            else -> fragment.showResponseError(fragment.context, null) {}
        }
    }
}
