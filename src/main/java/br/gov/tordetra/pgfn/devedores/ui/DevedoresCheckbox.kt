/*
 * A checkbox that swaps its background drawable and shows or clears a right-hand checkmark each
 * time its checked state is set, whether by the user or by code.
 */
package br.gov.tordetra.pgfn.devedores.ui

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

import br.gov.tordetra.pgfn.devedores.R

class DevedoresCheckbox(context: Context, attrs: AttributeSet) : AppCompatCheckBox(context, attrs) {

    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        if (checked) {
            this.setBackgroundResource(R.drawable.checkbox_checked)
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_checkmark, 0)
        } else {
            this.setBackgroundResource(R.drawable.checkbox_unchecked)
            // Arguments are left, top, right and bottom resource ids; 0 means none, so this
            // removes the checkmark.
            this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
