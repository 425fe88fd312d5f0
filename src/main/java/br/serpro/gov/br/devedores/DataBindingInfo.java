/*
 * Declares an empty class with no fields or methods.
 */
package br.serpro.gov.br.devedores;

public class DataBindingInfo {
}
