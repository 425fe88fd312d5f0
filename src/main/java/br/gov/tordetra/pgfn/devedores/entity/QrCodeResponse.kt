/*
 * Parcelable holder for ni, status and msgErro, all nullable, so absent values stay null.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class QrCodeResponse(
    var ni: String?,
    var status: String?,
    var msgErro: String?
) : Parcelable
