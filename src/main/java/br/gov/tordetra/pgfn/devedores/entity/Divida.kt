/*
 * One debt group with nature, value and count as text plus its Inscricao list, all non-null,
 * parcelled through @Parcelize.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Divida(
    var natureza: String,
    var valor: String,
    var quantidade: String,
    var inscricoes: List<Inscricao>
) : Parcelable
