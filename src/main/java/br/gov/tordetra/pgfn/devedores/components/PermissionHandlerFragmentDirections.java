/*
 * Gives this fragment's directions class the global permission-fragment navigation action by
 * forwarding to NavGlobalDirections, so callers need no separate import.
 */
package br.gov.tordetra.pgfn.devedores.components;

import androidx.navigation.NavDirections;

import br.serpro.gov.br.devedores.NavGlobalDirections;

public class PermissionHandlerFragmentDirections {
  private PermissionHandlerFragmentDirections() {
  }

  public static NavDirections actionGlobalPermissionFragment() {
    return NavGlobalDirections.actionGlobalPermissionFragment();
  }
}
