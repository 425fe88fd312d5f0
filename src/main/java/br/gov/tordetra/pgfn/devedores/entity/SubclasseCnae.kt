/*
 * Adds nothing to ModelDisplayCnae; the constructor argument becomes descricao.
 */
package br.gov.tordetra.pgfn.devedores.entity

class SubclasseCnae(descricao: String) : ModelDisplayCnae(descricao) {

}
