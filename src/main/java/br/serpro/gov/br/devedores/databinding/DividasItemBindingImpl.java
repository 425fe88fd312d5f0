/*
 * Shows one Divida in a row: its natureza, its quantidade followed by " débitos", and its valor
 * fill three text views. setDivida and invalidateAll only record dirty bits (0x1 for a new value,
 * 0x2 for a full refresh) and request a rebind. executeBindings later takes and clears the bits
 * under the lock and writes the views when either bit is set. The constructor maps five view slots
 * and calls invalidateAll, so the first pass writes all three texts even before a Divida is
 * supplied.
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

public class DividasItemBindingImpl extends DividasItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The arrow image has no bound text and is found by id into slot 4; slots 1 to 3 hold the
        // text views and slot 0 the root FrameLayout.
        sViewsWithIds.put(R.id.arrowImageView, 4);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public DividasItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are needed because the highest index used is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DividasItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.itemDescricaoDividaTextView.setTag(null);
        this.itemQtdeDividaTextView.setTag(null);
        this.itemValorDividaTextView.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting bit 0x2 here schedules the first pass before any Divida exists, so the text
        // views start out cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Variable id 2 is the only one accepted; other ids return false without changing mDivida.
        if (2 == variableId) {
            setDivida((br.gov.tordetra.pgfn.devedores.entity.Divida) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDivida(@Nullable br.gov.tordetra.pgfn.devedores.entity.Divida Divida) {
        this.mDivida = Divida;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 matches the id checked in setVariable, so listeners and setVariable refer
        // to the same variable.
        notifyPropertyChanged(2);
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
            // Reading and resetting in one synchronized block means a setDivida during the pass
            // leaves a new bit and another rebind rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dividaValor = null;
        java.lang.String dividaNatureza = null;
        java.lang.String dividaQuantidadeQuantidadeDebitos = null;
        java.lang.String dividaQuantidade = null;
        br.gov.tordetra.pgfn.devedores.entity.Divida divida = mDivida;

        if ((dirtyFlags & 0x3L) != 0) {



                // The getters run only for a non-null Divida; the quantidade is then joined to "
                // débitos", so a quantidade of "3" becomes "3 débitos".
                if (divida != null) {
                    // read divida.valor
                    dividaValor = divida.getValor();
                    // read divida.natureza
                    dividaNatureza = divida.getNatureza();
                    // read divida.quantidade
                    dividaQuantidade = divida.getQuantidade();
                }


                // read (divida.quantidade) + (" débitos")
                dividaQuantidadeQuantidadeDebitos = (dividaQuantidade) + (" débitos");
        }
        // With neither bit set the views keep their text; otherwise all three are rewritten, and a
        // null Divida clears the description and value views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDescricaoDividaTextView, dividaNatureza);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemQtdeDividaTextView, dividaQuantidadeQuantidadeDebitos);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValorDividaTextView, dividaValor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
