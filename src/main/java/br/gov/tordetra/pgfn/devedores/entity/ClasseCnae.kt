/*
 * A ModelDisplayCnae built from only a description, with no members of its own.
 */
package br.gov.tordetra.pgfn.devedores.entity

class ClasseCnae(descricao: String) : ModelDisplayCnae(descricao)
