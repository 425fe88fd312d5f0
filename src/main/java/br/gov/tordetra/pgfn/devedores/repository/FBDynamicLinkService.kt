/*
 * Declares a Retrofit GET that asks "linkCompartilhamento" for a sharing link. It takes the same
 * filter fields as the debtor search and returns a deferred DynamicLinkResponse.
 */
package br.gov.tordetra.pgfn.devedores.repository

import br.gov.tordetra.pgfn.devedores.entity.DynamicLinkResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface FBDynamicLinkService {

    /**
     * The parameter order differs from DevedorService.get, since sort and order come before lat,
     * lng and raio, so positional callers must follow this list.
     */
    @GET("linkCompartilhamento")
    fun getLink(@Query("id") id: String?,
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
                @Query("sort") sort: String?,
                @Query("order") order: String?,
                @Query("lat") lat: String?,
                @Query("lng") lng: String?,
                @Query("raio") raio: String?,
                @Query("page") page: Int? = 0
    ) : Deferred<Response<DynamicLinkResponse>>
}
