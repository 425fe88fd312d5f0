/*
 * Immutable holder for one link string; instances compare by value.
 */
package br.gov.tordetra.pgfn.devedores.entity

data class HorizontalCardItem(
    val link: String
)
