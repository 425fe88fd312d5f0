/*
 * Carries one required navigation argument, a Filtro stored under the key "filtro", between a
 * Bundle and typed access. fromBundle reads and checks that key from an incoming Bundle. toBundle
 * writes it back as a Parcelable or Serializable. The nested Builder makes a new instance from a
 * Filtro or copies an existing one. Every path works on a HashMap keyed by argument name, and
 * equals, hashCode and toString compare or print only the Filtro value.
 */
package br.gov.tordetra.pgfn.devedores.ui.fragment.resultados;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import br.gov.tordetra.pgfn.devedores.entity.Filtro;

import java.io.Serializable;
import java.util.HashMap;

public class ResultadosMapFragmentArgs {
  /**
   * Keyed by argument name and holds at most the "filtro" entry; each public path that puts a
   * Filtro here rejects null first.
   */
  private final HashMap arguments = new HashMap();

  private ResultadosMapFragmentArgs() {
  }

  /**
   * Used only by Builder.build; copying the entries means later setFiltro calls on the builder do
   * not change an instance already built.
   */
  private ResultadosMapFragmentArgs(HashMap argumentsMap) {
    arguments.putAll(argumentsMap);
  }

  @NonNull
  public static ResultadosMapFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ResultadosMapFragmentArgs __result = new ResultadosMapFragmentArgs();
    // Sets the class loader so the bundle can rebuild the app's own Filtro class when the get
    // below reads the value back.
    bundle.setClassLoader(ResultadosMapFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("filtro")) {
      // The test is on the Filtro class, not on the value, so every call takes the same branch;
      // the else branch throws only if Filtro implements neither interface.
      if (Parcelable.class.isAssignableFrom(Filtro.class) || Serializable.class.isAssignableFrom(Filtro.class)) {
        Filtro filtro = (Filtro) bundle.get("filtro");
        if (filtro == null) {
          throw new IllegalArgumentException("Argument \"filtro\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("filtro", filtro);
      } else {
        throw new UnsupportedOperationException(Filtro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key and a null value are both rejected, so a successful fromBundle always gives
      // a non-null getFiltro().
      throw new IllegalArgumentException("Required argument \"filtro\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Filtro getFiltro() {
    // Not null for instances from fromBundle or Builder, because both reject a null Filtro.
    return (Filtro) arguments.get("filtro");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("filtro")) {
      Filtro filtro = (Filtro) arguments.get("filtro");
      // Parcelable wins when Filtro supports both interfaces, and the value goes under the same
      // "filtro" key that fromBundle reads, so fromBundle(toBundle()) gives back an equal
      // argument.
      if (Parcelable.class.isAssignableFrom(Filtro.class) || filtro == null) {
        __result.putParcelable("filtro", (Parcelable) Parcelable.class.cast(filtro));
      } else if (Serializable.class.isAssignableFrom(Filtro.class)) {
        __result.putSerializable("filtro", (Serializable) Serializable.class.cast(filtro));
      } else {
        throw new UnsupportedOperationException(Filtro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ResultadosMapFragmentArgs that = (ResultadosMapFragmentArgs) object;
    // Compares key presence first, then the Filtro values with a null-safe equals, so two distinct
    // instances holding equal Filtro objects are equal.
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
    // Uses the usual 31-based mix from a seed of 1, e.g. a Filtro hashing to 5 gives 31*1+5 = 36,
    // and a null Filtro gives 31.
    result = 31 * result + (getFiltro() != null ? getFiltro().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ResultadosMapFragmentArgs{"
        + "filtro=" + getFiltro()
        + "}";
  }

  /**
   * Builds arguments from a Filtro, or starts from an existing instance and replaces its Filtro,
   * before build is called.
   */
  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull Filtro filtro) {
      if (filtro == null) {
        throw new IllegalArgumentException("Argument \"filtro\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filtro", filtro);
    }

    public Builder(@NonNull ResultadosMapFragmentArgs original) {
      // Copies the original's entries, so setFiltro on this builder leaves the original unchanged.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ResultadosMapFragmentArgs build() {
      ResultadosMapFragmentArgs result = new ResultadosMapFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setFiltro(@NonNull Filtro filtro) {
      if (filtro == null) {
        throw new IllegalArgumentException("Argument \"filtro\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filtro", filtro);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Filtro getFiltro() {
      return (Filtro) arguments.get("filtro");
    }
  }
}
