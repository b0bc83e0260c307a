/*
 * Data binding mapper for a module that owns no binding layouts. The layout table is empty and the
 * BR table holds only "_all", so both getDataBinder methods return null and getLayoutId returns 0.
 * Real lookups are left to the two mappers returned by collectDependencies.
 */
package com.evtedex.commonlib;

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
  private static final SparseIntArray onRequireLayoutMap;
  
  static {
    onRequireLayoutMap = new SparseIntArray(0);
  }
  
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(2);
    result.add(new a.bbae.weight.DataBinderMapperImpl());
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  
  /**
   * An unknown id gives null from SparseArray.get; id 0 gives "_all".
   */
  public String convertBrIdToString(int localId) {
    return (String)BrIdHolder.brIds.get(localId);
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The map is empty, so every lookup yields 0 and the tag check never throws here.
    if (onRequireLayoutMap.get(layoutId) > 0 && view.getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  /**
   * A null or unknown tag maps to 0.
   */
  public int getLayoutId(String tag) {
    if (tag == null)
      return 0; 
    Integer index = (Integer)LayoutIdHolder.layoutIds.get(tag);
    return (index == null) ? 0 : index.intValue();
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if (views == null || views.length == 0)
      return null; 
    if (onRequireLayoutMap.get(layoutId) > 0 && views[0].getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  private static abstract class LayoutIdHolder {
    static final HashMap layoutIds = new HashMap<>(0);
  }
  
  private static abstract class BrIdHolder {
    static final SparseArray brIds = new SparseArray<>(1);

    static {
      brIds.put(0, "_all");
    }
  }
}
