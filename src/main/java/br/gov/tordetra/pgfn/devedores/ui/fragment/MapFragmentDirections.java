/*
 * Factory for the two navigation actions that leave the map screen. Each result holds only an
 * action ID from R and an empty argument bundle, so no data travels with it.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import br.gov.tordetra.pgfn.devedores.R;

public class MapFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factories.
   */
  private MapFragmentDirections() {
  }

  public static NavDirections actionPesquisaMapaToResultados() {
    return new ActionOnlyNavDirections(R.id.actionPesquisaMapaToResultados);
  }

  public static NavDirections actionResultadosMapaToDetalhe() {
    return new ActionOnlyNavDirections(R.id.actionResultadosMapaToDetalhe);
  }
}
