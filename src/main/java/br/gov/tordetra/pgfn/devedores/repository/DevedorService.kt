/*
 * Declares the Retrofit interface for the debtor endpoint "devedores". It offers two ways to call
 * it: a JSON POST of a whole Filtro, or a GET that sends each filter field as its own query
 * parameter.
 */
package br.gov.tordetra.pgfn.devedores.repository

import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.repository.helpers.ResponseApi
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface DevedorService {

    /**
     * The header marks the body as JSON, and the Retrofit instance's converter serializes the
     * Filtro into it.
     */
    @Headers("Content-Type: application/json")
    @POST("devedores")
    fun get(@Body filtro: Filtro): Deferred<Response<ResponseApi>>

    /**
     * Retrofit leaves out null query arguments and repeats the key once for each element of niList
     * and ndi. Callers that omit page send page=0.
     */
    @GET("devedores")
    fun get(@Query("id") id: String?,
            @Query("ni") ni: String?,
            @Query("niList") niList: List<String>?,
            @Query("nm") nm: String?,
            @Query("uf") uf: String?,
            @Query("mn") mn: String?,
            @Query("cse") cse: String?,
            @Query("cdi") cdi: String?,
            @Query("cgr") cgr: String?,
            @Query("ccl") ccl: String?,
            @Query("csu") csu: String?,
            @Query("ndi") ndi: List<String>?,
            @Query("fvai") fvai: String?,
            @Query("fvaf") fvaf: String?,
            @Query("lat") lat: String?,
            @Query("lng") lng: String?,
            @Query("raio") raio: String?,
            @Query("sort") sort: String?,
            @Query("order") order: String?,
            @Query("page") page: Int? = 0
    ) : Deferred<Response<ResponseApi>>
}
