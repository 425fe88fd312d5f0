package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa;

import androidx.navigation.a_2;
import androidx.navigation.k;

import br.gov.tordetra.pgfn.devedores.R;

/**
 * Each action carries only a destination id from R, with no arguments.
 */
public class PesquisaFragmentDirections {
  private PesquisaFragmentDirections() {
  }

  public static k actionPesquisaToScan() {
    return new a_2(R.id.actionPesquisaToScan);
  }

  public static k actionPesquisaToResultados() {
    return new a_2(R.id.actionPesquisaToResultados);
  }
}
