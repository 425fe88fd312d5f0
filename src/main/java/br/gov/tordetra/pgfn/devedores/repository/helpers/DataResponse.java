/*
 * Single-method interface for objects that hand back their typed payload.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers;

public interface DataResponse<T> {
    T retrieveData();
}
