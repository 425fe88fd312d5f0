package br.gov.tordetra.pgfn.devedores.ui.fragment.home

import com.google.android.gms.location.a_2
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

/** Referencia a propriedade lateinit fusedLocationClient do HomeFragment */
class StopLocationUpdatesProperty(owner: HomeFragment) : MutablePropertyReference0(owner) {
    override fun get(): Any? = (receiver as HomeFragment).fusedLocationClient

    /**
     * A value that is not a_2 throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as HomeFragment).fusedLocationClient = value as a_2
    }

    override fun getName(): String = "fusedLocationClient"

    override fun getOwner(): KDeclarationContainer = HomeFragment::class

    /**
     * This must match the JVM getter of fusedLocationClient, which returns
     * FusedLocationProviderClient.
     */
    override fun getSignature(): String =
        "getFusedLocationClient()Lcom/google/android/gms/location/FusedLocationProviderClient;"
}
