/*
 * Typed handle over the devedores_item layout. It exposes seven views: an arrow ImageView, five
 * text views for CPF/CNPJ, natureza, fantasy name, name and amount, and the RelativeLayout
 * relativeLayoutList1. The layout displays one Devedor held in mItem. The static inflate and bind
 * overloads all lead to inflateInternal or bind with devedores_item. Those without a component
 * argument pass DataBindingUtil.getDefaultComponent(). A concrete subclass implements setItem, and
 * that subclass decides which fields of the Devedor reach which view.
 */
package br.serpro.gov.br.devedores.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import br.gov.tordetra.pgfn.devedores.entity.Devedor;
import br.serpro.gov.br.devedores.R;

@SuppressWarnings("unused")
public abstract class DevedoresItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final AppCompatTextView itemCpfCnpjTextView;

  @NonNull
  public final AppCompatTextView itemNaturezaTextView;

  @NonNull
  public final AppCompatTextView itemNomeFantasiaTextView;

  @NonNull
  public final AppCompatTextView itemNomeTextView;

  @NonNull
  public final AppCompatTextView itemValorTextView;

  @NonNull
  public final RelativeLayout relativeLayoutList1;

  /**
   * Holds the last Devedor passed to setItem. getItem returns it and may return null.
   */
  protected Devedor mItem;

  /**
   * Each view parameter is stored as is in its matching final field, so the references never
   * change after construction.
   */
  protected DevedoresItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowImageView, AppCompatTextView itemCpfCnpjTextView,
      AppCompatTextView itemNaturezaTextView, AppCompatTextView itemNomeFantasiaTextView,
      AppCompatTextView itemNomeTextView, AppCompatTextView itemValorTextView,
      RelativeLayout relativeLayoutList1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowImageView = arrowImageView;
    this.itemCpfCnpjTextView = itemCpfCnpjTextView;
    this.itemNaturezaTextView = itemNaturezaTextView;
    this.itemNomeFantasiaTextView = itemNomeFantasiaTextView;
    this.itemNomeTextView = itemNomeTextView;
    this.itemValorTextView = itemValorTextView;
    this.relativeLayoutList1 = relativeLayoutList1;
  }

  /**
   * Implementations store the Devedor and schedule a rebind. Null is accepted.
   */
  public abstract void setItem(@Nullable Devedor item);

  @Nullable
  public Devedor getItem() {
    return mItem;
  }

  public static DevedoresItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevedoresItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on inflateInternal returning the binding class tied to devedores_item.
    return (DevedoresItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.devedores_item, root, attachToRoot, component);
  }

  @NonNull
  public static DevedoresItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevedoresItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root that the caller must attach.
    return (DevedoresItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.devedores_item, null, false, component);
  }

  public static DevedoresItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevedoresItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from devedores_item instead of inflating a new one.
    return (DevedoresItemBinding)bind(component, view, R.layout.devedores_item);
  }
}
