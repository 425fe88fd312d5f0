/*
 * Runs a suspending call on the IO dispatcher under a timeout and folds its outcome into a
 * Resource: a successful Retrofit Response becomes SUCCESS with its headers, and anything else
 * becomes an error Resource.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import retrofit2.Response
import java.net.SocketTimeoutException

object Executor {

    suspend fun <T> execute(block: suspend CoroutineScope.() -> T): Resource<T> {
        return try {
            val result = withContext(Dispatchers.IO) {
                withTimeout(config.TIMEOUT_MS) {
                    block()
                }
            }

            // A result that is not a Response, or an unsuccessful Response, falls to ERROR with
            // the raw result kept as data.
            if (result is Response<*> && result.isSuccessful) {
                Resource.success(result, result.headers())
            } else {
                Resource.error(Status.ERROR, result)
            }
        } catch (timeout: SocketTimeoutException) {
            // Socket timeouts and the withTimeout limit both map to ERROR_TIMEOUT.
            Resource.error(Status.ERROR_TIMEOUT)
        } catch (timeout: TimeoutCancellationException) {
            Resource.error(Status.ERROR_TIMEOUT)
        } catch (e: Exception) {
            Resource.error()
        }
    }

}
