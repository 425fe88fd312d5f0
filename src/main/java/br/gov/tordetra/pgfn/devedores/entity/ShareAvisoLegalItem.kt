/*
 * Immutable holder for one text value; instances compare by text.
 */
package br.gov.tordetra.pgfn.devedores.entity

data class ShareAvisoLegalItem(
    val text: String
)
