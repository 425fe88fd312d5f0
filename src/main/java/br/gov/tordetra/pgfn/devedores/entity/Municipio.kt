/*
 * Adds nothing to ModelDisplayCodigoNome; the constructor argument becomes nome.
 */
package br.gov.tordetra.pgfn.devedores.entity

class Municipio(descricao: String) : ModelDisplayCodigoNome(descricao) {}
