/*
 * Factory for the navigation actions from the home screen to scan, results and detail. Each is a
 * bare action ID with no arguments.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.home;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import br.gov.tordetra.pgfn.devedores.R;
import br.serpro.gov.br.devedores.NavHomeDirections;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  public static NavDirections actionHomeToScan() {
    return new ActionOnlyNavDirections(R.id.actionHomeToScan);
  }

  public static NavDirections actionHomeToResultados() {
    return new ActionOnlyNavDirections(R.id.actionHomeToResultados);
  }

  public static NavDirections actionHomeToDetalhe() {
    return new ActionOnlyNavDirections(R.id.actionHomeToDetalhe);
  }

  /**
   * Forwards to NavHomeDirections, so the global home action is defined in one place and this
   * method returns whatever that class builds.
   */
  public static NavDirections actionGlobalHome() {
    return NavHomeDirections.actionGlobalHome();
  }
}
