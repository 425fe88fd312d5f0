/*
 * Builds the Retrofit clients for the service API and returns typed service proxies from them. One
 * shared OkHttp builder sets read and write timeouts from config.TIMEOUT_MS and adds an
 * interceptor that copies each request with an apiVersion header of "2.0" and an apikey header
 * taken from the companion's apiKey. The init block fills that key before any proxy exists, then
 * builds two Retrofit instances on the same base URL: one parses bodies with Gson, the other has
 * no converter.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

import br.serpro.gov.br.devedores.BuildConfig
import br.gov.tordetra.pgfn.devedores.config
import br.gov.tordetra.pgfn.devedores.repository.AddressService
import br.gov.tordetra.pgfn.devedores.repository.BannerService
import br.gov.tordetra.pgfn.devedores.repository.CnaeService
import br.gov.tordetra.pgfn.devedores.repository.DevedorService
import br.gov.tordetra.pgfn.devedores.repository.FBDynamicLinkService
import br.gov.tordetra.pgfn.devedores.repository.GeoService
import br.gov.tordetra.pgfn.devedores.repository.MunicipioService
import br.gov.tordetra.pgfn.devedores.repository.NaturezaDividaService
import br.gov.tordetra.pgfn.devedores.repository.QrCodeService
import br.gov.tordetra.pgfn.devedores.util.ApiKeys

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitInitializer {

    companion object {
        /**
         * The companion value is shared by every instance, and the interceptor reads it when each
         * request runs, so every call sends the value held at that moment.
         */
        var apiKey: String? = null
    }

    private val API_KEY = "apikey"
    private val API_VERSION = "apiVersion"
    private val version = "2.0"

    private val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    /**
     * This is a builder, not a client: each httpClient.build() in init makes its own OkHttpClient
     * with the interceptors added up to that point.
     */
    private val httpClient = OkHttpClient.Builder()
        .addInterceptor(logging)
        .readTimeout(config.TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .writeTimeout(config.TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .addInterceptor { chain ->
            val original = chain.request()

            // newBuilder copies the original request, so the two headers go on the copy and the
            // chain's request object is left unchanged.
            val request = original.newBuilder()
                .addHeader(API_VERSION, version)
                .addHeader(API_KEY, apiKey)
                .build()

            return@addInterceptor chain.proceed(request)
        }


    private val retrofit: Retrofit
    private val retrofitGeneric: Retrofit

    /**
     * The `logging` field instance itself is switched to BODY level here in debug builds only;
     * release builds keep the NONE set at the field, so no header or body reaches the log.
     */
    init {
        val logging = logging.apply { if (BuildConfig.DEBUG) setLevel(HttpLoggingInterceptor.Level.BODY) }

        httpClient.addInterceptor(logging)

        // Only a null key is replaced, so a key assigned before the first instance is created is
        // kept.
        if (apiKey == null) apiKey = ApiKeys.getAPIKey()

        // The Gson converter maps JSON bodies to the types declared in the service interfaces, and
        // CoroutineCallAdapterFactory lets those methods return Deferred values for coroutines.
        retrofit =
            Retrofit.Builder()
                .baseUrl(config.apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(httpClient.build())
                .build()

        // With no converter factory, Retrofit handles only its built-in body types, such as
        // ResponseBody, for the services bound here.
        retrofitGeneric =
            Retrofit.Builder()
                .baseUrl(config.apiBaseUrl)
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .client(httpClient.build())
                .build()
    }

    /**
     * Each call returns a new proxy bound to retrofit, so these services share its client, headers
     * and Gson parsing.
     */
    fun municipioService() = retrofit.create(MunicipioService::class.java)

    fun naturezaDividaService() = retrofit.create(NaturezaDividaService::class.java)

    fun cnaeService() = retrofit.create(CnaeService::class.java)

    fun devedorService() = retrofit.create(DevedorService::class.java)

    fun qrCodeService() = retrofit.create(QrCodeService::class.java)

    fun fbDynamicLinkService() = retrofit.create(FBDynamicLinkService::class.java)

    fun geoService() = retrofit.create(GeoService::class.java)

    fun bannerService() = retrofit.create(BannerService::class.java)

    /**
     * Same interface as bannerService but bound to retrofitGeneric, so responses skip Gson and
     * keep their raw bodies.
     */
    fun bannerImageService() = retrofitGeneric.create(BannerService::class.java)

    fun addressService() = retrofit.create(AddressService::class.java)

    /**
     * Chooses the API root from the build flavor name; any flavor other than the two named ones
     * gets the last URL.
     */
    private fun getUrl():String {
        return when (BuildConfig.FLAVOR) {
            "desenvolvimento" -> "https://des.service.example/api/"
            "homologacao" -> "https://hom.service.example/api/"
            else -> "https://service.example/api/"
        }
    }
}
