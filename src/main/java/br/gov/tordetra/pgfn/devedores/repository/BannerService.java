/*
 * Retrofit interface for banners. One call lists banner metadata wrapped in a Response. The other
 * fetches a named banner's image data as a bare ResponseBody.
 */
package br.gov.tordetra.pgfn.devedores.repository;

import br.gov.tordetra.pgfn.devedores.entity.Banner;

import java.util.List;

import kotlinx.coroutines.Deferred;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BannerService {

    @GET("imagem")
    Deferred<Response<List<Banner>>> getBanners();

    @GET("imagem/{nome}/dados")
    Deferred<ResponseBody> getBannerImage(@Path("nome") String bannerName);

}
