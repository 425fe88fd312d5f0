/*
 * Parcelable error record with nullable code, status and message, generated through @Parcelize.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.annotation.SuppressLint
import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ServiceErrorResponse(
    var code: Int?,
    var status: String?,
    var message: String?

) : Parcelable
