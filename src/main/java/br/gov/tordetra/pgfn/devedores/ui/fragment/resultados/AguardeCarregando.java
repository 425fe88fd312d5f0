/*
 * Stateless marker: the private constructor makes INSTANCE the only instance.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados;

public final class AguardeCarregando {
  public static final AguardeCarregando INSTANCE = new AguardeCarregando();

  private AguardeCarregando() {}
}
