package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados

import androidx.navigation.fragment.NavHostFragment

import br.gov.tordetra.pgfn.devedores.R
import br.gov.tordetra.pgfn.devedores.ui.activity.helpers.ScopedAppActivity

// Shows the search error dialog and, once it is closed, leaves the detail screen
suspend fun showErrorAndGoBack(activity: ScopedAppActivity, fragment: DetalheFragment) {
    val error = activity.getString(R.string.error_na_pesquisa)
    // showDialogSus suspends, so the line below runs only after the dialog call returns.
    activity.showDialogSus(error)
    NavHostFragment.findNavController(fragment).navigateUp()
}
