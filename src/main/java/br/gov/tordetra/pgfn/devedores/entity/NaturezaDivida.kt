/*
 * Adds nothing to ModelDisplayCodigoNome; the constructor argument becomes nome.
 */
package br.gov.tordetra.pgfn.devedores.entity

class NaturezaDivida(descricao: String) : ModelDisplayCodigoNome(descricao) {}
