/*
 * Checks how the call helpers turn outcomes into a Resource status. Executor.execute gives SUCCESS
 * for a successful response, ERROR for an HTTP 500 and ERROR_TIMEOUT for a SocketTimeoutException.
 * networkCall, used by Repository.getDevedores, reports LOADING first and then SUCCESS, HTTP_ERROR
 * or ERROR. fim asserts the LOADING state before waiting for it to change, so it must be called
 * right after the LiveData is created.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

import androidx.lifecycle.LiveData
import br.gov.tordetra.pgfn.devedores.AppRobot
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import br.gov.tordetra.pgfn.devedores.repository.Repository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
class CallHandlerTest {

    @Test
    fun executeSucessoErroHttpETimeout() = runBlocking {
        val ok = Executor.execute { Response.success("ok") }
        assertEquals(Status.SUCCESS, ok.status)
        assertEquals("ok", (ok.data as Response<*>).body())
        // Here an HTTP 500 from execute gives ERROR, while the networkCall path below reports an
        // HTTP failure as HTTP_ERROR.
        assertEquals(Status.ERROR, Executor.execute { Response.error<String>(500, ResponseBody.create(null, "")) }.status)
        assertEquals(Status.ERROR_TIMEOUT, Executor.execute { throw SocketTimeoutException() }.status)
    }

    private fun fim(live: LiveData<Resource<ResponseApi>>): Resource<ResponseApi> {
        assertEquals(Status.LOADING, live.value!!.status)
        // Waits until the status leaves LOADING; the value read afterwards is the final one.
        AppRobot.settle { live.value!!.status != Status.LOADING }
        return live.value!!
    }

    @Test
    fun makeCallSucessoErroHttpETimeout() {
        AppRobot.server
        val ok = fim(Repository.getDevedores(Filtro(uf = "RJ")))
        assertEquals(Status.SUCCESS, ok.status)
        assertEquals(15, ok.data!!.devedores.size)
        assertEquals("15", ok.headers!!["X-Total-Elements"])

        // Inside recusado the server refuses the call, and the HTTP_ERROR message must end with
        // the 401 code.
        AppRobot.recusado {
            val http = fim(Repository.getDevedores(Filtro(uf = "RJ")))
            assertEquals(Status.HTTP_ERROR, http.status)
            assertTrue(http.message, http.message!!.endsWith("code 401"))
        }

        // A deferred that has already failed with a timeout shows that networkCall reports ERROR
        // carrying the exception's message, not ERROR_TIMEOUT.
        val timeout = fim(networkCall<ResponseApi, ResponseApi> { client = CompletableDeferred<Response<ResponseApi>>().apply { completeExceptionally(SocketTimeoutException("timeout")) } })
        assertEquals(Status.ERROR, timeout.status)
        assertEquals("timeout", timeout.message)
    }
}
