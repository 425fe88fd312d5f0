/*
 * Parcelable holder for a permission name, its request code and a message.
 */
package br.gov.tordetra.pgfn.devedores.configuration

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PermissaoWrapper(val permission: String, val requestCode: Int, val mensagem: String) : Parcelable
