/*
 * Reads user selections from form widgets as nullable strings. Blank text, a "Selecione" spinner
 * entry, no selection and a ModelDisplay id of 0 all become null, so callers can treat each of
 * them as "no value".
 */
package br.gov.tordetra.pgfn.devedores.util

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import br.gov.tordetra.pgfn.devedores.entity.ModelDisplay

class SelectItemUtil {
    companion object {
        fun getSelectItemText(edtText: AppCompatEditText) : String? {
            if (edtText.text.toString() != "") {
                return edtText.text.toString()
            }
            return null
        }

        fun getSelectItemSpinner(spinner: AppCompatSpinner) : String? {
            if (spinner.selectedItem != null) {
                // The literal "Selecione" entry acts as the placeholder item and gives null, just
                // as an empty selection does.
                if (spinner.selectedItem.toString() != "Selecione") {
                    return spinner.selectedItem.toString()
                }
                return null
            }
            return null
        }

        fun getSelectItemSpinnerByModelDisplay(spinner: AppCompatSpinner) : String? {
            if (spinner.selectedItem != null) {
                // The cast assumes the spinner's adapter holds ModelDisplay items; any other item
                // type throws ClassCastException. An id of 0 is treated as the placeholder.
                var id = (spinner.selectedItem as ModelDisplay).id
                if (id != 0) {
                    return id.toString()
                }
                return null
            }
            return null
        }
    }
}
