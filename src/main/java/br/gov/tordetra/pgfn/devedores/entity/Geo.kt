/*
 * Data holder: nullable latitude, longitude and total strings plus niList.
 */
package br.gov.tordetra.pgfn.devedores.entity

data class Geo(
    var latitude: String?,
    var longitude: String?,
    var total: String?,
    var niList: List<String>?
)
