/*
 * Runs reCAPTCHA verification for the UI by handing the base URL, response token and key to a
 * newly created RecaptchaRepository and returning its LiveData; the ViewModel keeps nothing
 * between calls.
 */
package br.gov.tordetra.pgfn.devedores.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import br.gov.tordetra.pgfn.devedores.repository.RecaptchaRepository
import br.gov.tordetra.pgfn.devedores.repository.helpers.RecaptchaVerifyResponse

class RecaptchaResponseViewModel(application: Application) : AndroidViewModel(application) {

    fun getmRecaptchaObservable(baseUrl: String, response: String, key: String): LiveData<RecaptchaVerifyResponse> {
        return RecaptchaRepository().doRecaptchaValidation(baseUrl, response, key)
    }

}
