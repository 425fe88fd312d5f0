/*
 * Copies an Inscricao's numero and valor into the two text views of detalhe_divida_item. State
 * lives in mDirtyFlags, a bit set guarded by synchronized(this): setItem raises 0x1 and
 * invalidateAll sets 0x2, and both request a rebind. executeBindings takes the flags and zeroes
 * them under the lock, then rewrites both texts if either bit was set. The constructor ends with
 * invalidateAll, so the first pass writes the views even before any item is set.
 */
package br.serpro.gov.br.devedores.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import br.gov.tordetra.pgfn.devedores.R;
import br.gov.tordetra.pgfn.devedores.entity.Inscricao;

@SuppressWarnings("unused")
public class DetalheDividaItemBindingImpl extends DetalheDividaItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Places container and divider in slots 3 and 4 of the bindings array. Slot 0 is the FrameLayout
   * root and slots 1 and 2 are the two text views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(br.serpro.gov.br.devedores.R.id.divider, 4);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // state
  private long mDirtyFlags = -1L;

  public DetalheDividaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a five-slot array from the view tree, and the private constructor unpacks
    // it by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DetalheDividaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[3]
        , (View) bindings[4]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[2]
    );
    // Clears the tags once the views sit in the array, so no binding markers are left on them.
    this.itemNumeroInscricaoTextView.setTag(null);
    this.itemValorInscricaoTextView.setTag(null);
    mboundView0 = (FrameLayout) bindings[0];
    mboundView0.setTag(null);
    // Marks the root with this binding so that a later bind on the same view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs: the initial -1 and any pending bits are replaced by the single
      // rebind-all flag 0x2.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 1 is handled. Any other id leaves the binding unchanged and returns false.
    if (1 == variableId) {
      setItem((Inscricao) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable Inscricao Item) {
    // The field is written before the flag is raised, so a pass that sees bit 0x1 also reads the
    // new item.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and zeroed together under the lock. A setItem arriving afterwards
      // sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Item
    Inscricao Item = mItem;
    // Item.numero
    String ItemNumero = null;
    // Item.valor
    String ItemValor = null;

    // Example: after only setItem, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so both getters
    // run. A null item leaves both strings null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (Item != null) {
        // read Item.numero
        ItemNumero = Item.getNumero();
        // read Item.valor
        ItemValor = Item.getValor();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNumeroInscricaoTextView, ItemNumero);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValorInscricaoTextView, ItemValor);
    }
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
