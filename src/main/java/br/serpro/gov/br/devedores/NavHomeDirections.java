/*
 * Provides the global action to the home destination, as argument-free NavDirections wrapping its
 * action id.
 */
package br.serpro.gov.br.devedores;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NavHomeDirections {
  private NavHomeDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalHome() {
    return new ActionOnlyNavDirections(R.id.actionGlobalHome);
  }
}
