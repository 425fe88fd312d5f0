/*
 * Checks a CPF number by stripping dots and dashes, requiring eleven digits and recomputing both
 * check digits with a mod-11 weighted sum.
 */
package br.gov.tordetra.pgfn.devedores.util

class CPFUtil {

    companion object {

        fun myValidateCPF(cpf: String): Boolean {
            var cpf = cpf
            cpf = cpf.replace(".", "")
            cpf = cpf.replace("-", "")
            // Other characters, such as spaces, are not stripped; they fail either this length
            // check or parseLong below.
            if (cpf.length != 11)
                return false
            try {
                java.lang.Long.parseLong(cpf)
            } catch (e: Exception) {
                return false
            }

            var digito10: Int
            var digito11: Int
            var digitoVerificado10: Int
            var digitoVerificado11: Int
            var soma: Int
            var auxSoma: Int
            var peso: Int

            digito10 = Integer.parseInt(cpf.substring(9, 10))
            digito11 = Integer.parseInt(cpf.substring(10, 11))

            val digitos = IntArray(9)
            for (i in 9 downTo 1) {
                digitos[i - 1] = Integer.parseInt(cpf.substring(i - 1, i))
            }

            val mult = IntArray(9)
            soma = 0
            peso = 10
            // Weights run from 10 down to 2 over the first nine digits.
            for (posicao in 0..8) {
                mult[posicao] = digitos[posicao] * peso
                peso--
                soma += mult[posicao]
            }
            // Example: a sum of 162 leaves remainder 8, so the expected digit is 3; remainders 0
            // and 1 give 11 and 10, which both become 0.
            auxSoma = 11 - soma % 11
            digitoVerificado10 = if (auxSoma > 9) 0 else auxSoma
            if (digitoVerificado10 != digito10) return false

            val digitos11 = IntArray(10)

            for (i in 0..8) {
                digitos11[i] = digitos[i]
            }

            digitos11[9] = digito10

            val mult11 = IntArray(10)

            soma = 0
            // The second check digit uses the same rule over ten digits, the first check digit
            // included, with weights from 11 down to 2.
            peso = 11
            for (posicao in 0..9) {
                mult11[posicao] = digitos11[posicao] * peso
                peso--
                soma += mult11[posicao]
            }

            var auxSoma2 = 11 - soma % 11
            digitoVerificado11 = if (auxSoma2 > 9) 0 else auxSoma2
            return digitoVerificado11 == digito11

        }

    }

}
