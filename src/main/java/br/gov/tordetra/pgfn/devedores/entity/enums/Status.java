/*
 * Operation states: initial, loading, success, and several failure kinds.
 */
package br.gov.tordetra.pgfn.devedores.entity.enums;

public enum Status {

    SUCCESS,
    FAILED,
    USER_CANCELLED,
    ERROR,
    ERROR_NO_CONNECTION,
    ERROR_TIMEOUT,
    INITIAL,
    LOADING,
    HTTP_ERROR;

}
