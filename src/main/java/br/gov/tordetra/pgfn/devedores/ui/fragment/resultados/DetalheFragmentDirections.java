package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados;

import androidx.navigation.a_2;
import androidx.navigation.k;

import br.gov.tordetra.pgfn.devedores.R;

public class DetalheFragmentDirections {
  private DetalheFragmentDirections() {
  }

  public static k actionDetalheToDivida() {
    return new a_2(R.id.actionDetalheToDivida);
  }
}
