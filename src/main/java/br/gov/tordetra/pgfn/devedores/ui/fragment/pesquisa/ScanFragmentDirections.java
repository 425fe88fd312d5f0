package br.gov.tordetra.pgfn.devedores.ui.fragment.pesquisa;

import androidx.navigation.a_2;
import androidx.navigation.k;

import br.gov.tordetra.pgfn.devedores.R;

/**
 * The action carries only a destination id, with no arguments.
 */
public class ScanFragmentDirections {
  private ScanFragmentDirections() {
  }

  public static k actionScanToDetalhe() {
    return new a_2(R.id.actionScanToDetalhe);
  }
}
