/*
 * Retrofit interface that looks up devedores by an ni query value and returns the generic
 * ResponseApi wrapper.
 */
package br.gov.tordetra.pgfn.devedores.repository;

import br.gov.tordetra.pgfn.devedores.repository.helpers.ResponseApi;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QrCodeService{

    @GET("devedores")
    Deferred<Response<ResponseApi>> getNIByQrcode(@Query("ni") String ni);

}
