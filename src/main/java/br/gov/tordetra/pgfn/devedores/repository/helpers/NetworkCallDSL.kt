package br.gov.tordetra.pgfn.devedores.repository.helpers

import androidx.lifecycle.p

/**
 * Configures a new CallHandler with block and returns what makeCall gives.
 */
fun <RESPONSE : DataResponse<*>, DATA> networkCall(block: CallHandler<RESPONSE, DATA>.() -> Unit): p<Resource<DATA>> {
    val cr = CallHandler<RESPONSE, DATA>().apply(block)
    return cr.makeCall()
}
