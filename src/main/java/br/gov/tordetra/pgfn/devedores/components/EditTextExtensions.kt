/*
 * Extension helpers that turn an EditText's end compound drawable into a clear button.
 * makeClearableEditText shows that drawable only while the field holds text, refreshing it through
 * afterTextChanged after each edit. Through onRightDrawableClicked, a tap on it clears the text,
 * hides it, calls onCanceled and refocuses the field. The two-argument overload reuses whatever
 * end drawable is already set, so addRightCancelDrawable or the layout must supply one first. The
 * drawable getters read compoundDrawablesRelative by fixed index.
 */
package br.gov.tordetra.pgfn.devedores.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.widget.EditText
import androidx.core.content.ContextCompat
import br.gov.tordetra.pgfn.devedores.R

fun EditText.afterTextChanged(listener: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            listener(editable.toString())
        }
        override fun beforeTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    })
}

fun EditText.makeClearableEditText(onIsNotEmpty: (() -> Unit)?, onCanceled: (() -> Unit)?, clearDrawable: Drawable) {
    // Reapplies all four relative drawables so start, top and bottom are kept while the end slot
    // toggles between clearDrawable and null.
    fun updateRightDrawable() =
        this.setCompoundDrawablesRelativeWithIntrinsicBounds(
            this.getDrawableStart(),
            this.getDrawableTop(),
            if (this.text.isNotEmpty()) clearDrawable else null,
            this.getDrawableBottom()
        )
    // Run once up front so text already present before any edit shows the clear drawable.
    updateRightDrawable()
    this.afterTextChanged {
        // onIsNotEmpty fires on every change that leaves text behind, not just the first one.
        if (it.isNotEmpty())
            onIsNotEmpty?.invoke()
        updateRightDrawable()
    }
    this.onRightDrawableClicked {
        it.text.clear()
        it.setCompoundDrawablesRelativeWithIntrinsicBounds(
            it.getDrawableStart(),
            it.getDrawableTop(),
            null,
            it.getDrawableBottom()
        )
        onCanceled?.invoke()
        it.requestFocus()
    }
}

/**
 * Indices into compoundDrawablesRelative, whose order is start, top, end, bottom.
 */
const val COMPOUND_DRAWABLE_START_INDEX = 0
const val COMPOUND_DRAWABLE_TOP_INDEX = 1
const val COMPOUND_DRAWABLE_END_INDEX = 2
const val COMPOUND_DRAWABLE_BOTTOM_INDEX = 3

fun EditText.getDrawableStart() =
    this.compoundDrawablesRelative[COMPOUND_DRAWABLE_START_INDEX]

fun EditText.getDrawableTop() =
    this.compoundDrawablesRelative[COMPOUND_DRAWABLE_TOP_INDEX]

fun EditText.getDrawableEnd() =
    this.compoundDrawablesRelative[COMPOUND_DRAWABLE_END_INDEX]

fun EditText.getDrawableBottom() =
    this.compoundDrawablesRelative[COMPOUND_DRAWABLE_BOTTOM_INDEX]

fun EditText.makeClearableEditText(onIsNotEmpty: (() -> Unit)?, onCanceled: (() -> Unit)?) {
    // With no end drawable already set, nothing is wired up.
    this.getDrawableEnd()?.let {
        this.makeClearableEditText(
            onIsNotEmpty, onCanceled, it
        )
    }
}

@SuppressLint("ClickableViewAccessibility")
fun EditText.onRightDrawableClicked(onClicked: ((view: EditText) -> Unit)) {
    this.setOnTouchListener { v, event ->
        var hasConsumed = false
        if (v is EditText) {
            // Any touch whose x falls in the right padding area, which holds the drawable, counts
            // as a hit; e.g. width 300 and totalPaddingRight 60 means x >= 240.
            if (event.x >= v.width - v.totalPaddingRight) {
                // Every event in that zone is consumed so the field does not handle it, but the
                // callback runs only on ACTION_UP.
                if (event.action == MotionEvent.ACTION_UP) {
                    onClicked(this)
                }
                hasConsumed = true
            }
        }
        hasConsumed
    }
}

fun EditText.addRightCancelDrawable(context: Context) {
    val closeDrawable = ContextCompat.getDrawable(context, R.drawable.baseline_cancel_black_24)
    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its intrinsic
    // size first; a failed lookup leaves the end slot empty.
    closeDrawable?.setBounds(0, 0, closeDrawable.intrinsicWidth, closeDrawable.intrinsicHeight)
    this.setCompoundDrawables(
        this.getDrawableStart(),
        this.getDrawableTop(),
        closeDrawable,
        this.getDrawableBottom()
    )
}
