package br.serpro.gov.br.devedores;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.gov.tordetra.pgfn.devedores";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "producao";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "2.0.0";
  public static final String API_BASE = "https://pgfndevedores.estaleiro.tordetra.gov.br";
}
