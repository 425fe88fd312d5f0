package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados;

import androidx.navigation.a_2;
import androidx.navigation.k;

import br.gov.tordetra.pgfn.devedores.R;

public class ResultadosFragmentDirections {
  private ResultadosFragmentDirections() {
  }

  /**
   * Both actions carry only an id, no arguments. They differ only in the navigation action id.
   */
  public static k actionResultadosSkipToDetalhe() {
    return new a_2(R.id.actionResultadosSkipToDetalhe);
  }

  public static k actionResultadosToDetalhe() {
    return new a_2(R.id.actionResultadosToDetalhe);
  }
}
