package br.gov.tordetra.pgfn.devedores.entity

/**
 * Modelo referente a Divisão de uma Classe CNAE
 */
class DivisaoCnae(descricao: String) : ModelDisplayCnae(descricao)
