/*
 * Checks that RecaptchaResponseViewModel sends the user's response and a key to the endpoint it is
 * given, then returns the parsed verdict. The expected key yields success with the package name,
 * and any other key yields failure with an error code.
 */
package br.gov.tordetra.pgfn.devedores.ui.viewmodel

import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.repository.helpers.RecaptchaVerifyResponse
import br.gov.tordetra.pgfn.devedores.util.ApiKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecaptchaResponseViewModelTest {
    private fun verifica(chave: String): RecaptchaVerifyResponse {
        // AppRobot.server is evaluated before the property is read, so the server is set up first.
        val url = AppRobot.server.let { System.getProperty("devedores.apiBase") + "/api/recaptcha/" }
        var r: RecaptchaVerifyResponse? = null
        // observeForever keeps the LiveData active, and settle then waits until the first value
        // arrives.
        RecaptchaResponseViewModel(AppRobot.app).getmRecaptchaObservable(url, "resposta-do-usuario", chave).observeForever { r = it }
        AppRobot.settle { r != null }
        return r!!
    }

    @Test
    fun validaRespostaNoEndpointDado() {
        val ok = verifica(ApiKeys.backendApikey)
        assertTrue(ok.success)
        assertEquals("br.gov.tordetra.pgfn.devedores", ok.apk_package_name)
        val recusada = verifica("outra-chave")
        assertFalse(recusada.success)
        assertEquals(listOf("invalid-input-secret"), recusada.errorCodes)
    }
}
