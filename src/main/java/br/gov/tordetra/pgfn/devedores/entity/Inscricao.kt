/*
 * Parcelable record of four nullable, mutable strings; @Parcelize generates the parcel code so it
 * can travel in bundles.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Inscricao(
    var natureza: String?,
    var numero: String?,
    var valor: String?,
    var valorDouble: String?
) : Parcelable
