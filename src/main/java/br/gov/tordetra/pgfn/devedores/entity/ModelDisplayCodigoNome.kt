/*
 * Parcelable displayable item whose id is codigo (default 0) and whose name is nome.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
open class ModelDisplayCodigoNome(var nome: String): ModelDisplay(), Parcelable {

    var codigo: Int = 0

    override fun getId(): Int = codigo

    override fun getDisplayName(): String = nome

}
