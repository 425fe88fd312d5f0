/*
 * Interface for results that carry the Throwable describing a failure.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers;

public interface ErrorResult {

    Throwable getException();

}
