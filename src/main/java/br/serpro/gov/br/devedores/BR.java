/*
 * Integer ids for data binding variable names; _all is zero.
 */
package br.serpro.gov.br.devedores;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int divida = 2;

  public static final int devedoresHome = 3;
}
