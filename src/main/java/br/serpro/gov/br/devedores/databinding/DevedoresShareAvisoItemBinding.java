/*
 * Declares the binding for the devedores_share_aviso_item layout: one text view handle and one
 * layout variable, a ShareAvisoLegalItem kept in mItem. setItem is abstract, so the subclass
 * stores the item, marks it dirty and schedules a rebind, while getItem reads mItem directly. The
 * static inflate and bind overloads without a component fetch
 * DataBindingUtil.getDefaultComponent() and forward to the forms that pass
 * R.layout.devedores_share_aviso_item to ViewDataBinding.
 */
package br.serpro.gov.br.devedores.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.serpro.gov.br.devedores.R;

public abstract class DevedoresShareAvisoItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView shareResultadoAvisoLegal;
    protected DevedoresShareAvisoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView shareResultadoAvisoLegal
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The text view is supplied by the subclass from its mapped views and is never reassigned.
        this.shareResultadoAvisoLegal = shareResultadoAvisoLegal;
    }
    public abstract void setItem(@Nullable br.gov.tordetra.pgfn.devedores.entity.ShareAvisoLegalItem Item);

    @Nullable
    public br.gov.tordetra.pgfn.devedores.entity.ShareAvisoLegalItem getItem() {
        return mItem;
    }

    @NonNull
    public static DevedoresShareAvisoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DevedoresShareAvisoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<DevedoresShareAvisoItemBinding>inflateInternal(inflater, R.layout.devedores_share_aviso_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DevedoresShareAvisoItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DevedoresShareAvisoItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attachToRoot false, the returned binding's root is not attached
        // anywhere.
        return ViewDataBinding.<DevedoresShareAvisoItemBinding>inflateInternal(inflater, R.layout.devedores_share_aviso_item, null, false, bindingComponent);
    }
    @NonNull
    public static DevedoresShareAvisoItemBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static DevedoresShareAvisoItemBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding built for view, and the result is cast to this type.
        return (DevedoresShareAvisoItemBinding)bind(bindingComponent, view, R.layout.devedores_share_aviso_item);
    }
    /**
     * Protected so the subclass's setItem can write it; getItem and the rebind pass read it.
     */
    @Nullable
    protected br.gov.tordetra.pgfn.devedores.entity.ShareAvisoLegalItem mItem;
}
