/*
 * Wraps a single debt total, kept as text rather than a number, as a Parcelable value.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class DividaTotalItem(
    val total: String
) : Parcelable
