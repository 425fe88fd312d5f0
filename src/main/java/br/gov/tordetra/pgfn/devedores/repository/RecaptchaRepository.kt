/*
 * Sends the reCAPTCHA token and the secret key as a form POST with the backend apikey header, on
 * OkHttp's background queue, and parses the JSON reply with Gson.
 */
package br.gov.tordetra.pgfn.devedores.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.gov.tordetra.pgfn.devedores.repository.helpers.RecaptchaVerifyResponse
import br.gov.tordetra.pgfn.devedores.util.ApiKeys

import com.google.gson.Gson

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Valida a resposta do reCAPTCHA em `baseUrl + "siteverify"`; a LiveData recebe a resposta, ou null
 * se a chamada falhar.
 */
class RecaptchaRepository {

    fun doRecaptchaValidation(baseUrl: String, response: String, key: String): LiveData<RecaptchaVerifyResponse> {
        val data = MutableLiveData<RecaptchaVerifyResponse>()
        val request = Request.Builder()
            .url(baseUrl + "siteverify")
            .header("apikey", ApiKeys.backendApikey)
            .post(FormBody.Builder().add("secret", key).add("response", response).build())
            .build()
        // Callbacks run on an OkHttp thread, so results go out with postValue; a new client is
        // built for every call.
        OkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                data.postValue(null)
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is parsed whatever the HTTP status; no body posts null, and use closes
                // it after reading.
                data.postValue(response.body()?.use { Gson().fromJson(it.charStream(), RecaptchaVerifyResponse::class.java) })
            }
        })
        return data
    }
}
