/*
 * Carries a call's status with an optional response and exception; only SUCCESS counts as
 * successful.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

import br.gov.tordetra.pgfn.devedores.entity.enums.Status

data class ExecuteResponse<T>(val status: Status, val response: T? = null, val exception: Exception? = null) {
    fun isSucessful() = status == Status.SUCCESS
}
