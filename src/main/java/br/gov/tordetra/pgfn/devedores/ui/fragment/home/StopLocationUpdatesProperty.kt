/*
 * Exposes HomeFragment's fusedLocationClient as a mutable property reference bound to one
 * fragment, so it can be passed where a KMutableProperty0 is expected. Reads and writes go through
 * the bound receiver, while name, owner and signature describe the property's getter to
 * reflection.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.home

import com.google.android.gms.location.FusedLocationProviderClient
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/** Referencia a propriedade lateinit fusedLocationClient do HomeFragment */
class StopLocationUpdatesProperty(owner: HomeFragment) : MutablePropertyReference0(owner) {
    override fun get(): Any? = (receiver as HomeFragment).fusedLocationClient

    /**
     * A value that is not a FusedLocationProviderClient throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).fusedLocationClient = value as FusedLocationProviderClient
    }

    override val name: String get() = "fusedLocationClient"

    override fun getOwner(): KDeclarationContainer = HomeFragment::class

    override fun getSignature(): String =
        "getFusedLocationClient()Lcom/google/android/gms/location/FusedLocationProviderClient;"
}
