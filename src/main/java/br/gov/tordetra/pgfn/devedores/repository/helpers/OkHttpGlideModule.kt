/*
 * Configures Glide for the whole app: its caches, its default request options, and an OkHttp
 * client that adds an API key header to every image request. The key is held in the companion
 * object, loaded by the first instance that finds it null, and read by the interceptor on each
 * request.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import br.gov.tordetra.pgfn.devedores.util.ApiKeys
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import okhttp3.OkHttpClient
import java.io.InputStream
import java.util.concurrent.TimeUnit

class OkHttpGlideModule : AppGlideModule() {

    /**
     * Only an instance that finds the key null fetches it; later instances reuse the stored value.
     */
    init {
        if (apiKey == null) {
            apiKey = ApiKeys.getAPIKey()
        }
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder.setLogLevel(Log.ERROR)

        // 20 × 1024 × 1024 = 20,971,520 bytes, passed to both LruResourceCache and InternalCacheDiskCacheFactory.
        val diskCacheSize = 20 * 1024 * 1024L /* 20MB */

        builder.setMemoryCache(LruResourceCache(diskCacheSize))
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, diskCacheSize))

        builder.setDefaultRequestOptions(getRequestOptions(context))
    }

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .addInterceptor {chain ->
                chain.proceed(chain.request().newBuilder().addHeader(API_KEY, apiKey).build())
            }.build()

        // Replacing the GlideUrl loader makes Glide fetch each URL through this client, so the
        // header and the 30-second timeouts apply to all image loads.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )
    }

    /**
     * The signature is whole days since the epoch, for example 172,800,000 ms / 86,400,000 = 2, so
     * cached entries get a new key each day and older ones stop matching. Images are cropped to
     * 800×400 and stored as full-quality PNG.
     */
    private fun getRequestOptions(context: Context?): RequestOptions =
        RequestOptions().signature(ObjectKey((System.currentTimeMillis() / 86_400_000)))
            .override(800, 400)
            .centerCrop()
            .encodeFormat(Bitmap.CompressFormat.PNG)
            .encodeQuality(100)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .skipMemoryCache(false)

    companion object {
        var apiKey: String? = null
        val API_KEY = "apikey"
    }
}
