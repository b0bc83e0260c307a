/*
 * Data binding mapper for this module. collectDependencies hands the binding framework seven
 * mappers from other modules. BrIdHolder turns the BR ids back into names. The layout tag map and
 * tagRequiredIds are both empty, so a lookup by tag gives 0 and both getDataBinder overloads
 * return null.
 */
package com.evtedex.anno;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Holds no entries, and SparseIntArray.get returns 0 for a missing key, which the checks below
   * treat as no tag required.
   */
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 7 matches the seven dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new a.bbae.weight.DataBinderMapperImpl());
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.telbenex.useraccount.DataBinderMapperImpl());
    result.add(new com.evtedex.commonlib.DataBinderMapperImpl());
    result.add(new com.evtedex.libs.hyplugin.DataBinderMapperImpl());
    result.add(new com.evtedex.open.DataBinderMapperImpl());
    result.add(new com.evtedex.transfer.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A positive index would mean the layout needs a tagged view. Here every id gives 0, so
    // control falls through to return null.
    int tagRequiredIndex = tagRequiredIds.get(layoutId);
    if(tagRequiredIndex > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value given for an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // An absent key gives 0 instead of unboxing null, which would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, 1 or 2, the only keys put into brNames.
    String tmpVal = BrIdHolder.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {

    int tagRequiredIndex = tagRequiredIds.get(layoutId);
    if(tagRequiredIndex > 0) {
      // With a null or empty array there is no first view to inspect, so it returns before
      // indexing views[0].
      if(views == null || views.length == 0) {
        return null;
      }
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * The holder classes build their tables on first access, following JVM class-initialization
   * rules.
   */
  private abstract static class BrIdHolder {
    static final SparseArray<String> brNames = new SparseArray<String>(3);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "item");
      brNames.put(2, "viewModel");
    }
  }

  private abstract static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
