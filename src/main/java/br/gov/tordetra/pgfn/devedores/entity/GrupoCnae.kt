/*
 * Names a CNAE group as a description-only model that adds nothing to ModelDisplayCnae.
 */
package br.gov.tordetra.pgfn.devedores.entity

class GrupoCnae(descricao: String) : ModelDisplayCnae(descricao)
