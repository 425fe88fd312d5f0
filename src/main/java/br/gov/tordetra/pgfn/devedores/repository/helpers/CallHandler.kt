/*
 * Wraps a Retrofit deferred call, which must be assigned to client before makeCall, into LiveData
 * that starts as loading and later holds success with data and headers, or an error. The request
 * is awaited on a background coroutine and results are posted on the main dispatcher.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

import android.util.Log
import androidx.lifecycle.MutableLiveData
import br.gov.tordetra.pgfn.devedores.entity.enums.Status
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class CallHandler<RESPONSE,DATA> {

    /**
     * Reading this before assignment throws inside the coroutine, so makeCall then reports an
     * ERROR resource.
     */
    lateinit var client: Deferred<Response<RESPONSE>>
    val TAG = "RWK-CallHandler"
    fun makeCall(): MutableLiveData<Resource<DATA>> {
        val result: MutableLiveData<Resource<DATA>> = MutableLiveData()
        result.value = Resource.loading(null)
        GlobalScope.launch {
            try {
                val dataResponse = client.awaitResult().getOrThrow() as DataResponse<DATA>
                val response= client.await()
                val headers= response.headers();

                // Setting LiveData.value is only allowed on the main thread, hence the switch.
                withContext(Dispatchers.Main) {
                    result.value = Resource.success(dataResponse.retrieveData(),headers)
                    Log.d(TAG, "makeCall success ")
                }
            } catch (e: Throwable) {
                Log.d(TAG, "makeCall error: $e")


                withContext(Dispatchers.Main) {

                    // HTTP failures append the status code, e.g. "<message> | code 404".
                    if(e is HttpException){
                        result.value = Resource.error(Status.HTTP_ERROR,null,e.message+" | " + "code " + e.response()?.code());
                    }else{
                        result.value = Resource.error(Status.ERROR,null,e.message.toString())
                    }


                }
                e.printStackTrace()
            }
        }
        return result
    }

}
