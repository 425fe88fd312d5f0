/*
 * Models the outcome of a Retrofit call as a sealed Result and adds accessors to read it.
 * awaitResult turns a deferred Response into Ok, Error or Exception, and getOrNull, getOrDefault
 * and getOrThrow then unwrap the value.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

import kotlinx.coroutines.Deferred
import retrofit2.HttpException
import retrofit2.Response

@Suppress("UNCHECKED_CAST")
fun <T> Result<T>.getOrNull(): T? = (this as? Result.Ok)?.value as T?

fun <T : Any> Result<T>.getOrDefault(default: T): T = getOrNull() ?: default

@Suppress("UNCHECKED_CAST")
fun <T> Result<T>.getOrThrow(e: Throwable? = null): T {
    // An explicit e replaces the stored exception in both failure cases.
    return when (this) {
        is Result.Ok -> value as T
        is Result.Error -> throw e ?: exception
        is Result.Exception -> throw e ?: exception
    }
}

/**
 * Result of a call: Ok with the body, Error for an unsuccessful HTTP response, Exception for a
 * failure before any response.
 */
sealed class Result<out T> {
    class Ok<out T>(val value: T, private val response: okhttp3.Response) : Result<T>(), ResponseResult {
        override fun getResponse() = response
    }

    class Error(private val exception: HttpException, private val response: okhttp3.Response) : Result<Nothing>(), ErrorResult, ResponseResult {
        override fun getException() = exception
        override fun getResponse() = response
    }

    class Exception(private val exception: Throwable) : Result<Nothing>(), ErrorResult {
        override fun getException() = exception
    }
}

/**
 * Any Throwable from await becomes Result.Exception, so the failure is returned rather than
 * thrown.
 */
suspend fun <T> Deferred<Response<T>>.awaitResult(): Result<T> = try {
    val response = await()
    // A successful response with no body still becomes Ok, holding null cast to T.
    @Suppress("UNCHECKED_CAST")
    if (response.isSuccessful) Result.Ok(response.body() as T, response.raw())
    else Result.Error(HttpException(response), response.raw())
} catch (e: Throwable) {
    Result.Exception(e)
}
