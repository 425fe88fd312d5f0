/*
 * Shows a DividaTotalItem's total in the one text view of detalhe_divida_total_item that has no
 * public field. setItem sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings takes and
 * clears these bits under synchronized(this) before writing the text. The constructor calls
 * invalidateAll, so the first pass writes the view even with no item set.
 */
package br.serpro.gov.br.devedores.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import br.gov.tordetra.pgfn.devedores.entity.DividaTotalItem;

@SuppressWarnings("unused")
public class DetalheDividaTotalItemBindingImpl extends DetalheDividaTotalItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No id lookups are needed. The two-slot array holds the root LinearLayout at 0 and the text
   * view at 1.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final AppCompatTextView mboundView1;

  // state
  private long mDirtyFlags = -1L;

  public DetalheDividaTotalItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private DetalheDividaTotalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
    );
    // Clears the tags once the views are in the array.
    this.containerBottom.setTag(null);
    mboundView1 = (AppCompatTextView) bindings[1];
    mboundView1.setTag(null);
    setRootTag(root);
    // Starts with a full rebind pending, so hasPendingBindings reports true until the first pass
    // runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites any pending bits with the rebind-all flag 0x2.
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
    // Only variable id 1 is accepted. A non-null value of another type under that id fails the
    // cast with ClassCastException.
    if (1 == variableId) {
      setItem((DividaTotalItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable DividaTotalItem Item) {
    // The item is stored before bit 0x1 is raised, so the scheduled pass reads the new value.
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
      // Copying and zeroing together under the lock means a setItem arriving mid-pass starts
      // another pass instead of being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Item
    DividaTotalItem Item = mItem;
    // Item.total
    String ItemTotal = null;

    // Example: right after construction dirtyFlags is 0x2, and 0x2 & 0x3 is nonzero, so the text
    // is set, to null when mItem is null.
    if ((dirtyFlags & 0x3L) != 0) {
      if (Item != null) {
        // read Item.total
        ItemTotal = Item.getTotal();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ItemTotal);
    }
  }
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): null
    flag mapping end*/
}
