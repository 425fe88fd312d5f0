/*
 * Empty abstract root type that API response classes can extend.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers;

public abstract class BaseApiResponse {
}
