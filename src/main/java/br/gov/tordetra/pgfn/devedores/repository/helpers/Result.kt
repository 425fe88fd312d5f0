package br.gov.tordetra.pgfn.devedores.repository.helpers

/**
 * Null for Error, for Exception, and for an Ok holding null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Result<T>.getOrNull(): T? = (this as? Result.Ok)?.value as T?

fun <T : Any> Result<T>.getOrDefault(default: T): T = getOrNull() ?: default

/**
 * When e is given, it is thrown instead of the stored exception.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Result<T>.getOrThrow(e: Throwable? = null): T {
    return when (this) {
        is Result.Ok -> value as T
        is Result.Error -> throw e ?: exception
        is Result.Exception -> throw e ?: exception
    }
}
