/*
 * Typed handle over the detalhe_divida_total_item layout, whose root is the LinearLayout
 * containerBottom, paired with one DividaTotalItem in mItem. The static inflate and bind overloads
 * all lead to inflateInternal or bind with that layout. Those without a component argument use
 * DataBindingUtil.getDefaultComponent(). The subclass implements setItem and writes the item's
 * total into the layout.
 */
package br.serpro.gov.br.devedores.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.gov.tordetra.pgfn.devedores.entity.DividaTotalItem;
import br.serpro.gov.br.devedores.R;

@SuppressWarnings("unused")
public abstract class DetalheDividaTotalItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout containerBottom;

  /**
   * Holds the last value given to setItem. getItem returns it and may return null.
   */
  protected DividaTotalItem mItem;

  protected DetalheDividaTotalItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout containerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    // containerBottom is the layout's root view, since the subclass passes bindings[0] here.
    this.containerBottom = containerBottom;
  }

  /**
   * Implementations store the item and schedule a rebind. Null is accepted.
   */
  public abstract void setItem(@Nullable DividaTotalItem item);

  @Nullable
  public DividaTotalItem getItem() {
    return mItem;
  }

  public static DetalheDividaTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetalheDividaTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters.
    return (DetalheDividaTotalItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.detalhe_divida_total_item, root, attachToRoot, component);
  }

  @NonNull
  public static DetalheDividaTotalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DetalheDividaTotalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached from any container.
    return (DetalheDividaTotalItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.detalhe_divida_total_item, null, false, component);
  }

  public static DetalheDividaTotalItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DetalheDividaTotalItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view from this layout instead of inflating a new one.
    return (DetalheDividaTotalItemBinding)bind(component, view, R.layout.detalhe_divida_total_item);
  }
}
