/*
 * Requests one runtime permission through a headless fragment and lets a caller suspend until the
 * outcome is known. getPermission returns true at once if the permission is already granted.
 * Otherwise it adds a PermissionHandlerFragment, whose onCreate issues the request, and awaits its
 * deferredGrant. onRequestPermissionsResult completes the deferred with true on a grant and with
 * false on a plain denial. When a rationale should be shown, it first asks through a dialog
 * whether to retry or give up. exit then removes the fragment.
 */
package br.gov.tordetra.pgfn.devedores.components

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.configuration.Constants
import br.gov.tordetra.pgfn.devedores.configuration.PermissaoWrapper
import br.gov.tordetra.pgfn.devedores.entity.enums.DialogResult
import br.gov.tordetra.pgfn.devedores.ui.activity.helpers.ScopedAppActivity
import br.gov.tordetra.pgfn.devedores.ui.fragment.BaseFragment
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

open class PermissionHandlerFragment(val permissao: PermissaoWrapper) : BaseFragment() {
    companion object {
        private fun launchFragment(
            fragmentManager: FragmentManager,
            p: PermissaoWrapper
        ): PermissionHandlerFragment {
            val transaction = fragmentManager.beginTransaction()
            val fragment = PermissionHandlerFragment(p)
            // Added without a view under a fixed tag; commitNow executes the transaction
            // synchronously instead of scheduling it.
            transaction.add(fragment, Constants.KEY_HEADLESS_FRAGMENT_PERMISSION)
            transaction.commitNow()
            return fragment
        }

        suspend fun getPermission(context: Context,
                                   fragmentManager: FragmentManager,
                                   wrapper: PermissaoWrapper): Boolean {

            return if (ContextCompat.checkSelfPermission(context, wrapper.permission) == PackageManager.PERMISSION_GRANTED) {
                true
            } else {
                launchFragment(fragmentManager,
                    wrapper
                ).awaitGrant()
            }
        }
    }

    override var TAG: String = "PermissionhandlerFragment"

    /**
     * Holds the single outcome; awaitGrant suspends on it, and complete calls after the first have
     * no effect.
     */
    protected val deferredGrant = CompletableDeferred<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retained so this instance, and the deferred a caller awaits, outlive a configuration
        // change; exit clears the flag again.
        retainInstance = true

        Log.d(TAG, "Pedindo permissão...")
        requestPermissions(
            arrayOf(permissao.permission),
            permissao.requestCode
        )
        Log.d(TAG, "Criado")
    }

    @ExperimentalCoroutinesApi
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Log.d(TAG, "Permission result: $requestCode, ${permissions}, ${grantResults}")

        when {
            (requestCode == permissao.requestCode && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) -> {
                deferredGrant.complete(true)
                Log.d(TAG, "Granted")
                exit()
            }
            // Reached on a denial or a foreign request code when the system indicates a rationale
            // should be shown.
            shouldShowRequestPermissionRationale(permissao.permission) -> {
                Log.d(TAG, "Rationale")
                // The dialog suspends, so it runs in a coroutine, and deferredGrant stays pending
                // until the user answers.
                launch {
                    when ((activity as ScopedAppActivity).showDialogSus(
                        permissao.mensagem,
                        getString(R.string.msg_tentar_novamente),
                        getString(R.string.msg_retornar)
                    )) {
                        DialogResult.POSITIVE -> {
                            // A retry re-enters this callback with the new result.
                            requestPermissions(
                                arrayOf(permissao.permission),
                                permissao.requestCode
                            )
                        }
                        DialogResult.NEGATIVE -> {
                            deferredGrant.complete(false)
                            exit()
                        }
                        else -> {
                        }
                    }
                }
            }
            else -> {
                // Denied with no rationale to show, e.g. when the user asked not to be prompted
                // again.
                deferredGrant.complete(false)
                exit()
            }
        }
    }

    suspend fun awaitGrant(): Boolean {
        return deferredGrant.await()
    }

    protected fun exit() {
        Log.d(TAG, "exiting permission fragment")
        // With the retain flag cleared, the fragment is destroyed normally once it is removed.
        retainInstance = false
        // Check that activity is still active and remove fragment
        activity?.run {
            if (!isFinishing) supportFragmentManager.beginTransaction().remove(this@PermissionHandlerFragment).commit()
        }
    }
}
