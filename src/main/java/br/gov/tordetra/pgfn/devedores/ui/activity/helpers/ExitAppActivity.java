package br.gov.tordetra.pgfn.devedores.ui.activity.helpers;

import android.app.Activity;
import android.os.Bundle;

/**
 * Activity que se encerra logo ao ser criada.
 */
public final class ExitAppActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // super.onCreate must run first, because Android throws if a subclass skips it.
    finish();
  }
}
