/*
 * Spinner adapter over ModelDisplay items that shows each item's displayName in both the closed
 * field and the dropdown rows, reading listItems by position.
 */
package br.gov.tordetra.pgfn.devedores.components.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.entity.ModelDisplay

/**
 * Spinner adapter over listItems (changed in place, then notifyDataSetChanged) showing each displayName.
 */
class CustomArrayAdapterSpinner(context: Context, val listItems: ArrayList<ModelDisplay>) :
        ArrayAdapter<ModelDisplay>(context, R.layout.uf_spinner_item, listItems) {

    /**
     * ArrayAdapter inflates or reuses uf_spinner_item, whose root must be a TextView, and fills it
     * from toString(); the text is then replaced with displayName.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            (super.getView(position, convertView, parent) as TextView).apply { text = listItems[position].displayName }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            (super.getDropDownView(position, convertView, parent) as TextView).apply { text = listItems[position].displayName }
}
