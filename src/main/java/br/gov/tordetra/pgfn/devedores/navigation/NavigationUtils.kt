/*
 * Builds a pending intent that opens MainActivity on the search results screen of the nav_pesquisa
 * graph, passing the given filter as a destination argument; a null filter yields no intent.
 */
package br.gov.tordetra.pgfn.devedores.navigation

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle

import androidx.navigation.NavDeepLinkBuilder

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.configuration.Constants
import br.gov.tordetra.pgfn.devedores.entity.Filtro
import br.gov.tordetra.pgfn.devedores.ui.activity.MainActivity

object NavigationUtils {

    fun getPendingIntent(context: Context, filtro: Filtro?): PendingIntent? =
        filtro?.let {
            // NavDeepLinkBuilder creates a synthetic back stack for the graph, so tapping the
            // intent starts the activity at the results destination.
            NavDeepLinkBuilder(context)
                .setComponentName(MainActivity::class.java)
                .setGraph(R.navigation.nav_pesquisa)
                .setDestination(R.id.pesquisaResultadosFragment)
                .setArguments(Bundle().apply {
                    // The filter travels in the arguments Bundle under KEY_FILTRO; anything
                    // reading it must use the same key.
                    putParcelable(Constants.KEY_FILTRO, it)
                })
                .createPendingIntent()
        }
}
