/*
 * Keeps a list row's text views in step with one Devedor item. setItem and invalidateAll only
 * raise a bit in mDirtyFlags and ask for a rebind, and executeBindings later takes and clears the
 * bits under the lock and copies the item's fields into the views. Bit 0x1 marks a new item and
 * bit 0x2 a full refresh, so mask 0x3 covers both. The constructor maps eight view slots, clears
 * the bound views' tags and calls invalidateAll, so the first pass writes every view even before
 * an item is set.
 */
package br.serpro.gov.br.devedores.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.serpro.gov.br.devedores.R;

public class DevedoresItemBindingImpl extends DevedoresItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views listed here are found by id rather than by binding tag and get fixed slots: slot 6
        // holds the RelativeLayout and slot 7 the arrow image, matching the casts in the private
        // constructor.
        sViewsWithIds.put(R.id.relativeLayoutList1, 6);
        sViewsWithIds.put(R.id.arrowImageView, 7);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public DevedoresItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots (0 to 7) are needed because the highest index read from bindings is 7, for
        // the arrow image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DevedoresItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            );
        this.itemCpfCnpjTextView.setTag(null);
        this.itemNaturezaTextView.setTag(null);
        this.itemNomeFantasiaTextView.setTag(null);
        this.itemNomeTextView.setTag(null);
        this.itemValorTextView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x2 replaces any pending bits, and because 0x2
                // lies inside mask 0x3 the next executeBindings rewrites all views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id leaves the binding unchanged and returns
        // false, so the caller can tell the variable was not applied.
        if (1 == variableId) {
            setItem((br.gov.tordetra.pgfn.devedores.entity.Devedor) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable br.gov.tordetra.pgfn.devedores.entity.Devedor Item) {
        // The field is written before the dirty bit, so the rebind it triggers reads the new item;
        // property id 1, the same id checked in setVariable, is announced before the rebind is
        // requested.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under one lock, so a setItem arriving during a pass sets a
            // fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCpfCnpj = null;
        java.lang.String itemValorNaturezas = null;
        java.lang.String nomeFantasia = null;
        java.lang.String itemNatureza = null;
        java.lang.String itemNomeFantasia = null;
        br.gov.tordetra.pgfn.devedores.entity.Devedor item = mItem;
        java.lang.String itemNome = null;
        int nomeFantasiaVisivel = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item every string stays null, so the text views are cleared rather
                // than keeping a previous row's values.
                if (item != null) {
                    // read item.nomefantasia
                    nomeFantasia = item.getNomefantasia();
                    // read item.nome
                    itemNome = item.getNome();
                    // read item.valorNaturezas
                    itemValorNaturezas = item.getValorNaturezas();
                    // read item.niformatado
                    itemCpfCnpj = item.getNiformatado();
                    // read item.natureza
                    itemNatureza = item.getNatureza();
                }
                // read item.nomefantasia != null
                boolean itemNomefantasiaNotNull = false;

                itemNomefantasiaNotNull = (nomeFantasia) != (null);
                if ((dirtyFlags & 0x3L) != 0) {
                    if (itemNomefantasiaNotNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE; for example, an item whose
                // getNomefantasia() returns null hides itemNomeFantasiaTextView and frees its
                // space.
                if (itemNomefantasiaNotNull) {
                        nomeFantasiaVisivel = 0;
                }
                else {
                    nomeFantasiaVisivel = 8;
                }


                itemNomeFantasia = nomeFantasia;
        }
        // Views are written only when bit 0x1 or 0x2 was set; a pass with neither bit leaves them
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemCpfCnpjTextView, itemCpfCnpj);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNaturezaTextView, itemNatureza);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNomeFantasiaTextView, itemNomeFantasia);
            this.itemNomeFantasiaTextView.setVisibility(nomeFantasiaVisivel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNomeTextView, itemNome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValorTextView, itemValorNaturezas);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
