/*
 * Fills the devedores_home_item views from a Devedor. The fantasy name and the plain name share
 * one place on screen: exactly one of the two is visible, depending on whether getNomefantasia()
 * is null. The amount from getValorNaturezas() is always shown. setDevedoresHome raises dirty bit
 * 0x1 and invalidateAll sets 0x2. executeBindings takes and clears the bits under
 * synchronized(this), then writes all texts and visibilities. The constructor calls invalidateAll,
 * so the first pass runs with a null Devedor.
 */
package br.serpro.gov.br.devedores.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import br.gov.tordetra.pgfn.devedores.entity.Devedor;
import br.serpro.gov.br.devedores.R;

@SuppressWarnings("unused")
public class DevedoresHomeItemBindingImpl extends DevedoresHomeItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only relativeLayoutList1 is found by id, at slot 4. Slot 0 holds the FrameLayout root and
   * slots 1 to 3 hold the text views.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.relativeLayoutList1, 4);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  // state
  private long mDirtyFlags = -1L;

  public DevedoresHomeItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DevedoresHomeItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots do not follow the parameter order: bindings[2] becomes itemNomeFantasiaTextView,
    // bindings[1] itemNomeTextView and bindings[3] itemValorTextView.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        , (AppCompatTextView) bindings[3]
        , (RelativeLayout) bindings[4]
    );
    // Clears the tags once the views are in the array.
    this.itemNomeFantasiaTextView.setTag(null);
    this.itemNomeTextView.setTag(null);
    this.itemValorTextView.setTag(null);
    mboundView0 = (FrameLayout) bindings[0];
    mboundView0.setTag(null);
    setRootTag(root);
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
    // This binding answers to variable id 3, not the id 1 used by the item bindings. Any other id
    // returns false.
    if (3 == variableId) {
      setDevedoresHome((Devedor) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDevedoresHome(@Nullable Devedor DevedoresHome) {
    // Stored before the flag is raised, so the pass that sees bit 0x1 reads this value.
    this.mDevedoresHome = DevedoresHome;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies with the same id 3 that setVariable accepts.
    notifyPropertyChanged(3);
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
      // Copying and zeroing together under the lock means a setter call arriving mid-pass triggers
      // another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // devedoresHome
    Devedor devedoresHome = mDevedoresHome;
    // devedoresHome.getNomefantasia()
    String devedoresHomeGetNomefantasia = null;
    // These two flags are exact opposites: one records that the fantasy name is null and the other
    // that it is not.
    boolean devedoresHomeNomefantasiaJavaLangObjectNull = false;
    boolean nomefantasiaJavaLangObjectNullDevedoresHomeGetNomefantasia = false;
    // devedoresHome.getNome()
    String devedoresHomeGetNome = null;
    int devedoresHomeNomeNomefantasiaGoneNomefantasiaVisible = 0;
    int devedoresHomeNomeVisibility = 0;
    // devedoresHome.getValorNaturezas()
    String devedoresHomeGetValorNaturezas = null;

    if ((dirtyFlags & 0x3L) != 0) {
      // A null devedoresHome leaves all three strings null, which the visibility rules below treat
      // as a missing fantasy name.
      if (devedoresHome != null) {
        // read devedoresHome.getNomefantasia()
        devedoresHomeGetNomefantasia = devedoresHome.getNomefantasia();
        // read devedoresHome.getNome()
        devedoresHomeGetNome = devedoresHome.getNome();
        // read devedoresHome.getValorNaturezas()
        devedoresHomeGetValorNaturezas = devedoresHome.getValorNaturezas();
      }


      // read devedoresHome.getNomefantasia() == null
      devedoresHomeNomefantasiaJavaLangObjectNull = (devedoresHomeGetNomefantasia) == (null);
      // read devedoresHome.getNomefantasia() != null
      nomefantasiaJavaLangObjectNullDevedoresHomeGetNomefantasia = (devedoresHomeGetNomefantasia) != (null);
      // These bits record which branch of each null test was taken. They change only the local
      // copy, not mDirtyFlags.
      if((dirtyFlags & 0x3L) != 0) {
        if(devedoresHomeNomefantasiaJavaLangObjectNull) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }
      if((dirtyFlags & 0x3L) != 0) {
        if(nomefantasiaJavaLangObjectNullDevedoresHomeGetNomefantasia) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }


        // read devedoresHome.getNomefantasia() == null ? View.GONE : View.VISIBLE
        devedoresHomeNomeNomefantasiaGoneNomefantasiaVisible = ((devedoresHomeNomefantasiaJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
        // read devedoresHome.getNomefantasia() != null ? View.GONE : View.VISIBLE
        devedoresHomeNomeVisibility = ((nomefantasiaJavaLangObjectNullDevedoresHomeGetNomefantasia) ? (View.GONE) : (View.VISIBLE));
    }
    // Example: with nomefantasia set, the fantasy view is VISIBLE with that text and the name view
    // is GONE. With nomefantasia null, the fantasy view is GONE and the name view is VISIBLE
    // showing getNome().
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNomeFantasiaTextView, devedoresHomeGetNomefantasia);
      this.itemNomeFantasiaTextView.setVisibility(devedoresHomeNomeNomefantasiaGoneNomefantasiaVisible);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNomeTextView, devedoresHomeGetNome);
      this.itemNomeTextView.setVisibility(devedoresHomeNomeVisibility);
      // The amount is written on every pass regardless of which name view is visible.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValorTextView, devedoresHomeGetValorNaturezas);
    }
  }
  /* flag mapping
      flag 0 (0x1L): devedoresHome
      flag 1 (0x2L): null
      flag 2 (0x4L): devedoresHome.nomefantasia != null is false
      flag 3 (0x8L): devedoresHome.nomefantasia != null is true
      flag 4 (0x10L): devedoresHome.nomefantasia == null is false
      flag 5 (0x20L): devedoresHome.nomefantasia == null is true
    flag mapping end*/
}
