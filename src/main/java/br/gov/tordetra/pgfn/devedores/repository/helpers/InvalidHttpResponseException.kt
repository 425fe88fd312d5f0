/*
 * Exception built from an HTTP code and a message; only the message reaches Exception.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers

class InvalidHttpResponseException(
    code: Int,
    message : String
) : Exception(message)
