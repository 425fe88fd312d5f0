/*
 * Retrofit interface that walks the CNAE hierarchy one level at a time: sections, then divisions,
 * groups, classes and subclasses. Each call after getSecoes takes the id of an item from the level
 * above as a path segment, so every lookup needs a parent id from the previous level. Every level
 * returns the same ListApiResponse of ModelDisplayCnae.
 */
package br.gov.tordetra.pgfn.devedores.repository;

import br.gov.tordetra.pgfn.devedores.entity.ModelDisplayCnae;
import br.gov.tordetra.pgfn.devedores.repository.helpers.ListApiResponse;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface CnaeService {

    @GET("cnaes/secoes")
    Deferred<Response<ListApiResponse<ModelDisplayCnae>>> getSecoes();

    @GET("cnaes/divisoes/{secaoCnaeId}")
    Deferred<Response<ListApiResponse<ModelDisplayCnae>>> getDivisoes(@Path("secaoCnaeId") long secaoId);

    @GET("cnaes/grupos/{divisaoCnaeId}")
    Deferred<Response<ListApiResponse<ModelDisplayCnae>>> getGrupos(@Path("divisaoCnaeId") long divisaoId);

    @GET("cnaes/classes/{grupoCnaeId}")
    Deferred<Response<ListApiResponse<ModelDisplayCnae>>> getClasses(@Path("grupoCnaeId") long grupoId);

    @GET("cnaes/subclasses/{classeCnaeId}")
    Deferred<Response<ListApiResponse<ModelDisplayCnae>>> getSubclasses(@Path("classeCnaeId") long classeId);

}
