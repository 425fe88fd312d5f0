/*
 * Retrofit interface with one parameterless GET on naturezas that returns every NaturezaDivida
 * entry in a ListApiResponse.
 */
package br.gov.tordetra.pgfn.devedores.repository;

import br.gov.tordetra.pgfn.devedores.entity.NaturezaDivida;
import br.gov.tordetra.pgfn.devedores.repository.helpers.ListApiResponse;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;
import retrofit2.http.GET;

public interface NaturezaDividaService {

    @GET("naturezas")
    Deferred<Response<ListApiResponse<NaturezaDivida>>> get();


}
