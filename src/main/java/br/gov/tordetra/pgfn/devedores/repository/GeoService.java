/*
 * Retrofit interface for location-based debtor queries, passing coordinates as query strings.
 */
package br.gov.tordetra.pgfn.devedores.repository;

import br.gov.tordetra.pgfn.devedores.entity.Geo;
import br.gov.tordetra.pgfn.devedores.repository.helpers.ListApiResponse;
import br.gov.tordetra.pgfn.devedores.repository.helpers.ResponseApi;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GeoService {

    /**
     * Takes only a latitude and longitude pair and returns the generic ResponseApi rather than a
     * typed list.
     */
    @GET("geo/topdevedores")
    Deferred<Response<ResponseApi>> getTopDevedores(@Query("lat") String lat,
                                                                                                    @Query("lng") String lng);

    /**
     * Adds a radius and a viewport, both passed as strings, and returns a list of Geo entries.
     */
    @GET("geo/ndevedores")
    Deferred<Response<ListApiResponse<Geo>>> getnDevedores(@Query("lat") String lat,
                                                           @Query("lng") String lng,
                                                           @Query("raio") String raio,
                                                           @Query("viewport") String viewport);

}
