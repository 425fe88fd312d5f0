/*
 * Retrofit interface with one POST to analytics/endereco. It sends the confirmation flag, address,
 * id and document number as query parameters rather than a body, and returns a coroutine Deferred
 * of the raw response.
 */
package br.gov.tordetra.pgfn.devedores.repository;

import kotlinx.coroutines.Deferred;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddressService {

    @POST("analytics/endereco")
    Deferred<Response<ResponseBody>> confirmAddress(@Query("confirma") String confirma,
                                                    @Query("endereco") String address,
                                                    @Query("id") String id,
                                                    @Query("ni") String documentId);
}
