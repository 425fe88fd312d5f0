/*
 * Formats CPF/CNPJ digits and cent amounts into Brazilian masked text while the user types, and
 * strips masks back out to plain values. Each watcher rewrites the whole text of its
 * AppCompatEditText and puts the cursor at the end. maskCpfCnpj uses its isUpdating flag to skip
 * the change event caused by its own setText, while maskValor detaches itself instead. Both money
 * paths go through formatarValor.
 */
package br.gov.tordetra.pgfn.devedores.util

import android.text.Editable
import android.text.TextWatcher
import android.util.Log

import androidx.appcompat.widget.AppCompatEditText

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class Mask {


    companion object {

        val TAG = "Mask"

        /**
         * Example: "1.234,56" unmasks to "1234,56" and returns "1234.56". A null input, or an
         * amount that unmasks to "0,00", yields null.
         */
        fun unmaskFieldValue(masked: String?): String? {
            val value = unmaskField(masked)
            return if (masked == null || value == "0,00")
                null
            else
                value?.replace(",", ".")?.trim()
        }

        fun unmaskField(masked: String?): String? {
            return masked?.let { unmask(it) }
        }

        /**
         * Strips dots, dashes, parentheses, slashes, spaces and asterisks but keeps commas, so
         * "123.456.789-01" becomes "12345678901".
         */
        fun unmask(str: String): String {
            return str.replace(".", "").replace("-", "")
                .replace("(", "").replace(")", "")
                .replace("/", "").replace(" ", "").replace("*", "").trim()
        }

        fun maskCpfCnpj(edt: AppCompatEditText): TextWatcher {
            return object : TextWatcher {

                var isUpdating: Boolean = false
                var oldString: String = ""

                override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

                    var _cpfCnpj: String = unmask(s.toString())
                    val cpfLength: Int = _cpfCnpj.length
                    val mask: String
                    // Chosen by digit count: 9 to 11 digits get the CPF layout, 12 or more get the
                    // CNPJ layout, and fewer than 9 get the short partial layout.
                    if (9 <= cpfLength && 11 >= cpfLength) {
                        mask = "###.###.###-##"
                    } else {
                        if (_cpfCnpj.length > 11) {
                            mask = "##.###.###/####-##"
                        } else {
                            mask = "##.###.###"
                        }
                    }

                    // A zero count means characters were removed. The flag and the nested call
                    // record the shortened digits in oldString. If the edit was not at position 0,
                    // the flag is already clear on return, so the text is reformatted below.
                    if (i2 == 0) {
                        isUpdating = true
                        if (i > 0) {
                            onTextChanged(s, i, i1, 1)
                        }
                    }

                    // Also reached from the onTextChanged fired by edt.setText below. It records
                    // the digits just written and clears the flag without formatting again, which
                    // stops endless re-entry.
                    if (isUpdating) {
                        oldString = _cpfCnpj
                        isUpdating = false
                        return
                    }

                    var maskedValue: String = formatar(_cpfCnpj, mask)
                    isUpdating = true
                    edt.setText(maskedValue)
                    edt.setSelection(maskedValue.length)
                }

                override fun afterTextChanged(editable: Editable) {

                }

                /**
                 * Copies one digit per '#' and inserts separators only when entrada is longer than
                 * oldString. It stops at the first '#' with no digit left, so "1234" with
                 * "##.###.###" gives "12.34". Digits beyond the mask are dropped.
                 */
                fun formatar(entrada: String, mask: String): String {
                    var saida: String = ""
                    var index: Int = 0

                    for (m in mask.toCharArray()) {
                        if (m != '#' && entrada.length > oldString.length) {
                            saida += m
                            continue
                        }
                        try {
                            saida += entrada[index]
                        } catch (e: Exception) {
                            break
                        }
                        index++
                    }
                    return saida
                }
            }

        }

        fun formatarValorFiltro(str: String): String {
            var numeroFmt = str.replace("[.]".toRegex(), "")
            numeroFmt = formatarValor(numeroFmt.trim())
            return numeroFmt
        }

        fun formatarValor(str: String): String {
            val locale: Locale = Locale("pt", "BR")
            var currencyFmtUnmasked = ((str.toDouble()) / 100)
            var nf: NumberFormat = DecimalFormat.getCurrencyInstance(locale)
            var dfs = (nf as DecimalFormat).decimalFormatSymbols
            dfs.currencySymbol = ""
            (nf as DecimalFormat).decimalFormatSymbols = dfs
            val numberFmtMasked: String = nf.format(currencyFmtUnmasked)
            return numberFmtMasked
        }

        fun maskValor(edt: AppCompatEditText): TextWatcher {
            return object : TextWatcher {

                override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                }

                override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {

                    Log.d("${TAG}", "maskvalor")
                    var _currency: String = s.toString()
                    if (!_currency.isBlank()) {

                        // Separators are removed so the digits read as cents again. Typing 7 after
                        // "1,23" gives "1,237", then "1237", which is shown as "12,37".
                        if (_currency.indexOf(".") >= 0 && _currency.indexOf(",") >= 0) {
                            _currency = _currency.replace("[.]".toRegex(), "")
                            _currency = _currency.replace("[,]".toRegex(), "").trim()
                        } else {

                            if (_currency.indexOf(",") >= 0) _currency =
                                _currency.replace("[,]".toRegex(), "").trim()
                        }
                        try {
                            val numberFmtMasked: String = formatarValor(_currency)
                            // Detached around setText so the rewrite does not re-enter
                            // onTextChanged. On a parse failure the exception is only logged and
                            // the typed text stays.
                            edt.removeTextChangedListener(this)
                            edt.setText(numberFmtMasked)
                            edt.setSelection(numberFmtMasked.length)
                            edt.addTextChangedListener(this)
                        } catch (ex: Exception) {
                            Log.d("${TAG}", ex.toString())
                        }
                    }

                }

                override fun afterTextChanged(editable: Editable) {
                }

            }
        }

    }
}
