/*
 * Callback pair: success receives the typed value and onFailure receives the Throwable.
 */
package br.gov.tordetra.pgfn.devedores.repository.helpers;

public interface CallbackResponse<T> {

    void success(T value);

    void onFailure(Throwable t);

}
