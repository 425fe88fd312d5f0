/*
 * Supplies the two actions that leave the search screen, one toward scanning and one toward
 * results. Each is an argument-free ActionOnlyNavDirections wrapping an ID from R.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import br.gov.tordetra.pgfn.devedores.R;

public class PesquisaFragmentDirections {
  private PesquisaFragmentDirections() {
  }

  public static NavDirections actionPesquisaToScan() {
    return new ActionOnlyNavDirections(R.id.actionPesquisaToScan);
  }

  public static NavDirections actionPesquisaToResultados() {
    return new ActionOnlyNavDirections(R.id.actionPesquisaToResultados);
  }
}
