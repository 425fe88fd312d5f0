/*
 * Subclasses get a coroutine scope that runs on the main thread and is cancelled in onDestroy, so
 * suspended dialog waits end with the fragment. Every activity call is a no-op when the host isn't
 * a ScopedAppActivity. Location permission is checked through config and requested under code 99,
 * with an explanation dialog first when the platform says one is due.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment

import android.Manifest
import android.content.Context
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.ui.activity.helpers.ScopedAppActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Base of the app's fragments: a main-thread CoroutineScope that ends with the fragment, and the
 * host ScopedAppActivity's progress overlay, dialogs and the location permission.
 */
@ExperimentalCoroutinesApi
open class BaseFragment : Fragment(), CoroutineScope by MainScope() {

    open val TAG: String = "BaseFragment"

    val scopedActivity: ScopedAppActivity?
        get() = activity as? ScopedAppActivity

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops pending launches, such as a dialog awaited in showResponseError,
        // from running onClose after the fragment is gone.
        cancel()
    }

    fun showProgress(progressBarLayout: ViewGroup?) {
        scopedActivity?.showProgress(progressBarLayout)
    }

    /**
     * False without a ScopedAppActivity host, otherwise the activity's own answer.
     */
    fun destroyProgress(progressBarLayout: ViewGroup?, force: Boolean = false): Boolean =
        scopedActivity?.destroyProgress(progressBarLayout, force) ?: false

    fun hideKeyboard() {
        // Falls back from the activity's focused view to the fragment's root view; with neither,
        // nothing is hidden.
        val view = activity?.currentFocus ?: view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun checkPermissions(): Boolean =
        config.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)

    /** The answer reaches onRequestPermissionsResult with REQUEST_LOCATION. */
    fun requestPermissions() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            launch {
                scopedActivity?.showDialogSus(config.PERMISSAO_FINE_LOCATION.mensagem)
                requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION)
            }
        } else {
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION)
        }
    }

    /** The error dialog with the response's message, or the general one; onClose runs after it. */
    fun showResponseError(context: Context?, message: String?, onClose: () -> Unit) {
        launch {
            // With no message and a null context the coroutine returns here, so neither the dialog
            // nor onClose runs.
            scopedActivity?.showDialogSus(message ?: (context ?: return@launch).getString(R.string.error_geral))
            onClose()
        }
    }

    companion object {
        const val REQUEST_LOCATION = 99
    }
}
