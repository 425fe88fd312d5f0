/*
 * Maps layout resource ids and binding tags to binding classes for seven list-item layouts, and
 * maps binding variable ids to names. getDataBinder first turns a layout id into a local constant
 * from 1 to 7 through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then equal the matching
 * "layout/<name>_0" string before a binding is built. getLayoutId goes the other way, from tag to
 * layout id, through InnerLayoutIdLookup, and collectDependencies adds the base adapters mapper.
 */
package br.serpro.gov.br.devedores;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import br.serpro.gov.br.devedores.databinding.DetalheDividaItemBindingImpl;
import br.serpro.gov.br.devedores.databinding.DetalheDividaTotalItemBindingImpl;
import br.serpro.gov.br.devedores.databinding.DevedoresHomeItemBindingImpl;
import br.serpro.gov.br.devedores.databinding.DevedoresItemBindingImpl;
import br.serpro.gov.br.devedores.databinding.DevedoresLoadingItemBindingImpl;
import br.serpro.gov.br.devedores.databinding.DevedoresShareAvisoItemBindingImpl;
import br.serpro.gov.br.devedores.databinding.DividasItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a key it lacks, and the >
   * 0 checks below read 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_DETALHEDIVIDAITEM = 1;

  private static final int LAYOUT_DETALHEDIVIDATOTALITEM = 2;

  private static final int LAYOUT_DEVEDORESHOMEITEM = 3;

  private static final int LAYOUT_DEVEDORESITEM = 4;

  private static final int LAYOUT_DEVEDORESLOADINGITEM = 5;

  private static final int LAYOUT_DEVEDORESSHAREAVISOITEM = 6;

  private static final int LAYOUT_DIVIDASITEM = 7;

  /**
   * The capacity of 7 matches the seven layouts registered in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(br.gov.tordetra.pgfn.devedores.R.layout.detalhe_divida_item, LAYOUT_DETALHEDIVIDAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(br.gov.tordetra.pgfn.devedores.R.layout.detalhe_divida_total_item, LAYOUT_DETALHEDIVIDATOTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devedores_home_item, LAYOUT_DEVEDORESHOMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(br.gov.tordetra.pgfn.devedores.R.layout.devedores_item, LAYOUT_DEVEDORESITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(br.gov.tordetra.pgfn.devedores.R.layout.devedores_loading_item, LAYOUT_DEVEDORESLOADINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.devedores_share_aviso_item, LAYOUT_DEVEDORESSHAREAVISOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(br.gov.tordetra.pgfn.devedores.R.layout.dividas_item, LAYOUT_DIVIDASITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id yields 0, so control falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout must have a tag on its root view, and a missing tag throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DETALHEDIVIDAITEM: {
          // The tag must match exactly, e.g. a root tagged "layout/detalhe_divida_item_0" builds
          // DetalheDividaItemBindingImpl, and any other tag for this layout throws
          // IllegalArgumentException.
          if ("layout/detalhe_divida_item_0".equals(tag)) {
            return new DetalheDividaItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detalhe_divida_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DETALHEDIVIDATOTALITEM: {
          if ("layout/detalhe_divida_total_item_0".equals(tag)) {
            return new DetalheDividaTotalItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for detalhe_divida_total_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVEDORESHOMEITEM: {
          if ("layout/devedores_home_item_0".equals(tag)) {
            return new DevedoresHomeItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for devedores_home_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVEDORESITEM: {
          if ("layout/devedores_item_0".equals(tag)) {
            return new DevedoresItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for devedores_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVEDORESLOADINGITEM: {
          if ("layout/devedores_loading_item_0".equals(tag)) {
            return new DevedoresLoadingItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for devedores_loading_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVEDORESSHAREAVISOITEM: {
          if ("layout/devedores_share_aviso_item_0".equals(tag)) {
            return new DevedoresShareAvisoItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for devedores_share_aviso_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIVIDASITEM: {
          if ("layout/dividas_item_0".equals(tag)) {
            return new DividasItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dividas_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty views array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and only for layout ids this mapper knows.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unregistered tag both give 0, the same value the forward lookup uses for
    // unknown ids.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the variable name for a binding id, or null when the id is not registered, e.g. 2
    // gives "divida".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new list is built on each call, and its one dependency is the library's base adapters
    // mapper.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Indexes binding variable names by id, 0 through 3.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "divida");
      sKeys.put(3, "devedoresHome");
    }
  }

  /**
   * Maps tag strings to layout resource ids, using the same tag strings that getDataBinder
   * accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/detalhe_divida_item_0", br.gov.tordetra.pgfn.devedores.R.layout.detalhe_divida_item);
      sKeys.put("layout/detalhe_divida_total_item_0", br.gov.tordetra.pgfn.devedores.R.layout.detalhe_divida_total_item);
      sKeys.put("layout/devedores_home_item_0", R.layout.devedores_home_item);
      sKeys.put("layout/devedores_item_0", br.gov.tordetra.pgfn.devedores.R.layout.devedores_item);
      sKeys.put("layout/devedores_loading_item_0", br.gov.tordetra.pgfn.devedores.R.layout.devedores_loading_item);
      sKeys.put("layout/devedores_share_aviso_item_0", R.layout.devedores_share_aviso_item);
      sKeys.put("layout/dividas_item_0", br.gov.tordetra.pgfn.devedores.R.layout.dividas_item);
    }
  }
}
