/*
 * Holds one debtor as nullable text fields plus a nullable list of Divida, and @Parcelize makes
 * the whole record, nested debts included, Parcelable.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Devedor(
    var id: String?,
    var nome: String?,
    var ni: String?,
    var niformatado: String?,
    var endereco: String?,
    var cnae: String?,
    var valor: String?,
    var natureza: String?,
    var valorNaturezas: String?,
    var dividas: List<Divida>?,
    var dataHoraConsulta: String?,
    var latitude: String?,
    var longitude: String?,
    var nomefantasia: String?,
    var possuiDivida: String?


) : Parcelable
