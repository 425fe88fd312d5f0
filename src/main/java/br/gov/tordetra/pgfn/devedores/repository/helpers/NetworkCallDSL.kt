/*
 * Builds a CallHandler, configures it through the given block, then starts the call and returns
 * the LiveData from makeCall.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

import androidx.lifecycle.MutableLiveData

fun <RESPONSE : DataResponse<*>, DATA> networkCall(block: CallHandler<RESPONSE, DATA>.() -> Unit): MutableLiveData<Resource<DATA>> {
    val cr = CallHandler<RESPONSE, DATA>().apply(block)
    return cr.makeCall()
}
