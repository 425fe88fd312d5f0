/*
 * Supplies the one action from the scan screen to detail, which carries only its ID and no
 * arguments.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import br.gov.tordetra.pgfn.devedores.R;

public class ScanFragmentDirections {
  private ScanFragmentDirections() {
  }

  public static NavDirections actionScanToDetalhe() {
    return new ActionOnlyNavDirections(R.id.actionScanToDetalhe);
  }
}
