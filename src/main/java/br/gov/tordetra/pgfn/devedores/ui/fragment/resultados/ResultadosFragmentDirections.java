/*
 * Supplies the two actions from results to detail, a skip variant and a normal one. Both are
 * argument-free ActionOnlyNavDirections that differ only in their action ID from R.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import br.gov.tordetra.pgfn.devedores.R;

public class ResultadosFragmentDirections {
  private ResultadosFragmentDirections() {
  }

  public static NavDirections actionResultadosSkipToDetalhe() {
    return new ActionOnlyNavDirections(R.id.actionResultadosSkipToDetalhe);
  }

  public static NavDirections actionResultadosToDetalhe() {
    return new ActionOnlyNavDirections(R.id.actionResultadosToDetalhe);
  }
}
