/*
 * The four outcomes a dialog can report, including cancellation.
 */
package br.gov.tordetra.pgfn.devedores.entity.enums;

public enum DialogResult {

    POSITIVE, NEGATIVE, NEUTRAL, CANCELLED

}
