/*
 * Keeps one NavHostFragment per tab in the FragmentManager, reusing any it finds by tag after
 * recreation, and keys them by graph id, so the menu item ids must equal these ids. A deep link in
 * the intent picks the starting tab. Each switch swaps which host is attached, sets the primary
 * navigation fragment and publishes the new NavController.
 */
package br.gov.tordetra.pgfn.devedores.navigation

import android.content.Intent

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Um NavHostFragment por grafo (tag "bottomNavigation#i"); só o da aba selecionada fica anexado.
 * Devolve o NavController da aba selecionada.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    val hosts = navGraphIds.mapIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment?
            ?: NavHostFragment.create(navGraphId).also { fragmentManager.beginTransaction().add(containerId, it, tag).commitNow() }
        host.navController.graph.id to host
    }.toMap()

    fun select(graphId: Int) {
        val selected = hosts.getValue(graphId)
        fragmentManager.beginTransaction().apply {
            hosts.values.forEach { if (it == selected) attach(it) else detach(it) }
        }.setPrimaryNavigationFragment(selected).commitNow()
        selectedNavController.value = selected.navController
    }

    // If several graphs handle the deep link, the last one in list order wins.
    hosts.forEach { (graphId, host) ->
        if (host.navController.handleDeepLink(intent) && selectedItemId != graphId) selectedItemId = graphId
    }
    select(selectedItemId)
    setOnItemSelectedListener { item ->
        val ok = !fragmentManager.isStateSaved && item.itemId in hosts
        if (ok) select(item.itemId)
        ok
    }
    setOnItemReselectedListener { item ->
        hosts[item.itemId]?.navController?.let { it.popBackStack(it.graph.startDestinationId, false) }
    }
    return selectedNavController
}
