/*
 * Fills the shareResultadoAvisoLegal text view from a ShareAvisoLegalItem. setItem stores the
 * item, sets dirty bit 0x1, announces property 1 and requests a rebind, while invalidateAll sets
 * bit 0x2 instead. executeBindings snapshots and clears the flags under the lock, and when either
 * bit is set it copies item.getText() into the view.
 */
package br.serpro.gov.br.devedores.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DevedoresShareAvisoItemBindingImpl extends DevedoresShareAvisoItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public DevedoresShareAvisoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout's only bound view is its root, so one slot is enough and no id map is needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DevedoresShareAvisoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        // Slot 0 is the root itself, which the abstract class exposes as shareResultadoAvisoLegal,
        // so this one view serves as both the root and the text target.
        this.shareResultadoAvisoLegal.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces any pending bits with 0x2, which falls inside mask 0x3, so the
                // next pass rewrites the text.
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
        // Only id 1 is accepted; other ids return false and leave mItem as it is.
        if (1 == variableId) {
            setItem((br.gov.tordetra.pgfn.devedores.entity.ShareAvisoLegalItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable br.gov.tordetra.pgfn.devedores.entity.ShareAvisoLegalItem Item) {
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
        // Reading and resetting the flags under one lock means a setItem during the pass sets a
        // new bit and leads to another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemText = null;
        br.gov.tordetra.pgfn.devedores.entity.ShareAvisoLegalItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemText null, so the view's text is cleared.
                if (item != null) {
                    // read item.text
                    itemText = item.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shareResultadoAvisoLegal, itemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
