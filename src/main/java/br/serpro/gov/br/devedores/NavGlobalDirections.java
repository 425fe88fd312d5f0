/*
 * Provides one global navigation action to the permission screen, as argument-free NavDirections
 * built from its action id.
 */
package br.serpro.gov.br.devedores;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NavGlobalDirections {
  private NavGlobalDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalPermissionFragment() {
    return new ActionOnlyNavDirections(R.id.actionGlobalPermissionFragment);
  }
}
