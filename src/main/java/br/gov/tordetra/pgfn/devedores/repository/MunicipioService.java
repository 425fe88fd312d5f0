/*
 * Retrofit interface that fetches the municipalities of one state, with the uf string filling the
 * municipios/{uf} path segment.
 */
package br.gov.tordetra.pgfn.devedores.repository;

import br.gov.tordetra.pgfn.devedores.entity.Municipio;
import br.gov.tordetra.pgfn.devedores.repository.helpers.ListApiResponse;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MunicipioService {

    @GET("municipios/{uf}")
    Deferred<Response<ListApiResponse<Municipio>>> get(@Path("uf") String uf);

}
