package br.gov.tordetra.pgfn.devedores.ui.fragment;

import androidx.navigation.a_2;
import androidx.navigation.k;

import br.gov.tordetra.pgfn.devedores.R;

/**
 * Each action carries only a destination id from R, with no arguments.
 */
public class MapFragmentDirections {
  private MapFragmentDirections() {
  }

  public static k actionPesquisaMapaToResultados() {
    return new a_2(R.id.actionPesquisaMapaToResultados);
  }

  public static k actionResultadosMapaToDetalhe() {
    return new a_2(R.id.actionResultadosMapaToDetalhe);
  }
}
