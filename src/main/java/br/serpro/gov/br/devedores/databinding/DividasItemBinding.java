/*
 * Declares the binding for the dividas_item layout: an arrow image and three text views as final
 * handles, plus one layout variable, a Divida held in mDivida. setDivida is abstract, so the
 * subclass stores the value and schedules a rebind, and getDivida reads the field back. Each
 * static inflate and bind overload without a component argument asks
 * DataBindingUtil.getDefaultComponent() for one. It then forwards to the variant that passes
 * R.layout.dividas_item to ViewDataBinding, which builds the concrete binding.
 */
package br.serpro.gov.br.devedores.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.serpro.gov.br.devedores.R;

public abstract class DividasItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView arrowImageView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemDescricaoDividaTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemQtdeDividaTextView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemValorDividaTextView;
    protected DividasItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView arrowImageView
        , androidx.appcompat.widget.AppCompatTextView itemDescricaoDividaTextView
        , androidx.appcompat.widget.AppCompatTextView itemQtdeDividaTextView
        , androidx.appcompat.widget.AppCompatTextView itemValorDividaTextView
    ) {
        // The view handles arrive from the subclass after it has mapped the inflated layout, and
        // the final fields keep them for the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowImageView = arrowImageView;
        this.itemDescricaoDividaTextView = itemDescricaoDividaTextView;
        this.itemQtdeDividaTextView = itemQtdeDividaTextView;
        this.itemValorDividaTextView = itemValorDividaTextView;
    }
    public abstract void setDivida(@Nullable br.gov.tordetra.pgfn.devedores.entity.Divida Divida);

    @Nullable
    public br.gov.tordetra.pgfn.devedores.entity.Divida getDivida() {
        return mDivida;
    }

    @NonNull
    public static DividasItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DividasItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The parent supplies the layout parameters for the inflated root; attachToRoot decides
        // whether the view is also added to that parent.
        return ViewDataBinding.<DividasItemBinding>inflateInternal(inflater, R.layout.dividas_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DividasItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DividasItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, leaving the caller to place the root
        // view.
        return ViewDataBinding.<DividasItemBinding>inflateInternal(inflater, R.layout.dividas_item, null, false, bindingComponent);
    }
    @NonNull
    public static DividasItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DividasItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // R.layout.dividas_item selects the binding type for view, and the cast assumes the view
        // came from that layout.
        return (DividasItemBinding)bind(bindingComponent, view, R.layout.dividas_item);
    }
    /**
     * Protected so the subclass setter can write it directly; the rebind pass reads it.
     */
    @Nullable
    protected br.gov.tordetra.pgfn.devedores.entity.Divida mDivida;
}
