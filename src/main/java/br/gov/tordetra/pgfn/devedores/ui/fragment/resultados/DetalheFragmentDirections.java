/*
 * Supplies the single action from the detail screen onward, an ActionOnlyNavDirections with no
 * arguments.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import br.gov.tordetra.pgfn.devedores.R;

public class DetalheFragmentDirections {
  private DetalheFragmentDirections() {
  }

  public static NavDirections actionDetalheToDivida() {
    return new ActionOnlyNavDirections(R.id.actionDetalheToDivida);
  }
}
