/*
 * Provides the two navigation actions that leave the results map for the detail screen; neither
 * takes arguments, so each wraps only its action id.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import br.gov.tordetra.pgfn.devedores.R;

public class ResultadosMapFragmentDirections {
  private ResultadosMapFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionResultadosSkipToDetalhe() {
    return new ActionOnlyNavDirections(R.id.actionResultadosSkipToDetalhe);
  }

  @NonNull
  public static NavDirections actionResultadosToDetalhe() {
    return new ActionOnlyNavDirections(R.id.actionResultadosToDetalhe);
  }
}
