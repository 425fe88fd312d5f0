/*
 * Shows the home screen: a search field with a recent-searches list, and a list of debtors loaded
 * for the device's location. The search text becomes a Filtro that consultar saves to recent
 * searches and passes to the results screen, while tapping a debtor opens its detail screen. On
 * start, setupTop10 either requests location permission or reads the last known location; both
 * paths end in setupView, which fills the list from a cached top list or from HomeViewModel.
 * Location updates start in onResume and stop in onPause, and each callback keeps only the latest
 * fix in currentLocation.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.SimpleAdapter
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.components.makeClearableEditText
import br.gov.tordetra.pgfn.devedores.entity.Devedor
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.enums.ActivityRequestCode
import br.gov.tordetra.pgfn.devedores.ui.fragment.BaseFragment
import br.gov.tordetra.pgfn.devedores.ui.viewmodel.SharedViewModel
import br.gov.tordetra.pgfn.devedores.util.NetworkUtil
import br.gov.tordetra.pgfn.devedores.util.PreferencesUtil
import br.gov.tordetra.pgfn.devedores.util.ValidadorNI
import br.serpro.gov.br.devedores.BR
import br.serpro.gov.br.devedores.databinding.DevedoresHomeItemBinding

import com.github.nitrico.lastadapter.AbsType
import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type
import com.github.nitrico.lastadapter.TypeHandler
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class HomeFragment : BaseFragment() {

    companion object {
        /**
         * Request code for the location permission prompt; onRequestPermissionsResult acts only on
         * this code.
         */
        private const val MY_PERMISSIONS_REQUEST_LOCATION = 99
    }

    override val TAG = "HomeFragment"
    /**
     * Created on first access and scoped to this fragment, so it lives as long as the fragment
     * does.
     */
    val viewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }
    /**
     * Also obtained with ViewModelProviders.of(this), so it is scoped to this fragment, not to the
     * activity.
     */
    val sharedViewModel: SharedViewModel by lazy {
        ViewModelProviders.of(this).get(SharedViewModel::class.java)
    }
    /**
     * Row type for the debtor list; a tap opens the detail screen with the default home filter,
     * and the !! throws if the row's bound Devedor is null.
     */
    private val typeItemDevedor = Type<DevedoresHomeItemBinding>(R.layout.devedores_home_item)
        .onClick { navigateToDetalhe(it.binding.devedoresHome!!, config.HOME_FILTRO_DEFAULT) }

    lateinit var fusedLocationClient: FusedLocationProviderClient
    internal lateinit var mLocationRequest: LocationRequest
    /**
     * 600000 ms, used as the normal update interval in startLocationUpdates.
     */
    private val INTERVAL: Long = 1000 * 60 * 10 /* 10 minutos */
    /**
     * 300000 ms, the shortest interval at which updates are accepted.
     */
    private val FAST_INTERVAL: Long = 1000 * 60 * 5 /* 5 minutos */
    private val DISTANCE = 500
    private var currentLocation: Location? = null
    private var locationManager: LocationManager? = null

    // Keeps the last location delivered by the fused provider
    private val mLocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            // A null result is ignored, so currentLocation keeps its previous fix.
            locationResult ?: return
            currentLocation = locationResult.lastLocation
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_home, container, false)

        // Any failure while loading the cards is logged and swallowed, so the location client
        // below is still created.
        try {
            context?.let {
                // Cards load only when online; otherwise a snackbar asks the user to check the
                // connection.
                if (NetworkUtil.isConnected(it)) {
                    viewModel.initCards(root, it)
                } else {
                    launch {
                        Snackbar.make(root, R.string.verifique_conexao_internet, Snackbar.LENGTH_LONG).show()
                    }
                }
            }
            Log.d(TAG, "carregou os banners")
        } catch (e: Exception) {
            Log.e(TAG, "Erro ao carregar os banners: $e")
            FirebaseCrashlytics.getInstance().log("Erro ao carregar os banners: ${e.message}")
        }
        // activity!! throws if the fragment is not attached; the request object is configured
        // later in startLocationUpdates.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
        mLocationRequest = LocationRequest()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated ")
        context?.let {
            // setupSearch and setupTop10 both call requireView, which is valid only from this
            // point on.
            setupSearch(it)
            setupTop10()
            // Touching the recent-searches area hides it, and returning true consumes the touch.
            requireView().findViewById<LinearLayout>(R.id.homeRecentSearchLayout).setOnTouchListener { _, _ ->
                clearFocusSearch(); true
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    private fun resetViews() {
        clearFocusSearch()
        requireView().findViewById<TextInputEditText>(R.id.homeEditSearch).setText(null)
        // The progress bar lives in the activity layout, so it is looked up through activity
        // rather than the fragment view.
        destroyProgress(activity?.findViewById<LinearLayout>(R.id.progressBarLayout))
    }

    private fun clearFocusSearch() {
        requireView().findViewById<LinearLayout>(R.id.homeRecentSearchLayout).visibility = LinearLayout.GONE
        // Clearing focus also fires the focus listener from setupSearch, which hides the list as
        // well.
        requireView().findViewById<TextInputEditText>(R.id.homeEditSearch).clearFocus()
        hideKeyboard()
    }

    private fun getLocalization(): Filtro {
        Log.d(TAG, "getLocalization ")
        var filtro = Filtro()
        launch {
            // lastLocation may give null; then latitude and longitude stay null and setupView
            // still runs with a filter that has no coordinates.
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                filtro = Filtro(
                    sort = "valor",
                    order = "DESC",
                    origemFiltro = Filtro.Origem.PGFN,
                    latitude = location?.latitude?.toString(),
                    longitude = location?.longitude?.toString()
                )
                setupView(filtro)
            }
        }
        // Returns the empty Filtro created above at once, because the listener runs later; the
        // located filter reaches the screen only through setupView.
        return filtro
    }

    private fun getCurrentLocalization(): Filtro {
        locationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        Log.d(TAG, "getLocalization ")
        return try {
            // getLastKnownLocation throws SecurityException without permission, which falls back
            // to a filter without coordinates.
            val location = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            // With no known location, location?.latitude.toString() gives the text "null", not a
            // null value.
            val lat = location?.latitude.toString()
            val lon = location?.longitude.toString()
            Log.d(TAG, "latitude=$lat/longitude=$lon")
            Filtro(sort = "valor", order = "DESC", origemFiltro = Filtro.Origem.PGFN, latitude = lat, longitude = lon)
        } catch (e: SecurityException) {
            Log.d(TAG, "Security Exception, no location available" + e.message)
            Filtro(sort = "valor", order = "DESC", origemFiltro = Filtro.Origem.PGFN)
        }
    }

    private fun setupTop10() {
        Log.d(TAG, "setupTop10 created")
        try {
            // Without permission the list is filled later by onRequestPermissionsResult, in both
            // the granted and the denied case.
            if (!checkPermissions()) {
                requestPermissions()
            } else {
                Log.d(TAG, "tem permissão, vai chamar location")
                getLocalization()
            }
        } catch (e: Exception) {
            // Errors are only logged, so the home screen still opens without the debtor list.
            Log.d(TAG, "setupTop10, erro ao capturar localização ${e.message}")
            FirebaseCrashlytics.getInstance().log("setupTop10 - No location available: ${e.message}")
        }
    }

    private fun navigateToDetalhe(devedor: Devedor, filtro: Filtro) {
        val bundle = Bundle()
        bundle.putParcelable("filtroKey", filtro)
        bundle.putParcelable("devedorKey", devedor)
        bundle.putString("permissaoKey", getString(R.string.title_detalhe))
        Log.d(TAG, "ToDetalhe: [${devedor.ni}] - ${devedor.nome}")
        findNavController().navigate(R.id.actionHomeToDetalhe, bundle)
    }

    fun consultar(filtro: Filtro, requestCode: Int = ActivityRequestCode.DEFAULT.value, permissaoBundle: Bundle? = null) {
        // Progress is shown before navigating; resetViews removes it again.
        showProgress(activity?.findViewById<LinearLayout>(R.id.progressBarLayout))
        Log.d(TAG, "Consultar filtro: $filtro - $requestCode")

        val bundle = Bundle()
        bundle.putParcelable("filtroKey", filtro)

        // Logs the stored JSON, or "nada" when nothing is stored.
        Log.d(TAG, "Json recent: ${config.prefs.getString(config.PREF_RECENT_SEARCHES, "nada")}")
        // The search is saved before navigating, so it shows in the recent list on return.
        saveRecent(filtro)
        clearFocusSearch()
        findNavController().navigate(R.id.actionHomeToResultados, bundle)
    }

    private fun saveRecent(filtro: Filtro) {
        val newrecent: ArrayList<Filtro> = arrayListOf()
        // The TypeToken keeps the generic list type, which erasure would otherwise lose when
        // deserialising.
        val type = object : TypeToken<ArrayList<Filtro?>?>() {}.type
        val loaded: ArrayList<Filtro>? =
            PreferencesUtil.loadPrefOrderedList(config.PREF_RECENT_SEARCHES, type)
        if (loaded.isNullOrEmpty()) {
            Log.d(TAG, "loaded vazio: $loaded")
            newrecent.add(filtro)
        } else {
            Log.d(TAG, "loaded anteriores: $loaded")
            // Keeps at most HOME_RECENT_SIZE - 1 old entries, so the list never exceeds
            // HOME_RECENT_SIZE after the prepend. With a limit of 5: 3 stored give 3 + 1 = 4; 5
            // stored give 4 + 1 = 5. Duplicates are not removed.
            newrecent.addAll(loaded.subList(0, (if (loaded.size < config.HOME_RECENT_SIZE) loaded.size else config.HOME_RECENT_SIZE - 1)))
            Log.d(TAG, "newrecent processado anteriores: $newrecent")
            newrecent.add(0, filtro) // Prepend;
        }

        PreferencesUtil.savePrefOrderedList(config.PREF_RECENT_SEARCHES, newrecent, Filtro::class.java)
    }

    private fun loadRecentSearches() {
        val type = object : TypeToken<ArrayList<Filtro?>?>() {}.type
        val loaded: ArrayList<Filtro> = PreferencesUtil.loadPrefOrderedList(config.PREF_RECENT_SEARCHES, type)

        val data = ArrayList<Map<String, Any?>>()

        // The first row is always the "near me" entry; its null filtro sets it apart from saved
        // searches.
        data.add(mapOf("filtro" to null, "ic" to R.drawable.baseline_near_me_black_24, "title" to getString(R.string.home_search_near)))

        if (loaded.isNotEmpty()) {
            for (f in loaded.toTypedArray()) {
                val datum = HashMap<String, Any?>()
                // Saved filters with neither a name nor a CPF/CNPJ are skipped; the title prefers
                // the name.
                if (f.nome != null || f.cpfCnpj != null) {
                    datum["filtro"] = f
                    datum["ic"] = R.drawable.baseline_update_black_24
                    datum["title"] = f.nome ?: f.cpfCnpj
                    datum["description"] = null
                    data.add(datum)
                }
            }
        }

        // Keys map to the view ids by position; "filtro" is not shown but stays in each row's map.
        val from = arrayOf("ic", "title", "description")
        val to = intArrayOf(R.id.autocomplete_ic, R.id.autocomplete_title, R.id.autocomplete_description)

        val adapter = SimpleAdapter(
            context,
            data,
            R.layout.recent_search_item,
            from,
            to
        )

        requireView().findViewById<ListView>(R.id.homeRecentSearchList).adapter = adapter
    }

    private fun gerarFiltro(text: String) : Filtro {
        // Valid CPF/CNPJ text is kept as typed; any other text is treated as a name and
        // uppercased, so "abc" becomes "ABC".
        val filtro = if (ValidadorNI.isValid(text)) {
            Filtro(cpfCnpj = text)
        } else {
            Filtro(nome = text.uppercase())
        }

        return filtro
    }

    @SuppressLint("MissingPermission")
    private fun setupSearch(context: Context) {
        // Capital letters match the uppercased names that gerarFiltro searches for.
        requireView().findViewById<TextInputEditText>(R.id.homeEditSearch).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

        val searchIcon = ContextCompat.getDrawable(context, R.drawable.baseline_search_black_24)
        searchIcon?.let { DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.blueTitle)) }

        val cross = ContextCompat.getDrawable(context, R.drawable.baseline_cancel_black_24)
        cross?.let { DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.hint)) }

        requireView().findViewById<TextInputEditText>(R.id.homeEditSearch).setCompoundDrawablesRelativeWithIntrinsicBounds(
            searchIcon,
            null,
            cross,
            null
        )
        requireView().findViewById<TextInputEditText>(R.id.homeEditSearch).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

        requireView().findViewById<TextInputEditText>(R.id.homeEditSearch).makeClearableEditText(null, null)
        requireView().findViewById<TextInputEditText>(R.id.homeEditSearch).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                var handled = false
                // Only the search action is handled; blank or whitespace-only text is consumed
                // without running a query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val res = v.text.trim()
                    if (res.isNotBlank())
                        consultar(gerarFiltro(res.toString()))
                    handled = true
                }
                return handled
            }
        })

        // Fills the list once here; the focus listener reloads it each time the field gains focus.
        loadRecentSearches()

        val itemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as Map<String, Any?>
            if (item["filtro"] == null)
                getLocalization()
            else
                consultar(item["filtro"] as Filtro)
        }
        requireView().findViewById<ListView>(R.id.homeRecentSearchList).onItemClickListener = SetupSearchItemClickListener(this)

        requireView().findViewById<AppCompatImageButton>(R.id.homeBtnScan).setOnClickListener {
            Log.d(TAG, "Indo scan..")
            findNavController().navigate(R.id.actionHomeToScan)
        }
        // Reloading on focus shows searches saved since the last load.
        requireView().findViewById<TextInputEditText>(R.id.homeEditSearch).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                loadRecentSearches()
                requireView().findViewById<LinearLayout>(R.id.homeRecentSearchLayout).visibility = LinearLayout.VISIBLE
            } else {
                requireView().findViewById<LinearLayout>(R.id.homeRecentSearchLayout).visibility = LinearLayout.GONE
            }
        }
        // A tap on a field that already has focus fires no focus change, so this shows the list
        // again.
        requireView().findViewById<TextInputEditText>(R.id.homeEditSearch).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.homeRecentSearchLayout).visibility = LinearLayout.VISIBLE
        }
    }

    internal fun setupView(filtro: Filtro) {
        Log.d(TAG, "setupView > filtro $filtro")
        // Setup as normais da Home
        if (view?.findViewById<RecyclerView>(R.id.devedoresRecyclerView) != null) {
            val layoutmanager = LinearLayoutManager(context)
            requireView().findViewById<RecyclerView>(R.id.devedoresRecyclerView).layoutManager = layoutmanager

            // Each call builds a new list and adapter; LastAdapter follows this observable list,
            // so adding items later updates the rows.
            val devedores = ObservableArrayList<Devedor>()
            val deds = LastAdapter(devedores, BR.devedoresHome).handler(object : TypeHandler {
                override fun getItemType(item: Any, position: Int): AbsType<*>? {
                    // Only Devedor items get a row type; any other item gets null.
                    return if (item is Devedor) typeItemDevedor else null
                }
            })
            deds.into(requireView().findViewById<RecyclerView>(R.id.devedoresRecyclerView))
            // Load shared
            if (sharedViewModel.getCacheTopList().value != null) {
                requireView().findViewById<AppCompatTextView>(R.id.devedoresHomeTitle).text = viewModel.titulo ?: getString(R.string.home_title_lista_devedores)
                val cache = sharedViewModel.getCacheTopList().value
                // Unchecked cast; the cache is assumed to hold only Devedor items.
                devedores.addAll(cache as Collection<Devedor>)
            } else {
                // The filter is handed to the view model before observing, so the list it
                // publishes matches this location.
                viewModel.setFiltroDevedores(filtro)
                val observer = Observer<List<Devedor>> { list ->
                    devedores.clear()
                    devedores.addAll(list)

                    if (devedores.isEmpty())
                        requireView().findViewById<RecyclerView>(R.id.devedoresRecyclerView).visibility = LinearLayout.GONE
                }
                // Observing with the view's lifecycle as owner ends the subscription with this view.
                viewModel.devedores.observe(viewLifecycleOwner, SetupViewObserver(this, devedores))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.i(TAG, "onRequestPermissionsResult !!!")
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_LOCATION -> {
                // grantResults is empty when the prompt is cancelled, which counts as a denial
                // here.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "Permissão concedida pelo usuário. ")
                    getLocalization()
                } else {
                    Log.i(TAG, "Permissão negada pelo usuário.  ")
                    // Denial still loads the list, sorted by value descending, without
                    // coordinates.
                    setupView(Filtro(sort = "valor", order = "DESC", origemFiltro = Filtro.Origem.PGFN))
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        try {
            // Configure the location request
            mLocationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            mLocationRequest.interval = INTERVAL
            mLocationRequest.fastestInterval = FAST_INTERVAL

            // Create LocationSettingsRequest object using location request
            val builder = LocationSettingsRequest.Builder()
            // The settings request carries the same priority and intervals set just above.
            builder.addLocationRequest(mLocationRequest)
            val locationSettingsRequest = builder.build()

            // Check whether location settings are satisfied
            val settingsClient = LocationServices.getSettingsClient(activity!!)
            settingsClient.checkLocationSettings(locationSettingsRequest)

            // Looper.myLooper delivers callbacks on the calling thread's looper, the main thread
            // when called from onResume.
            fusedLocationClient.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback,
                Looper.myLooper()
            )
        } catch (e: Exception) {
            Log.d(TAG, "startLocationUpdates : ${e.message}")
            FirebaseCrashlytics.getInstance().log("Erro no startLocationUpdates: ${e.message}")
        }
    }

    private fun stoplocationUpdates() {
        // isInitialized avoids UninitializedPropertyAccessException if onPause runs before
        // onCreateView set the client.
        if (this::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(mLocationCallback)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume-> ")
        try {
            // Updates start only when permission is already held; a newly granted permission
            // starts them on the next onResume.
            if (checkPermissions()) {
                startLocationUpdates()
            }
        } catch (e: Exception) {
            Log.e(TAG, "onResume erro: ${e.message} ")
            FirebaseCrashlytics.getInstance().log("Erro ao onResume checkPermissions: ${e.message}")
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            // Pairs with onResume so no location callbacks arrive while the fragment is paused.
            stoplocationUpdates()
        } catch (e: Exception) {
            Log.e(TAG, "onPause erro: ${e.message} ")
            FirebaseCrashlytics.getInstance().log("Erro no onPause - stoplocationUpdates: ${e.message}")
        }
    }
}
