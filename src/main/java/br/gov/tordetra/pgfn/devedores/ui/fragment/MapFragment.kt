/*
 * Shows a map of per-location counts near the camera, and opens a results screen for the
 * identifiers behind a tapped marker. Once the map is ready, each time the camera stops a delayed
 * job builds a Filtro from the camera target, viewport width and radius. It then fetches Geo
 * entries through Repository and redraws the map with one count marker per entry plus an orange
 * marker at the user's position. Tapping a marker saves the camera center and zooms in the view
 * model, which onMapReady reads back to restore the view. Location updates run between onResume
 * and onPause while the view model's request flag is true, and each update moves the camera to the
 * user.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.Geo
import br.gov.tordetra.pgfn.devedores.entity.enums.DialogResult
import br.gov.tordetra.pgfn.devedores.repository.Repository
import br.gov.tordetra.pgfn.devedores.repository.helpers.Executor
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity
import br.gov.tordetra.pgfn.devedores.ui.viewmodel.SharedViewModel
import br.gov.tordetra.pgfn.devedores.util.PreferencesUtil
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class MapFragment : BaseFragment(), GoogleMap.OnCameraIdleListener, OnMapReadyCallback {

    override var TAG: String = "MapFragment"
    /**
     * Assigned only in onMapReady, so code that can run earlier, such as onLocationChanged, checks
     * isInitialized first.
     */
    lateinit var mMap: GoogleMap
    lateinit var fusedLocationClient: com.google.android.gms.location.FusedLocationProviderClient
    private var locationManager: LocationManager? = null
    /**
     * Pending debounced fetch started by onCameraIdle; it is cancelled on each new idle event and
     * by onCameraMove.
     */
    private var cameraIdleJob: Job? = null
    /**
     * Scoped to this fragment through ViewModelProviders.of(this), not to the activity; it carries
     * camera position, zooms and the location-request flag.
     */
    private val sharedViewModel: SharedViewModel? by lazy {
        ViewModelProviders.of(this).get(SharedViewModel::class.java)
    }
    private val INTERVAL: Long = 10000
    private val FASTEST_INTERVAL: Long = 2000
    /**
     * Smallest displacement in metres, so the location callback fires only after the device moves
     * about 500 m.
     */
    private val DISTANCE = 500F
    private var currentLocation: Location? = null
    /**
     * Overwritten for every Geo in addMarkers, so after a batch it holds the last entry's total.
     */
    var totalDevedores: Int = 0
    /**
     * Fallback camera target stored in the view model when GPS is off or permission is denied,
     * paired with zoom 4.5.
     */
    private val latDefault = -15.784935
    private val lngDefault = -47.910518

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
        // Turns on the request flag that onResume checks before starting location updates; a
        // marker tap turns it off again.
        sharedViewModel!!.mRequestingLocationUpdates.postValue(true)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Both the request and the fused client are created here, before onViewCreated and
        // onResume use them.
        mLocationRequest = LocationRequest()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
        // Inflate the layout for this fragment
        return inflater.inflate(
            R.layout.fragment_map, container, false
        )
    }

    /**
     * Without permission it only asks for it; map setup then continues in
     * onRequestPermissionsResult. With permission it caches the last known location, finds or
     * creates the child SupportMapFragment and registers this fragment for onMapReady. It also
     * shows the one-time info dialog. The info and recenter buttons and the progress bar are wired
     * in both cases. Any exception is logged and sent to Crashlytics instead of crashing the view.
     */
    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            if (!checkPermissions()) {
                requestPermissions()
            } else {
                //getting the current location
                fusedLocationClient.lastLocation.addOnSuccessListener(object : OnSuccessListener<Location?> {
                    override fun onSuccess(location: Location?) {
                        if (location != null) {
                            Log.d(TAG, "onViewCreated-->>localizacao atual: $location")
                            // A null last location leaves any earlier value in place, so
                            // getCurrentLocation can still fall back to the GPS provider.
                            currentLocation = location
                        }
                        Log.d(TAG, "localizacao atual: $currentLocation")
                    }
                })
                //getting the map
                val supportMapFragment =
                    childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment?

                if (supportMapFragment == null) {
                    // No map fragment in the container yet, so one is created and committed;
                    // getMapAsync is called on the new instance directly rather than looking it up
                    // again.
                    val mapFragmentCreate =
                        SupportMapFragment.newInstance()
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.replace(R.id.mapFragment, mapFragmentCreate)
                    transaction.commit()
                    mapFragmentCreate.getMapAsync(this)
                } else {
                    //statring the map
                    supportMapFragment.getMapAsync(this)
                }

                launch(Dispatchers.Default) {
                    // The dialog appears until the user answers POSITIVE, which stores "display"
                    // under "msg-mapa"; any other answer leaves the key empty, so the dialog shows
                    // again next time.
                    if (PreferencesUtil.loadPref("msg-mapa").isEmpty()) {
                        val result = scopedActivity?.showDialogSus(
                            getString(R.string.msg_permissao_info_mapa),
                            getString(R.string.msg_entendi)
                        )
                        if (result != null) {
                            when (result) {
                                DialogResult.POSITIVE -> PreferencesUtil.savePrefKey(
                                    "msg-mapa",
                                    "display"
                                )
                                else -> {
                                }
                            }
                        }
                    }
                }
            }

            this.view!!.findViewById<ImageView>(br.serpro.gov.br.devedores.R.id.infoMaps)!!.setOnClickListener {
                launch {
                    scopedActivity?.showDialogSus(
                        context!!.getString(R.string.msg_permissao_info_mapa)
                    )
                }
            }
            // Recentres on the user by restarting location updates; the next location result
            // animates the camera.
            this.view!!.findViewById<ImageView>(br.serpro.gov.br.devedores.R.id.sorveteMaps)!!.setOnClickListener {
                recentralize()
            }
            showProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
        } catch (e: Exception) {
            Log.e(TAG, "onViewCreated - Erro marcadores ${e.message}")
            FirebaseCrashlytics.getInstance()
                .log("Erro onViewCreated do mapa ${e.message} ")
        }

    }

    /**
     * Only the GPS provider is checked, so network-only location counts as unavailable.
     */
    private fun CheckGpsStatus(): Boolean {
        val locationManager =context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * With GPS on, it shows progress, sets the request flag and starts updates; onLocationChanged
     * then moves the camera. With GPS off, it shows the location error dialog on the main
     * dispatcher.
     */
    private fun recentralize() {
        try {
            if (CheckGpsStatus()) {
                showProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
                sharedViewModel!!.mRequestingLocationUpdates.postValue(true)
                startLocationUpdates()

            } else {
                launch(Dispatchers.Main) {
                    Log.e(TAG, "Localização não pôde ser obtida:")
                    scopedActivity?.showDialogSus(
                        context!!.getString(R.string.error_get_localizacao),
                        exibeImagem = true
                    )
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "recentralize - Erro marcadores ${e.message}")
            FirebaseCrashlytics.getInstance()
                .log("Erro recentralize do mapa ${e.message} ")
        }

    }


    /**
     * With GPS off, the default coordinates and zoom 4.5 are written first, so the restore step
     * below uses them. The stored zoom, or 13.3 when none is stored, is the final zoom. The camera
     * jumps to that value plus 5 and then animates out to it: the default gives 18.3 then 13.3,
     * and GPS off gives 9.5 then 4.5. Without a stored latitude the camera is not moved. Zoom
     * preferences are then limited to 4.75 to 15.
     */
    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.setOnCameraIdleListener(this)
        mMap.clear()


        if (!CheckGpsStatus()) {
            Log.e(TAG, "Localização não pôde ser obtida, fim!")
            sharedViewModel?.latitude?.value = latDefault.toString()
            sharedViewModel?.longitude?.value = lngDefault.toString()
            sharedViewModel!!.currentZoom.value = (4.5f)
        }

        mMap.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // Clears the request flag so onResume does not restart updates and pull the camera
                // away when the user returns from the results screen.
                sharedViewModel!!.mRequestingLocationUpdates.postValue(false)
                marker.title?.let(::callService)
                // Returning false keeps the map's default marker behaviour, such as showing the
                // title.
                return false
            }
        })

        Log.d(TAG, "ZOOM ATUAL: ${sharedViewModel?.currentZoom!!.value}")

        val min = if (sharedViewModel?.currentZoom!!.value == null) 13.3f else sharedViewModel?.currentZoom!!.value as Float
        val max = (5 + min)
        if (sharedViewModel?.latitude!!.value != null) {
            mMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    com.google.android.gms.maps.model.LatLng(
                        sharedViewModel?.latitude!!.value?.toDouble()!!,
                        sharedViewModel?.longitude!!.value?.toDouble()!!
                    ), max
                )
            )
            mMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    com.google.android.gms.maps.model.LatLng(
                        sharedViewModel?.latitude!!.value?.toDouble()!!,
                        sharedViewModel?.longitude!!.value?.toDouble()!!
                    ), min
                )
            )
        }

        val maxZoom = 15F
        mMap.setMaxZoomPreference(maxZoom)

        val minZoom = 4.75f
        mMap.setMinZoomPreference(minZoom)
    }

    //Getting the current location of the user
    @SuppressLint("MissingPermission")
    fun getCurrentLocation(): Location? {
        // Prefers the location cached from the fused client or from updates; otherwise it asks
        // LocationManager for the GPS provider's last known fix. Any throwable, including a
        // missing permission, yields null.
        var location: Location? = null
        try {
            if (currentLocation != null){
                location = currentLocation
            }else{
                locationManager =
                    context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
                location = locationManager?.getLastKnownLocation(
                    LocationManager.GPS_PROVIDER
                )
            }

        } catch (e: Throwable) {
            location = null
            Log.e(TAG, "error ao tentar pegar a localizacao do ususairo $e")
        }
        return location
    }

    private val mLocationCallback: com.google.android.gms.location.LocationCallback =
        object : com.google.android.gms.location.LocationCallback() {
            // Forwards only the newest location of the batch to onLocationChanged.
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                Log.d(TAG, "mLocationCallback lastLocation: "+locationResult.lastLocation)
                onLocationChanged(locationResult.lastLocation)
            }
        }


    private fun getZoomLevel(circle: com.google.android.gms.maps.model.Circle?): Float {
        var zoomLevel = 0f
        if (circle != null) {
            // For example, getRadius() = 2000 gives scale 2 and 16 - log2(2) = 15, which is truncated and
            // becomes 15.3. A null circle yields 0.3.
            val scale: Double = circle.radius / 2 / 500
            zoomLevel = (16 - Math.log(scale) / Math.log(2.0)).toInt().toFloat()
        }
        return zoomLevel + 0.3f
    }

    /**
     * A third of the viewport width: 12.346 km wide gives a raio of about 4.115.
     */
    private fun getRaio(): Double {
        return getViewportKM() / 3.0
    }

    // Distance in km between the two near corners of the visible region
    private fun getViewportKM(): Double {
        val vr = mMap.projection.visibleRegion
        // Metres are rounded to a whole number before dividing, so 12345.6 m becomes 12346 and
        // then 12.346 km.
        return com.google.maps.android.SphericalUtil.computeDistanceBetween(vr.nearLeft, vr.nearRight).roundToInt() / 1000.0
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.i("MAPS", "onRequestPermissionsResult !!!")
        when (requestCode) {
            REQUEST_LOCATION -> {
                // Only REQUEST_LOCATION is handled, and only the first grant result is checked.
                // Both branches register this fragment with the map. Denial additionally stores
                // the default coordinates and zoom 4.5.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "Permissão concedida pelo usuário. ")

                    val supportMapFragment: SupportMapFragment =
                        childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
                    supportMapFragment.getMapAsync(this)

                } else {
                    Log.i(TAG, "Permissão negada pelo usuário.")
                    val supportMapFragment: SupportMapFragment =
                        childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
                    supportMapFragment.getMapAsync(this)
                    sharedViewModel?.latitude?.value = latDefault.toString()
                    sharedViewModel?.longitude?.value = lngDefault.toString()
                    sharedViewModel!!.currentZoom.value = (4.5f)
                }
            }
            else -> {
                // Ignore all other requests.
            }
        }
    }

    /**
     * Each Geo with a non-empty niList becomes one marker at its coordinates. Its icon shows the
     * total on the circle background, and its title holds the identifiers joined by joinToString's
     * ", " separator, which callService splits back apart. Entries without identifiers are
     * skipped. A failure on one entry is recorded to Crashlytics and the loop moves on.
     */
    fun addMarkers(result: ArrayList<Geo>) {

        val iconFactory = com.google.maps.android.ui.IconGenerator(context!!.applicationContext)
        iconFactory.setBackground(
            ContextCompat.getDrawable(
                context!!,
                R.drawable.background_circle
            )
        )
        iconFactory.setTextAppearance(R.style.AppTheme_WhiteTextAppearance)

        for (geo in result) {

            // geo.total is read as text; it is converted here and used as the label below.
            totalDevedores = geo.total!!.toInt()

            // A total of exactly 50000 is labelled "50000+"; any other total, such as "120", is
            // shown unchanged.
            val revGeo = if (totalDevedores == 50000) {
                (geo.total!! + "+")

            } else {
                geo.total!!
            }
            try {
                if (geo.niList != null && geo.niList!!.isNotEmpty()) {
                    val icon = iconFactory.makeIcon(revGeo)
                    val mark = com.google.android.gms.maps.model.MarkerOptions()
                        .position(com.google.android.gms.maps.model.LatLng(geo.latitude?.toDouble()!!, geo.longitude?.toDouble()!!))
                        .title(geo.niList!!.joinToString())
                        .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(icon))
                    mMap.addMarker(mark)
                }
            } catch (e: Throwable) {
                Log.e(TAG, "addMarkers - Erro marcadores $e")
                FirebaseCrashlytics.getInstance()
                    .recordException(e)
            }

        }

    }


    // declare LocationRequest property
    internal lateinit var mLocationRequest: LocationRequest

    /**
     * Asks for high-accuracy fixes with zero interval and fastest interval, limited only by the
     * 500 m displacement. Results are delivered to mLocationCallback on the calling thread's
     * looper. Errors are only logged.
     */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        try {
            // initialize the LocationRequest
            if (mLocationRequest == null)
                mLocationRequest = LocationRequest()

            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            mLocationRequest.setSmallestDisplacement(DISTANCE)
            mLocationRequest.setInterval(0L)
            mLocationRequest.setFastestInterval(0L)

            val builder = com.google.android.gms.location.LocationSettingsRequest.Builder()
            builder.addLocationRequest(mLocationRequest)
            val locationSettingsRequest = builder.build()
            // check if the location settings are satisfied
            val settingsClient = LocationServices.getSettingsClient(activity!!)
            settingsClient.checkLocationSettings(locationSettingsRequest)
            fusedLocationClient.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback, Looper.myLooper()
            )

        } catch (e: Exception) {
            Log.e(
                TAG,
                "startLocationUpdates - Erro " + e.message
            )
        }

    }

    /**
     * Caches the location for getCurrentLocation and, once the map exists, animates the camera to
     * it at zoom 13.3, whatever the user had zoomed to.
     */
    private fun onLocationChanged(location: Location) {
        try {
            // Assign the new location
            Log.d(TAG, "Localização alterada: $location.getLatitude()")
            val latLng = LatLng(location.latitude, location.longitude)
            currentLocation = location
            Log.d(TAG, "onLocationChanged currentLocation: $currentLocation")
            if (this::mMap.isInitialized) {
                Log.d(TAG, "Localização alterada, map diferente de nulo")
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLng, 13.3f
                    )
                )
            }
        } catch (e: Exception) {
            Log.d(TAG, "onLocationChanged error " + e.message)
            FirebaseCrashlytics.getInstance()
                .log("onLocationChanged  " + e.message)
        }

    }

    private fun stoplocationUpdates() {
        try {
            // fusedLocationClient is lateinit and set in onCreateView, so the guard avoids an
            // exception if onPause comes first.
            if (this::fusedLocationClient.isInitialized) {
                fusedLocationClient.removeLocationUpdates(mLocationCallback)
            }
        } catch (e: Exception) {
            Log.e(
                TAG,
                "stoplocationUpdates erro: " + e.message + " "
            )
            FirebaseCrashlytics.getInstance()
                .log("Erro ao executar o stoplocationUpdates: " + e.message)
        }

    }

    /**
     * Runs on marker tap. It saves the visible region's center plus the current, minimum and
     * maximum zoom to the view model so onMapReady can restore the view on return. It splits the
     * marker title into identifiers and navigates to the results screen with a Filtro sorted by
     * "valor" descending. The .let { true } makes the result true even when the catch branch runs.
     * A title "a, b" yields identifiers "a" and "b".
     */
    private fun callService(idMarker: String) = try {

        var raio = getRaio()
        var zoom = mMap.cameraPosition.zoom
        var minZoom = mMap.minZoomLevel
        var maxZoom = mMap.maxZoomLevel
        val bounds = mMap.projection.visibleRegion.latLngBounds

        val center = bounds.center

            sharedViewModel?.latitude?.postValue(center.latitude.toString())
            sharedViewModel?.longitude?.postValue(center.longitude.toString())
            sharedViewModel?.maxZoom?.postValue(maxZoom)
            sharedViewModel?.minZoom?.postValue(minZoom)
            sharedViewModel!!.currentZoom.postValue(zoom)


        // Trimming undoes the space that joinToString put after each comma in addMarkers.
        val ids = idMarker.split(",").map { it.trim() }

        val filtro = Filtro(

            niList = ids.toMutableList(),
            sort = "valor",
            order = "DESC"

        )
        showProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
        Log.d(TAG, "Consultar filtro: $filtro - $filtro")

        val bundle = Bundle()
        bundle.putParcelable("filtroKey", filtro)

        NavHostFragment.findNavController(this)
            .navigate(
                R.id.actionPesquisaMapaToResultados,
                    bundle
            )


    } catch (e: Exception) {
        Log.e(TAG, "Error chamando a consulta: $e ")
        FirebaseCrashlytics.getInstance()
            .log("Erro no callService: " + e.message)
    } .let { true }

    /**
     * Passes false to hideBottomNav whenever the view state is restored; this assumes the host is
     * MainActivity.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (activity as MainActivity).hideBottomNav(false)
    }

    /**
     * Viewport width, raio and camera position are taken now, before the delay, so the request
     * uses where the camera stopped. The 1500 ms delay debounces: another idle event or
     * onCameraMove within that time cancels the job. After the fetch is handed to Executor, the
     * map is cleared and redrawn with the user marker and the Geo markers, and the progress bar is
     * hidden.
     */
    override fun onCameraIdle() {
        cameraIdleJob?.cancel()
        val viewportKM = getViewportKM()
        val raio = getRaio()

        val position = mMap.cameraPosition
        cameraIdleJob = launch {
            delay(1500)

            Log.d(TAG, "job")

            if (position != null) {
                val latitude = position.target.latitude.toString()
                val longitude = position.target.longitude.toString()
                Log.d(TAG, "latitude=$latitude  longitude=$longitude")

                val filtro = Filtro(
                    latitude = latitude,
                    longitude = longitude,
                    viewport = viewportKM.toString(),
                    raio = raio.toString()
                )
                val geoList:  ArrayList<Geo> = ArrayList()

                Executor.execute {
                    try {
                        // A null response body adds nothing, so geoList stays empty; a thrown
                        // error shows the no-connection dialog.
                        Repository.getnDevedores(
                            filtro
                        ).await().body()?.let {
                            for (geo in it) {
                                geoList.add(geo)
                            }
                        }

                    } catch (e: Throwable) {
                        Log.e(
                            TAG,
                            "Erro ao pesquisa dados do mapa: $e"
                        )
                        scopedActivity?.showDialogSus(
                            context!!.getString(R.string.error_sem_conexao),
                            exibeImagem = true
                        )


                    }
                }

                // Clearing removes the previous batch of markers, and the user marker too, so both
                // are added again below.
                mMap.clear()
                    try {
                        val locationCurrent = getCurrentLocation()
                        if(locationCurrent != null){
                            val currentLocation =  LatLng(locationCurrent.latitude, locationCurrent.longitude)
                            mMap.addMarker(
                                com.google.android.gms.maps.model.MarkerOptions().position(currentLocation)
                                    .icon(
                                        com.google.android.gms.maps.model.BitmapDescriptorFactory.defaultMarker(
                                            com.google.android.gms.maps.model.BitmapDescriptorFactory.HUE_ORANGE
                                        )
                                    )
                            )
                        }

                        // Progress is hidden on both paths so a drawing error does not leave the
                        // spinner showing.
                        addMarkers(geoList)
                        destroyProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
                    }catch (e: Exception){
                        Log.e(TAG, "Erro ao adicionar marcacao atual ${e.message}")
                        destroyProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
                    }


            } else {


                Log.i(TAG, "Localização não pôde ser obtida:")
                destroyProgress(activity?.findViewById<LinearLayout>(br.serpro.gov.br.devedores.R.id.progressBarLayout))
                scopedActivity?.showDialogSus(
                        context!!.getString(R.string.error_get_localizacao),
                        exibeImagem  = true
                )

            }
        }
    }

    /**
     * Cancels the pending debounced fetch so a stale request does not run while the camera is
     * moving.
     */
    fun onCameraMove() {
        Log.d(TAG, "onCameraMove cancel")
        cameraIdleJob?.cancel()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Updates start only when the flag is true and permission is already held; a null flag
            // counts as false.
            if (sharedViewModel!!.mRequestingLocationUpdates.value != null && sharedViewModel!!.mRequestingLocationUpdates.value as Boolean) {
                if (checkPermissions()) {
                    startLocationUpdates()
                }
            }
            Log.d(TAG, "onResume->mRequestingLocationUpdates fim")
        } catch (e: Exception) {
            Log.e(TAG, "onResume error " + e.message)
            FirebaseCrashlytics.getInstance()
                .log("onResume  $e.message")

        }

    }

    // Remove location updates
    override fun onPause() {
        // Paired with onResume so location updates run only while the fragment is in the
        // foreground.
        super.onPause()
        stoplocationUpdates()
    }

}
