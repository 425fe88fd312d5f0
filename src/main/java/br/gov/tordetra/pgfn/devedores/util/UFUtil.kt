package br.gov.tordetra.pgfn.devedores.util

/**
 * "Selecione" first, then the siglas of the 27 UFs.
 */
object UFUtil {
    fun getUfs(): List<String> = listOf("Selecione", "AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG", "MS",
            "MT", "PA", "PB", "PE", "PI", "PR", "RJ", "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO")
}
