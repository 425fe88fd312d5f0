/*
 * Banner holding a name, a date, a link and a replaceable image.
 */
package br.gov.tordetra.pgfn.devedores.entity

import android.graphics.Bitmap

import java.util.Date

data class Banner(val nome: String, val data: Date, val link: String, var image: Bitmap)
