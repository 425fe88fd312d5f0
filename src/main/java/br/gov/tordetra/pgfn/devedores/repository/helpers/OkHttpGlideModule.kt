package br.gov.tordetra.pgfn.devedores.repository.helpers

import android.content.Context
import android.graphics.Bitmap
import br.gov.tordetra.pgfn.devedores.util.ApiKeys
import com.bumptech.glide.Registry
import com.bumptech.glide.c_2
import com.bumptech.glide.d.a_2
import com.bumptech.glide.d_2
import com.bumptech.glide.f.d
import com.bumptech.glide.integration.okhttp3.c
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.b.f
import com.bumptech.glide.load.engine.b.g
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

class OkHttpGlideModule : a_2() {

    /**
     * The key is fetched only while the companion holds null. Later instances reuse it.
     */
    init {
        if (apiKey == null) {
            apiKey = ApiKeys.getAPIKey()
        }
    }

    override fun applyOptions(context: Context, builder: d_2) {
        builder.a(6)

        // 20 × 1024 × 1024 = 20,971,520 bytes, passed to both g and f.
        val diskCacheSize = 20 * 1024 * 1024L /* 20MB */

        builder.a(g(diskCacheSize))
        builder.a(f(context, diskCacheSize))

        builder.a(getRequestOptions(context))
    }

    override fun registerComponents(context: Context, glide: c_2, registry: Registry) {
        // Read, write and connect timeouts are 30 s each. Every image request carries the API_KEY
        // header with apiKey.
        val clientBuilder = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor {chain ->
                chain.proceed(chain.request().newBuilder().addHeader(API_KEY, apiKey).build())
            }.build()

        registry.b(
            com.bumptech.glide.load.b.g::class.java,
            InputStream::class.java,
            c.a_2(clientBuilder)
        )
    }

    /**
     * Days since the epoch: 172,800,000 ms / 86,400,000 = 2, so the signature value changes once
     * every 24 h.
     */
    private fun getRequestOptions(context: Context?): com.bumptech.glide.request.g =
        com.bumptech.glide.request.g().signature(d((System.currentTimeMillis() / 86_400_000)))
            .override(800, 400)
            .centerCrop()
            .encodeFormat(Bitmap.CompressFormat.PNG)
            .encodeQuality(100)
            .diskCacheStrategy(com.bumptech.glide.load.engine.h.e)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .skipMemoryCache(false)

    companion object {
        var apiKey: String? = null
        val API_KEY = "apikey"
    }
}
