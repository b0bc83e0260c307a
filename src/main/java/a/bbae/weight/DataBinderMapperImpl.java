/*
 * Supplies layout and BR id lookups for this module, with empty layout tables: getLayoutId returns
 * 0 for every tag, both getDataBinder overloads return null, and the only BR id is 0, named
 * "_all". collectDependencies adds the base adapters mapper, so lookups can go on to it.
 */
package a.bbae.weight;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This module's bindings are all view bindings, so no data binding layout is registered here and
 * getDataBinder returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray onRequireLayoutMap;

  static {
    onRequireLayoutMap = new SparseIntArray(0);
  }

  /**
   * A one-element list, since exactly one dependency mapper is added.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * SparseArray.get returns null for an absent key, so every id except 0 gives null.
   */
  public String convertBrIdToString(int localId) {
    return (String)BrIdHolder.brIds.get(localId);
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (onRequireLayoutMap.get(layoutId) > 0 && view.getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }

  /**
   * A null tag and any tag missing from the empty map both give 0.
   */
  public int getLayoutId(String tag) {
    if (tag == null)
      return 0;
    Integer index = (Integer)LayoutIdHolder.layoutIds.get(tag);
    return (index == null) ? 0 : index.intValue();
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, which would throw on an empty array.
    if (views == null || views.length == 0)
      return null;
    if (onRequireLayoutMap.get(layoutId) > 0 && views[0].getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }

  /**
   * As a nested holder, the map is built on first use of getLayoutId, not when the mapper loads.
   */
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
