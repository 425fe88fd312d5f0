/*
 * Typed carrier for the two arguments of the detail screen, a Filtro and a Devedor, moved to and
 * from a Bundle. Values live in a raw HashMap under the keys "filtro" and "devedor". fromBundle
 * fills it from a received Bundle, the Builder fills it from code, and toBundle writes it back
 * out. Both entry paths reject a missing or null value, so the @NonNull getters hold for any
 * instance built. equals, hashCode and toString read through the getters.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import br.gov.tordetra.pgfn.devedores.entity.Devedor;
import br.gov.tordetra.pgfn.devedores.entity.Filtro;

import java.io.Serializable;
import java.util.HashMap;

public class DetalheFragmentArgs {
  /**
   * Raw map keyed by argument name; the getters cast on read.
   */
  private final HashMap arguments = new HashMap();

  private DetalheFragmentArgs() {
  }

  /**
   * Copies the entries, so a Builder changed after build() leaves instances it already built
   * untouched; the Filtro and Devedor objects themselves are shared.
   */
  private DetalheFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static DetalheFragmentArgs fromBundle(@NonNull Bundle bundle) {
    DetalheFragmentArgs __result = new DetalheFragmentArgs();
    // Set before reading so that Parcelable or Serializable values of the app's own classes can be
    // recreated.
    bundle.setClassLoader(DetalheFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("filtro")) {
      // Checks the declared type, not the value; it throws only if Filtro implements neither
      // interface.
      if (!Parcelable.class.isAssignableFrom(Filtro.class) && !Serializable.class.isAssignableFrom(Filtro.class)) {
        throw new UnsupportedOperationException(Filtro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Filtro filtro;
      // Bundle.get returns Object, so a value of another type under this key fails here with
      // ClassCastException.
      filtro = (Filtro) bundle.get("filtro");
      if (filtro == null) {
        throw new IllegalArgumentException("Argument \"filtro\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filtro", filtro);
    } else {
      // Filtro is checked first, so a Bundle lacking both keys reports the filtro error and never
      // reaches devedor.
      throw new IllegalArgumentException("Required argument \"filtro\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("devedor")) {
      if (!Parcelable.class.isAssignableFrom(Devedor.class) && !Serializable.class.isAssignableFrom(Devedor.class)) {
        throw new UnsupportedOperationException(Devedor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      Devedor devedor;
      devedor = (Devedor) bundle.get("devedor");
      if (devedor == null) {
        throw new IllegalArgumentException("Argument \"devedor\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("devedor", devedor);
    } else {
      throw new IllegalArgumentException("Required argument \"devedor\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public Filtro getFiltro() {
    return (Filtro) arguments.get("filtro");
  }

  @NonNull
  public Devedor getDevedor() {
    return (Devedor) arguments.get("devedor");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("filtro")) {
      Filtro filtro = (Filtro) arguments.get("filtro");
      // Parcelable is tried first, so a type implementing both interfaces is written with
      // putParcelable; a null value also takes this branch, and the cast passes null through.
      if (Parcelable.class.isAssignableFrom(Filtro.class) || filtro == null) {
        __result.putParcelable("filtro", Parcelable.class.cast(filtro));
      } else if (Serializable.class.isAssignableFrom(Filtro.class)) {
        __result.putSerializable("filtro", Serializable.class.cast(filtro));
      } else {
        throw new UnsupportedOperationException(Filtro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("devedor")) {
      Devedor devedor = (Devedor) arguments.get("devedor");
      if (Parcelable.class.isAssignableFrom(Devedor.class) || devedor == null) {
        __result.putParcelable("devedor", Parcelable.class.cast(devedor));
      } else if (Serializable.class.isAssignableFrom(Devedor.class)) {
        __result.putSerializable("devedor", Serializable.class.cast(devedor));
      } else {
        throw new UnsupportedOperationException(Devedor.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    DetalheFragmentArgs that = (DetalheFragmentArgs) object;
    // Compares key presence before values, because a missing key and a stored null both make the
    // getter return null.
    if (arguments.containsKey("filtro") != that.arguments.containsKey("filtro")) {
      return false;
    }
    if (getFiltro() != null ? !getFiltro().equals(that.getFiltro()) : that.getFiltro() != null) {
      return false;
    }
    if (arguments.containsKey("devedor") != that.arguments.containsKey("devedor")) {
      return false;
    }
    if (getDevedor() != null ? !getDevedor().equals(that.getDevedor()) : that.getDevedor() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds with multiplier 31: with a filtro hash of 2 and a devedor hash of 5, result is 31*1+2
    // = 33, then 31*33+5 = 1028; a null field adds 0.
    result = 31 * result + (getFiltro() != null ? getFiltro().hashCode() : 0);
    result = 31 * result + (getDevedor() != null ? getDevedor().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "DetalheFragmentArgs{"
        + "filtro=" + getFiltro()
        + ", devedor=" + getDevedor()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * filtro is stored before devedor is checked, but a null devedor still throws before the
     * Builder exists, so no half-filled Builder is returned.
     */
    public Builder(@NonNull Filtro filtro, @NonNull Devedor devedor) {
      if (filtro == null) {
        throw new IllegalArgumentException("Argument \"filtro\" is marked as non-null but was passed a null value.");
      }
      arguments.put("filtro", filtro);
      if (devedor == null) {
        throw new IllegalArgumentException("Argument \"devedor\" is marked as non-null but was passed a null value.");
      }
      arguments.put("devedor", devedor);
    }

    /**
     * Starts from a copy of an existing object's entries, so the setters here leave original
     * unchanged.
     */
    public Builder(@NonNull DetalheFragmentArgs original) {
      arguments.putAll(original.arguments);
    }

    @NonNull
    public DetalheFragmentArgs build() {
      // Each call builds a fresh instance from the current entries, so the Builder can be reused.
      DetalheFragmentArgs result = new DetalheFragmentArgs(arguments);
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
    public Builder setDevedor(@NonNull Devedor devedor) {
      if (devedor == null) {
        throw new IllegalArgumentException("Argument \"devedor\" is marked as non-null but was passed a null value.");
      }
      arguments.put("devedor", devedor);
      return this;
    }

    @NonNull
    public Filtro getFiltro() {
      return (Filtro) arguments.get("filtro");
    }

    @NonNull
    public Devedor getDevedor() {
      return (Devedor) arguments.get("devedor");
    }
  }
}
