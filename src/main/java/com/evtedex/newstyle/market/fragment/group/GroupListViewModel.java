/*
 * Adds reordering to the base group view model, plus the hand-off back to AttentionViewModel when
 * the list sheet closes. swap reorders the shared list and sets isSortChanged.
 * onGroupListPageDismiss then either sends the new id order to the server or goes straight to
 * onGroupListPageLeave. That method applies or defers the selected group according to changed and
 * publishes changed to groupChangedLiveData. The delete and rename hooks edit the current list in
 * place.
 */
package com.evtedex.newstyle.market.fragment.group;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.market.R;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.market.fragment.AttentionViewModel;
import com.evtedex.newstyle.market.model.GroupModelBasic;
import com.evtedex.newstyle.market.model.UpdateGroupSortRequest;
import com.evtedex.toast.BBAEToast;

import java.util.Collections;
import java.util.List;

public class GroupListViewModel extends GroupBaseViewModel {
  /**
   * Receives the changed flag each time onGroupListPageLeave runs.
   */
  private final MutableLiveData<Boolean> groupChangedLiveData = new MutableLiveData<>(false);

  private GroupModelBasic selectedGroup = null;
  private AttentionViewModel attentionViewModel;

  /**
   * Sets changed and runs the leave step only once the server accepts the order. On failure it
   * only shows a toast, so groupChangedLiveData gets no new value.
   */
  private void submitGroupSort(String[] ids) {
    Context context = getContext();
    loadingLiveData.setValue(true);
    collectDisposable(MarketNetManager.getIns().updateGroupSort(new UpdateGroupSortRequest(ids))
        .doOnNext(model -> {
          changed = true;
          onGroupListPageLeave();
        })
        .doFinally(() -> {
          loadingLiveData.setValue(false);
        })
        .subscribe(request -> {
        }, throwable -> BBAEToast.makeText(context, R.string.icon_error, ErrorUtils.checkErrorType(throwable, context).message).show()));
  }

  public GroupModelBasic getItem(int index) {
    List<GroupModelBasic> basics = groupListLiveData.getValue();
    // Any index outside 0 to size-1 returns null, such as -1 from a view holder with no adapter
    // position.
    if (basics == null || index <= -1 || index >= basics.size()) return null;
    return basics.get(index);
  }

  /**
   * 存储数据需要回更列表，请监听该回调刷新
   */
  public void observeGroupChanged(LifecycleOwner owner, Observer<Boolean> observer) {
    groupChangedLiveData.observe(owner, observer);
  }

  public void onGroupListPageDismiss() {
    List<GroupModelBasic> list = groupListLiveData.getValue();
    if (list == null) {
      onGroupListPageLeave();
      return;
    }
    // Ids follow the list's current order; for example, after swapping rows 0 and 1 of a, b, c the
    // request carries b, a, c.
    String[] ids = CollectionUtils.map(list, group -> group.groupId).toArray(new String[0]);
    if (isSortChanged) {
      submitGroupSort(ids);
    } else {
      onGroupListPageLeave();
    }
  }

  public void onGroupListPageLeave() {
    // With a selection, a change made while the sheet was open defers it through
    // setPendingSelectGroup; otherwise selectGroup applies it at once.
    boolean changed = this.changed;
    if (selectedGroup != null) {
      if (changed) {
        attentionViewModel.setPendingSelectGroup(groupListLiveData.getValue(), selectedGroup);
      } else {
        attentionViewModel.selectGroup(groupListLiveData.getValue(), selectedGroup);
      }
    }
    groupChangedLiveData.setValue(changed);
  }

  @Override
  protected void onSubmitDeleteSuccess(GroupModelBasic deleteGroup) {
    List<GroupModelBasic> list = groupListLiveData.getValue();
    if (list != null) {
      // Removes every entry with the deleted id, then sets the same list again so observers
      // redraw.
      CollectionUtils.removeAll(list, oldGroup -> TextUtils.equals(oldGroup.groupId, deleteGroup.groupId));
    }
    groupListLiveData.setValue(list);
  }

  @Override
  protected void onSubmitRenameSuccess(GroupModelBasic oldGroup, CharSequence newName) {
    List<GroupModelBasic> list = groupListLiveData.getValue();
    if (list != null) {
      int index = CollectionUtils.findFirstIndex(list, item -> TextUtils.equals(item.groupId, oldGroup.groupId));
      if (index > -1) {
        // The value returned by rename takes the old entry's place at the same index, so the order
        // is kept.
        list.set(index, oldGroup.rename(newName.toString()));
      }
    }
    groupListLiveData.setValue(list);
  }

  /**
   * Clears only changed; isSortChanged is cleared when requestGroupList receives a list.
   */
  public void resetChanged() {
    changed = false;
  }

  public void setSelectedGroup(AttentionViewModel attentionViewModel, GroupModelBasic selectedGroup) {
    this.attentionViewModel = attentionViewModel;
    this.selectedGroup = selectedGroup;
  }

  public void swap(int from, int target) {
    List<GroupModelBasic> basics = groupListLiveData.getValue();
    // Invalid indices are ignored, and the order is not marked as changed.
    if (basics == null || from < 0 || from >= basics.size() || target < 0 || target >= basics.size()) return;
    isSortChanged = true;
    Collections.swap(basics, from, target);
    groupListLiveData.setValue(basics);
  }
}
