/*
 * Typed handle over the detalhe_divida_item layout. It exposes the four views of that layout as
 * public final fields and holds one Inscricao in mItem for display. Every static factory leads to
 * ViewDataBinding.inflateInternal or bind with the same layout. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass implements setItem,
 * which is how an item reaches the text views.
 */
package br.serpro.gov.br.devedores.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import br.gov.tordetra.pgfn.devedores.entity.Inscricao;
import br.serpro.gov.br.devedores.R;

@SuppressWarnings("unused")
public abstract class DetalheDividaItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView itemNumeroInscricaoTextView;

  @NonNull
  public final AppCompatTextView itemValorInscricaoTextView;

  /**
   * Holds the last value passed to setItem. getItem reads it back and may return null.
   */
  protected Inscricao mItem;

  /**
   * The views arrive already resolved from the inflated tree, so the constructor only stores them.
   * Each field then points at the same view for the life of the binding.
   */
  protected DetalheDividaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, View divider, AppCompatTextView itemNumeroInscricaoTextView,
      AppCompatTextView itemValorInscricaoTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.itemNumeroInscricaoTextView = itemNumeroInscricaoTextView;
    this.itemValorInscricaoTextView = itemValorInscricaoTextView;
  }

  /**
   * Implementations store the item and schedule a rebind. Null is accepted.
   */
  public abstract void setItem(@Nullable Inscricao item);

  @Nullable
  public Inscricao getItem() {
    return mItem;
  }

  public static DetalheDividaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetalheDividaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal having built the binding class that belongs to this
    // layout.
    return (DetalheDividaItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.detalhe_divida_item, root, attachToRoot, component);
  }

  @NonNull
  public static DetalheDividaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetalheDividaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root, which the caller must add to a
    // container itself.
    return (DetalheDividaItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.detalhe_divida_item, null, false, component);
  }

  public static DetalheDividaItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetalheDividaItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return (DetalheDividaItemBinding)bind(component, view, R.layout.detalhe_divida_item);
  }
}
