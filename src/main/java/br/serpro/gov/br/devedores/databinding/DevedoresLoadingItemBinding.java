/*
 * Declares the view handles of the devedores_loading_item layout, a text view and a progress bar,
 * together with the static entry points that create a binding for it. Each inflate and bind
 * overload without a component argument fetches DataBindingUtil.getDefaultComponent() and forwards
 * to the overload that takes one. That overload hands R.layout.devedores_loading_item to
 * ViewDataBinding, which builds the matching binding. No layout variables are declared, so callers
 * only read the two fields.
 */
package br.serpro.gov.br.devedores.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.serpro.gov.br.devedores.R;

public abstract class DevedoresLoadingItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemNomeTextView;
    @NonNull
    public final ProgressBar progressAguarde;
    protected DevedoresLoadingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView itemNomeTextView
        , ProgressBar progressAguarde
    ) {
        // The views arrive from the subclass after it has mapped the inflated layout; they are
        // stored once in final fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemNomeTextView = itemNomeTextView;
        this.progressAguarde = progressAguarde;
    }

    @NonNull
    public static DevedoresLoadingItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the component returned by
        // androidx.databinding.DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DevedoresLoadingItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot only has an effect when root is non-null; with a null root the inflated
        // view comes back detached.
        return ViewDataBinding.<DevedoresLoadingItemBinding>inflateInternal(inflater, R.layout.devedores_loading_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DevedoresLoadingItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DevedoresLoadingItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Behaves like the four-argument form with no parent and attachToRoot false, so the caller
        // must add the returned root view itself.
        return ViewDataBinding.<DevedoresLoadingItemBinding>inflateInternal(inflater, R.layout.devedores_loading_item, null, false, bindingComponent);
    }
    @NonNull
    public static DevedoresLoadingItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DevedoresLoadingItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The layout id tells ViewDataBinding which binding to build for view, and the result is
        // cast to this type.
        return (DevedoresLoadingItemBinding)bind(bindingComponent, view, R.layout.devedores_loading_item);
    }
}
