/*
 * Hosts the app's tab screens, each tab backed by its own navigation graph, and owns the toolbar,
 * the bottom bar and the options menu, which fragments reach through the public hide, select and
 * menu helpers. A fresh start builds navigation and the toolbar in onCreate, and a recreation
 * builds them in onRestoreInstanceState instead. The selected tab's NavController arrives through
 * LiveData. Each change resets map state kept in SharedViewModel and attaches a destination
 * listener. Play in-app updates are checked at creation and on every resume, and a failed update
 * result triggers a new check.
 */
package br.gov.tordetra.pgfn.devedores.ui.activity

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.navigation.setupWithNavController
import br.gov.tordetra.pgfn.devedores.ui.activity.helpers.ScopedAppActivity
import br.gov.tordetra.pgfn.devedores.ui.viewmodel.SharedViewModel

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
class MainActivity : ScopedAppActivity() {

    /**
     * Scoped to this activity, so fragments that get SharedViewModel from the activity share the
     * map state and the options menu held in it.
     */
    internal val sharedViewModel : SharedViewModel by lazy {
        ViewModelProviders.of(this).get(SharedViewModel::class.java)
    }

    override var TAG: String = "MainActivity"
    private var mFiltro : Filtro? = null
    private var mOptionsMenu: Menu? = null
    /**
     * Set by setupBottomNavigationBar. Its value is the selected tab's controller, so every
     * navigation call through it is skipped while the field or its value is null.
     */
    private var currentNavController: LiveData<NavController>? = null
    /**
     * Assigned only in checkNewAppVersion, which runs on each resume; startAppUpdateImmediate
     * reads this field.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * These getters look the view up on every access rather than caching it, and the !! throws if
     * the view is missing, so they must not be used before setContentView.
     */
    private val appBarLayout get() = findViewById<AppBarLayout>(R.id.appBarLayout)!!
    private val bottomNavBar get() = findViewById<BottomNavigationView>(R.id.bottomNavBar)!!
    private val progressBarLayout get() = findViewById<LinearLayout>(R.id.progressBarLayout)!!

    companion object { 
        /**
         * Request code given to the update flow; onActivityResult matches on it to react to the
         * outcome of an immediate update.
         */
        private var REQ_CODE_VERSION_UPDATE: Int = 530
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //Checar atualização
        try {
            // The update result arrives later through a success listener, so this catch covers
            // only creating and querying the manager.
            checkForAppUpdate()
        } catch (e: Exception){
            FirebaseCrashlytics.getInstance().log("onCreate - erro ao atualizar o app: $e.message")
        }

        // On recreation the saved state is non-null, so onRestoreInstanceState does the setup and
        // the filter is not applied again, which keeps the results screen from opening a second
        // time.
        if (savedInstanceState == null ) {
            setupBottomNavigationBar()
            setupToolbar()


            // A filter passed in the intent, or a shared link's filter, opens results directly. With an
            // id, results open from the home tab; without one, from the search tab.
            launch {
            // A null filter skips navigation and leaves the tab that setup selected. Both branches
            // set the results title before navigating and forward the intent extras as arguments.
            mFiltro = config.getFiltro(this@MainActivity)
            mFiltro?.let {
                if(it.id != null){
                    bottomNavBar.selectedItemId = R.id.nav_home
                    supportActionBar?.title = getString(R.string.title_resultado)
                    currentNavController?.value?.navigate(R.id.actionHomeToResultados, intent.extras)
                } else {
                    bottomNavBar.selectedItemId = R.id.nav_pesquisa
                    supportActionBar?.title = getString(R.string.title_resultado)
                    currentNavController?.value?.navigate(R.id.actionPesquisaToResultados, intent.extras)
                }
            }
            }
        }

        //Subscrito para receber mensagens de topico
        var topic = getString(R.string.default_notification_topic)
        // Both topic subscriptions run on every onCreate, recreation included. The listener only
        // logs the outcome, so a failed subscription is not retried.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { task ->
            var msg = "Subscricao do canal geral "
            if (!task.isSuccessful) {
                msg = "Subscricao falhou: "
            }
            Log.d(TAG, msg)
        }

        //Subscrito para receber mensagens de topico exclusivo para android.
        topic = getString(R.string.notification_android_topic)
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener { task ->
            var msg = "Subscricao do canal do android "
            if (!task.isSuccessful){
                msg = "Subscricao falhou: "
            }
            Log.d(TAG, msg)
        }

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Mirrors the fresh-start branch of onCreate, which is skipped when saved state exists.
        setupBottomNavigationBar()
        setupToolbar()
        Log.d(TAG, "Inside of onRestoreInstanceState")


    }

    private fun setupToolbar() {
        Log.d(TAG, "setupToolbar")

        // The toolbar has to become the support action bar first, because supportActionBar is null
        // until then and the calls below would do nothing.
        setSupportActionBar(getToolbar())
        val appBar = supportActionBar
        appBar?.setDisplayHomeAsUpEnabled(true)
        appBar?.setDisplayShowHomeEnabled(true)
        appBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.ic_voltar))
    }

    private fun setupBottomNavigationBar() {
        // One navigation graph per tab, handed with the intent to the setupWithNavController
        // extension, which returns the LiveData stored in currentNavController.
        val navGraphIds = listOf(
            R.navigation.nav_home,
            R.navigation.nav_pesquisa,
            R.navigation.nav_resultados,
            R.navigation.nav_mapa,
            R.navigation.nav_sobre
        )
        // Setup the bottom navigation view with a list of navigation graphs
        currentNavController = bottomNavBar.setupWithNavController(
            navGraphIds = navGraphIds,
            fragmentManager = supportFragmentManager,
            containerId = R.id.navHostContainer,
            intent = intent
        )

        // Whenever the selected controller changes, reset the map state and watch its destinations.
        currentNavController?.observe(this, Observer { navController ->

            sharedViewModel.latitude.value = null
            // Clearing the coordinates, zoom and position on every tab change means the map starts
            // without a saved location rather than the last one used.
            sharedViewModel.longitude.value = null
            sharedViewModel.currentZoom.value = null
            sharedViewModel.position.value = null
            Log.d(TAG, "nav controller changed - Graph: ${navController.graph.label}")
            // The graph label must be set, or the !! throws. Only the graph labelled "Graph Mapa"
            // shows the progress overlay when its tab becomes current.
            if (navController.graph.label!! == "Graph Mapa") {
                showProgress(progressBarLayout)
            }
            // A listener is added each time a controller is emitted; it reacts only when the
            // destination is that graph's start destination.
            navController.addOnDestinationChangedListener(NavController.OnDestinationChangedListener { controller, destination, _ ->
                Log.d(TAG, "controller destination changed - destination: ${destination.id}")
                Log.d(TAG, "Destination: ${destination.label} - start: ${navController.graph.startDestinationId}")
                when (destination.id) {
                    // At a tab's root the bottom bar is shown and the app bar hidden; every other
                    // destination leaves their visibility as it was.
                    navController.graph.startDestinationId -> {
                        Log.d(TAG, "Top level -> Show Bottom nav")
                        hideBottomNav(false)
                        hideToolbar(true)
                    }
                }
            })
        })
    }


    override fun onSupportNavigateUp(): Boolean {
        Log.d(TAG, "MainActivity-navigate Up")
        // Delegates to the selected tab's controller and returns false when there is no controller
        // or it has no destination to go up to.
        return currentNavController?.value?.navigateUp() ?: false
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is cached and pushed to the shared ViewModel on both create and prepare, so
        // createOptionsMenu can inflate into it later. Returning true keeps the menu displayed.
        mOptionsMenu = menu
        super.onCreateOptionsMenu(menu)

        Log.d(TAG, "MainActivity-onCreateOptionsMenu $mOptionsMenu")
        sharedViewModel.mOptionsMenu?.value =  mOptionsMenu
        return true
    }
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        mOptionsMenu = menu
        super.onPrepareOptionsMenu(menu)
        Log.d(TAG, "MainActivity-onPrepareOptionsMenu $mOptionsMenu")
        sharedViewModel.mOptionsMenu?.value =  mOptionsMenu
        return true
    }

    fun hideBottomNav(hide: Boolean){
        bottomNavBar.visibility = if (hide) GONE else VISIBLE

    }

    /**
     * Both branches clear the cached menu, so a fragment must call createOptionsMenu again after
     * toggling the toolbar to get its items back.
     */
    fun hideToolbar(hide : Boolean){
        if(hide){
            appBarLayout.visibility = GONE
            mOptionsMenu?.clear()
            return
        }
        mOptionsMenu?.clear()
        appBarLayout.visibility = VISIBLE
    }

    fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    /**
     * Inflates the given menu resource into the cached menu and returns that menu; a null resource
     * clears the menu and returns null. With no cached menu it falls back to the one in the shared
     * ViewModel, and any exception, including one from a null there, is logged and the possibly
     * null cached menu is returned.
     */
    fun createOptionsMenu(menu: Int?): Menu? {
        Log.d(TAG, "MainActivity-createOptionsMenu=>menu: $menu, moptions: $mOptionsMenu")
        if (menu == null) {
            mOptionsMenu?.clear()
            return null
        }
            try {
                if (mOptionsMenu == null) {
                    bottomNavBar.getMenu()
                    mOptionsMenu = sharedViewModel?.mOptionsMenu!!.value
                    Log.d(TAG, "*** MainActivity-mOptionsMenu IF NULL: $mOptionsMenu")
                }
                menuInflater.inflate(menu, mOptionsMenu)

            }catch (ex: Exception) {
                Log.d(TAG, "*** MainActivity-createOptionsMenu-catch: ${ex.message}")
            }
            return mOptionsMenu
    }

    /**
     * Setting selectedItemId runs the bottom bar's selection handling the same way a user tap
     * does.
     */
    fun selectBottomNavItem(itemId: Int) {
        bottomNavBar.selectedItemId = itemId
    }

    override fun onStop() {
        Log.d(TAG, "Stopped")
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so an immediate update that is still in progress is started again
        // once the user comes back.
        checkNewAppVersion()
    }
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(TAG, "Inside of onSaveInstanceState")
    }

    private fun checkForAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(this)

        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // The blocking flow starts only for an available update that allows the IMMEDIATE type;
        // updates that allow only the flexible type are ignored.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE
                )
            ) {
                startAppUpdateImmediate(appUpdateInfo)
            }
        }
    }

    private fun startAppUpdateImmediate(appUpdateInfo: AppUpdateInfo) {
        try {
            // The outcome of the flow comes back to onActivityResult under
            // REQ_CODE_VERSION_UPDATE.
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo,
                AppUpdateType.IMMEDIATE,
                this,
                REQ_CODE_VERSION_UPDATE
            )
        } catch (e: IntentSender.SendIntentException) {
            Log.e(TAG, "Erro ao atualizar o app no play store ${e.message}")
            FirebaseCrashlytics.getInstance().log("startAppUpdateImmediate - erro ao atualizar o app no play store: $e.message")
        }


    }

    private fun checkNewAppVersion() {
        try {
            // A new manager is created on each resume and stored in the field that
            // startAppUpdateImmediate uses.
            appUpdateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                // Resume an immediate update that is already in progress.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    startAppUpdateImmediate(appUpdateInfo)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Erro no checkNewAppVersion ${e.message}")
            FirebaseCrashlytics.getInstance().log("checkNewAppVersion - erro no atualizar o app no play store: $e.message")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any result other than RESULT_OK, such as the user cancelling, checks again and
            // restarts the immediate flow if the update is still available. Other request codes
            // are ignored.
            REQ_CODE_VERSION_UPDATE -> if (resultCode != RESULT_OK) {
                checkForAppUpdate()
                Log.d(TAG, "Atualização falhou, Result code: $resultCode")
                FirebaseCrashlytics.getInstance().log("Atualização falhou, Result code: $resultCode")
            }
        }

    }


}
