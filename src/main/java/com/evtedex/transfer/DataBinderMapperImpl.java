/*
 * Connects the five layouts of this module to their binding classes. getDataBinder turns a layout
 * resource id into a case number 1 to 5 through layoutIds, checks the root view's tag against that
 * layout's "layout/<name>_0" string, and builds the binding. getLayoutId goes the other way, from
 * such a tag back to the resource id, through LayoutTagIds. convertBrIdToString reads names from
 * BrIdNames, and collectDependencies returns the mappers of four other modules for the data
 * binding library to consult as well.
 */
package com.evtedex.transfer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evtedex.transfer.databinding.ActivityTransferBindingImpl;
import com.evtedex.transfer.databinding.FragmentManuallyBindAchPreviewBindingImpl;
import com.evtedex.transfer.databinding.FragmentTransferGuideBankBindingImpl;
import com.evtedex.transfer.databinding.FragmentTransferGuideBindingImpl;
import com.evtedex.transfer.databinding.FragmentTransferGuideWireInfoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Values are case numbers 1 to 5; 0 stays unused because SparseIntArray.get returns 0 for a
   * missing key.
   */
  private static final SparseIntArray layoutIds;

  static {
    layoutIds = new SparseIntArray(5);
    layoutIds.put(com.evtedex.transfer.R.layout.activity_transfer, 1);
    layoutIds.put(com.evtedex.transfer.R.layout.fragment_manually_bind_ach_preview, 2);
    layoutIds.put(com.evtedex.transfer.R.layout.fragment_transfer_guide, 3);
    layoutIds.put(com.evtedex.transfer.R.layout.fragment_transfer_guide_bank, 4);
    layoutIds.put(com.evtedex.transfer.R.layout.fragment_transfer_guide_wire_info, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of four mappers is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new a.bbae.weight.DataBinderMapperImpl());
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evtedex.commonlib.DataBinderMapperImpl());
    result.add(new com.evtedex.libs.hyplugin.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrIdNames.idToName.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id not listed above yields 0, skips the block and ends in null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag throws rather than returning null; a tag that is present but wrong throws
      // IllegalArgumentException in its case below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only the exact "_0" tag passes; "layout/activity_transfer_1", for example, would
          // throw.
          if ("layout/activity_transfer_0".equals(tag)) {
            return new ActivityTransferBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_transfer is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_manually_bind_ach_preview_0".equals(tag)) {
            return new FragmentManuallyBindAchPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manually_bind_ach_preview is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_transfer_guide_0".equals(tag)) {
            return new FragmentTransferGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_guide is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_transfer_guide_bank_0".equals(tag)) {
            return new FragmentTransferGuideBankBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_guide_bank is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_transfer_guide_wire_info_0".equals(tag)) {
            return new FragmentTransferGuideWireInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_transfer_guide_wire_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagIds.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This guard keeps views[0] below from failing on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so once the tag check passes, every layout id reaches return
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  private static class BrIdNames {
    /**
     * Only ids 0, 1 and 2 have names here; any other id makes convertBrIdToString return null.
     */
    static final SparseArray<String> idToName = new SparseArray<String>(2);
    static {
      // These pairs mirror the constants in BR, so a variable added there gets a name only once it
      // is added here too.
      idToName.put(0, "_all");
      idToName.put(1, "item");
      idToName.put(2, "viewModel");
    }
  }

  private static class LayoutTagIds {
    /**
     * Keys are the same tag strings that getDataBinder compares, so adding a layout takes one
     * entry here, one in layoutIds and one switch case, all using the same tag.
     */
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(5);
    static {
      tagToLayoutId.put("layout/activity_transfer_0", com.evtedex.transfer.R.layout.activity_transfer);
      tagToLayoutId.put("layout/fragment_manually_bind_ach_preview_0", com.evtedex.transfer.R.layout.fragment_manually_bind_ach_preview);
      tagToLayoutId.put("layout/fragment_transfer_guide_0", com.evtedex.transfer.R.layout.fragment_transfer_guide);
      tagToLayoutId.put("layout/fragment_transfer_guide_bank_0", com.evtedex.transfer.R.layout.fragment_transfer_guide_bank);
      tagToLayoutId.put("layout/fragment_transfer_guide_wire_info_0", com.evtedex.transfer.R.layout.fragment_transfer_guide_wire_info);
    }
  }
}
