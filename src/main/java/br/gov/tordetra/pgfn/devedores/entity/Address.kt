/*
 * Parcelable mutable address record whose four string fields may all be null.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR, so the lint check is suppressed.
 */
@SuppressLint("ParcelCreator")
@Parcelize
class Address(var id: String?, var ni: String?, var endereco: String?, var confirma: String?) : Parcelable
