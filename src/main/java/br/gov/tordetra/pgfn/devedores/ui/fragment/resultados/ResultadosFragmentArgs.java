/*
 * Typed carrier for the single required Filtro argument of the results screen, moved between a
 * Bundle and code. The value sits in a raw HashMap under "filtro". fromBundle and the Builder both
 * refuse a missing or null value, so getFiltro returns non-null on any built instance. toBundle
 * writes the same key back.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import br.gov.tordetra.pgfn.devedores.entity.Filtro;

import java.io.Serializable;
import java.util.HashMap;

public class ResultadosFragmentArgs {
  private final HashMap arguments = new HashMap();

  private ResultadosFragmentArgs() {
  }

  /**
   * Copies the entries, so later Builder changes leave this instance untouched.
   */
  private ResultadosFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ResultadosFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ResultadosFragmentArgs __result = new ResultadosFragmentArgs();
    // Lets the Bundle recreate the app's own Parcelable or Serializable classes when the value is
    // read.
    bundle.setClassLoader(ResultadosFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("filtro")) {
      // Tests the declared class once, not the stored value.
      if (!Parcelable.class.isAssignableFrom(Filtro.class) && !Serializable.class.isAssignableFrom(Filtro.class)) {
        throw new UnsupportedOperationException(Filtro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Filtro filtro;
      filtro = (Filtro) bundle.get("filtro");
      if (filtro == null) {
        throw new IllegalArgumentException("Argument \"filtro\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filtro", filtro);
    } else {
      // There is no default value, so an absent key fails here instead of producing an empty
      // instance.
      throw new IllegalArgumentException("Required argument \"filtro\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public Filtro getFiltro() {
    return (Filtro) arguments.get("filtro");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("filtro")) {
      Filtro filtro = (Filtro) arguments.get("filtro");
      // A type that is both Parcelable and Serializable goes through putParcelable; null also
      // lands here.
      if (Parcelable.class.isAssignableFrom(Filtro.class) || filtro == null) {
        __result.putParcelable("filtro", Parcelable.class.cast(filtro));
      } else if (Serializable.class.isAssignableFrom(Filtro.class)) {
        __result.putSerializable("filtro", Serializable.class.cast(filtro));
      } else {
        throw new UnsupportedOperationException(Filtro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ResultadosFragmentArgs that = (ResultadosFragmentArgs) object;
    // Tells a missing key apart from a stored null, which the getter cannot do.
    if (arguments.containsKey("filtro") != that.arguments.containsKey("filtro")) {
      return false;
    }
    if (getFiltro() != null ? !getFiltro().equals(that.getFiltro()) : that.getFiltro() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a filtro hash of 7 the result is 31*1+7 = 38; with no filtro it is 31.
    result = 31 * result + (getFiltro() != null ? getFiltro().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ResultadosFragmentArgs{"
        + "filtro=" + getFiltro()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull Filtro filtro) {
      if (filtro == null) {
        throw new IllegalArgumentException("Argument \"filtro\" is marked as non-null but was passed a null value.");
      }
      arguments.put("filtro", filtro);
    }

    /**
     * Copies the entries of original, so setFiltro here leaves original unchanged.
     */
    public Builder(@NonNull ResultadosFragmentArgs original) {
      arguments.putAll(original.arguments);
    }

    @NonNull
    public ResultadosFragmentArgs build() {
      // Each call yields a new instance holding its own copy of the entries.
      ResultadosFragmentArgs result = new ResultadosFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFiltro(@NonNull Filtro filtro) {
      if (filtro == null) {
        throw new IllegalArgumentException("Argument \"filtro\" is marked as non-null but was passed a null value.");
      }
      arguments.put("filtro", filtro);
      return this;
    }

    @NonNull
    public Filtro getFiltro() {
      return (Filtro) arguments.get("filtro");
    }
  }
}
