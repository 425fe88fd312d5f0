package br.gov.tordetra.pgfn.devedores.ui.fragment.home;

import androidx.navigation.a_2;
import androidx.navigation.k;

import br.gov.tordetra.pgfn.devedores.R;
import br.serpro.gov.br.devedores.NavHomeDirections;

/**
 * Each action carries only an id. The global home action is reused, not redefined.
 */
public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  public static k actionHomeToScan() {
    return new a_2(R.id.actionHomeToScan);
  }

  public static k actionHomeToResultados() {
    return new a_2(R.id.actionHomeToResultados);
  }

  public static k actionHomeToDetalhe() {
    return new a_2(R.id.actionHomeToDetalhe);
  }

  public static k actionGlobalHome() {
    // Delegates so the global home action is defined in one place.
    return NavHomeDirections.actionGlobalHome();
  }
}
