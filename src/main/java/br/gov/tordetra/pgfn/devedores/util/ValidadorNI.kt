package br.gov.tordetra.pgfn.devedores.util

class ValidadorNI {

    /**
     * Valida um NI (identificador nacional).
     * Trata como inválido o NI cuja validação lança NumberFormatException.
     */
    companion object {

        fun isValid(ni: String?) =
            try {
                when {
                    // Null counts as valid. Length 8 is a CNPJ root, up to 11 is a CPF, and
                    // anything longer is a full CNPJ.
                    ni == null -> true
                    ni.length == 8 -> CNPJUtil.myValidateCNPJRaiz(ni)
                    ni.length <= 11 -> CPFUtil.myValidateCPF(ni)
                    else -> CNPJUtil.myValidateCNPJ(ni)
                }
            } catch (e: NumberFormatException) { false }
    }
}
