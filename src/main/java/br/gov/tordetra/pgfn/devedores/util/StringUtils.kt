/*
 * Normalizes text to uppercase letters and single spaces with accents removed.
 * getInputFilterMunicipio applies the same normalization to each typed character and keeps any
 * spans on styled input. formatCpf masks the ends of an identifier string.
 */
package br.gov.tordetra.pgfn.devedores.util

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.util.Log
import java.text.Normalizer
import java.util.Locale

object StringUtils {

    val regexEspacos = " +".toRegex()
    val regexLetras = "[^\\p{L} ]".toRegex()

    /**
     * NFD splits an accented letter into a base letter plus a combining mark. The mark is not
     * \p{L}, so regexLetras drops it, and "São  Paulo" becomes "SAO PAULO". Digits and punctuation
     * are dropped as well.
     */
    fun normalize(str: String) =
        Normalizer.normalize(str, Normalizer.Form.NFD)
            .uppercase(Locale.getDefault())
            .replace(regexEspacos, " ")
            .replace(regexLetras, "")
            .also { Log.d("RWK", "normalize: [$str] - [$it]") }

    /**
     * Returns null when the character is stripped entirely, such as a digit.
     */
    fun normalize(c: Char) = normalize(c.toString()).firstOrNull()

    fun getInputFilterMunicipio() = InputFilter { source, start, end, _, _, _ ->
        Log.d("RWK", "filter: source=[$source]")
        StringBuilder(end - start)
            .apply {
                for (i in start until end) {
                    // Null results are skipped, so rejected characters are simply not inserted.
                    normalize(source[i])?.let { append(it) }
                }
            }
            .also { Log.d("RWK", "filter: sb=[$it]") }
            .let {
                if (source is Spanned) {
                    SpannableString(it).apply {
                        TextUtils.copySpansFrom(
                            /* source = */ source,
                            /* start = */ start,
                            /* end = */ it.length,
                            /* kind = */ null,
                            /* dest = */ this,
                            /* destoff = */ 0
                        )
                    }
                } else {
                    it
                }
            }
    }


    /**
     * Needs a non-null argument of at least 12 characters, or it throws. It keeps the characters
     * at indices 3 to 11 between the "xxx" and "xx" masks.
     */
    fun formatCpf(cpf: String?): String {
        return "xxx" + cpf!!.substring(3, 12) + "xx"
    }
}
