/*
 * Immutable wrapper that pairs a Status with optional data, message and response headers. The
 * companion factories fix the status, and only success records headers.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import okhttp3.Headers

data class Resource<out T>(
    val status: Status,
    val data: T? = null,
    val message: String? = null,
    val headers: Headers? = null
) {

    companion object {
        fun <T> success(data: T?, headers: Headers): Resource<T> =
            Resource(Status.SUCCESS, data, headers = headers)

        fun <T> loading(data: T?): Resource<T> = Resource(Status.LOADING, data)

        /**
         * Status defaults to ERROR but can be overridden, as Executor does for ERROR_TIMEOUT.
         */
        fun <T> error(
            status: Status = Status.ERROR,
            data: T? = null,
            message: String? = null
        ): Resource<T> {
            return Resource(status, data, message)
        }

    }
}
