/*
 * CNPJ checks: separators are stripped, and the rest must parse as a Long (other characters throw
 * NumberFormatException, not false). Then the length decides, and for full numbers both check
 * digits do.
 */
package br.gov.tordetra.pgfn.devedores.util

class CNPJUtil {

    companion object {

        /**
         * Raiz do CNPJ: os 8 primeiros dígitos, sem dígito verificador.
         */
        fun myValidateCNPJRaiz(raiz: String): Boolean {
            val r = raiz.replace(".", "")
            java.lang.Long.parseLong(r)
            return r.length == 8
        }

        /**
         * Confere os dois dígitos verificadores (módulo 11) de um CNPJ de 14 dígitos.
         */
        fun myValidateCNPJ(cnpj: String): Boolean {
            val c = cnpj.replace(".", "").replace("-", "").replace("/", "")
            if (c.length != 14) return false
            java.lang.Long.parseLong(c)
            fun digito(n: Int): Int {
                var soma = 0
                // Weights fall from n-7 to 2, then restart at 9: for n=12 they are
                // 5,4,3,2,9,8,7,6,5,4,3,2.
                var peso = n - 7
                for (i in 0 until n) {
                    soma += Character.getNumericValue(c[i]) * peso
                    peso = if (peso == 2) 9 else peso - 1
                }
                val resto = soma % 11
                // Remainders 0 and 1 give 0; a sum of 200 leaves 2, so the digit is 9.
                return if (resto < 2) 0 else 11 - resto
            }
            return digito(12) == Character.getNumericValue(c[12]) && digito(13) == Character.getNumericValue(c[13])
        }
    }
}
