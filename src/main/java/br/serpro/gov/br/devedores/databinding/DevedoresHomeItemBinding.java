/*
 * Typed handle over the devedores_home_item layout. It exposes three text views and the
 * RelativeLayout relativeLayoutList1, and holds one Devedor under the variable name devedoresHome.
 * The static inflate and bind overloads all lead to inflateInternal or bind with that layout.
 * Those without a component argument use DataBindingUtil.getDefaultComponent(). The subclass
 * implements setDevedoresHome and decides what each text view shows.
 */
package br.serpro.gov.br.devedores.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import br.gov.tordetra.pgfn.devedores.entity.Devedor;
import br.serpro.gov.br.devedores.R;

@SuppressWarnings("unused")
public abstract class DevedoresHomeItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView itemNomeFantasiaTextView;

  @NonNull
  public final AppCompatTextView itemNomeTextView;

  @NonNull
  public final AppCompatTextView itemValorTextView;

  @NonNull
  public final RelativeLayout relativeLayoutList1;

  /**
   * Holds the Devedor from setDevedoresHome. getDevedoresHome returns it and may return null.
   */
  protected Devedor mDevedoresHome;

  /**
   * The views come already resolved, and the constructor only stores them.
   */
  protected DevedoresHomeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView itemNomeFantasiaTextView, AppCompatTextView itemNomeTextView,
      AppCompatTextView itemValorTextView, RelativeLayout relativeLayoutList1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemNomeFantasiaTextView = itemNomeFantasiaTextView;
    this.itemNomeTextView = itemNomeTextView;
    this.itemValorTextView = itemValorTextView;
    this.relativeLayoutList1 = relativeLayoutList1;
  }

  /**
   * Implementations store the value and schedule a rebind. Null is accepted.
   */
  public abstract void setDevedoresHome(@Nullable Devedor devedoresHome);

  @Nullable
  public Devedor getDevedoresHome() {
    return mDevedoresHome;
  }

  public static DevedoresHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevedoresHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. With false, root only supplies layout
    // parameters.
    return (DevedoresHomeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.devedores_home_item, root, attachToRoot, component);
  }

  @NonNull
  public static DevedoresHomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DevedoresHomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root is detached.
    return (DevedoresHomeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.devedores_home_item, null, false, component);
  }

  public static DevedoresHomeItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DevedoresHomeItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout.
    return (DevedoresHomeItemBinding)bind(component, view, R.layout.devedores_home_item);
  }
}
