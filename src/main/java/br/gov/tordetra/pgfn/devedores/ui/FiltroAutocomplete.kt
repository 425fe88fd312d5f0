/*
 * An autocomplete field whose adapter items are string maps; when the user picks one, the field
 * shows that item's "title" entry as its text.
 */
package br.gov.tordetra.pgfn.devedores.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView

import java.util.HashMap

class FiltroAutocomplete(context: Context, attrs: AttributeSet) :
    AutoCompleteTextView(context, attrs) {
    override fun convertSelectionToString(selectedItem: Any): CharSequence {
        val valor = selectedItem as HashMap<String, String>
        return valor["title"] as String
    }
}
