/*
 * Gives each view model a main-thread coroutine scope whose coroutines are cancelled when it is
 * cleared.
 */
package br.gov.tordetra.pgfn.devedores.ui.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

abstract class BaseViewModel : ViewModel(), CoroutineScope by MainScope() {

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

}
