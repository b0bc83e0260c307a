/*
 * Shows the watchlist groups in a draggable bottom sheet backed by the activity-scoped
 * GroupListViewModel and AttentionViewModel. onCreate wires the context and observers, resets
 * changed and requests a fresh list. onViewCreated builds the adapter and attaches a
 * drag-to-reorder helper whose moves swap items in the view model. Tapping a row records it as the
 * selected group and closes the sheet. onDismiss then hands control back to the view model, which
 * saves a changed order and applies the selection.
 */
package com.evtedex.newstyle.market.fragment.group;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.commonlib.dialog.BottomDragDialogFragment;
import com.evtedex.commonlib.view.dialog.LoadingDialog;
import com.evtedex.market.R;
import com.evtedex.market.databinding.FragmentDialogGroupListBinding;
import com.evtedex.newstyle.market.adapter.GroupListAdapter;
import com.evtedex.newstyle.market.fragment.AttentionViewModel;
import com.evtedex.newstyle.market.model.AbsGroupModel;
import com.evtedex.newstyle.market.model.GroupModelBasic;
import com.evtedex.toast.BBAEToast;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class GroupListFragment extends BottomDragDialogFragment {

  private AttentionViewModel attentionViewModel;
  private LoadingDialog loadingDialog;
  private FragmentDialogGroupListBinding binding;

  private GroupListViewModel groupListViewModel;
  private GroupListAdapter adapter;
  private ItemTouchHelper itemTouchHelper;

  /**
   * Built lazily once and shared with the adapter; long-press drag is off, so a drag starts only
   * when startDrag is called on this helper.
   */
  private ItemTouchHelper getItemTouchHelper() {
    if (itemTouchHelper == null) {
      itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
          ItemTouchHelper.UP | ItemTouchHelper.DOWN) {
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
          super.clearView(recyclerView, viewHolder);
          View itemView = viewHolder.itemView;
          // Undoes the background and elevation set in onSelectedChanged when the row is released.
          itemView.setBackground(null);
          itemView.setElevation(0.0f);
        }

        @Override
        public boolean isLongPressDragEnabled() {
          return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
          int adapterPosition = viewHolder.getAdapterPosition();
          int adapterPosition1 = target.getAdapterPosition();
          // Only the target row is checked. A move is allowed when that row is sortable or lies
          // outside the list, where getItem returns null and swap ignores the bad index.
          AbsGroupModel item = groupListViewModel.getItem(adapterPosition1);
          if (item == null || item.isSortable()) {
            groupListViewModel.swap(adapterPosition, adapterPosition1);
            return true;
          }
          return false;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
          super.onSelectedChanged(viewHolder, actionState);
          if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            if (viewHolder != null) {
              View itemView = viewHolder.itemView;

              // Keeps the RGB bits of the theme background and replaces its alpha with the
              // constant's top byte, giving the lifted row a fixed alpha.
              int translucentBg = 0xE0000000 | (ContextCompat.getColor(requireContext(), R.color.bbae_new_theme_bg_1) & 0x00FFFFFF);
              int primary = ContextCompat.getColor(requireContext(), R.color.bbae_new_theme_bg_primary_alpha_1);//被拖动的界面的遮罩颜色
              ColorDrawable colorDrawable = new ColorDrawable(translucentBg);
              ColorDrawable primaryColor = new ColorDrawable(primary);

              // The second color is drawn over the first, and together with the raised elevation
              // it marks the row being dragged.
              LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{colorDrawable, primaryColor});
              itemView.setBackground(layerDrawable);
              itemView.setElevation(12.0f);
              itemView.setClipToOutline(true);
            }
          }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
      });
    }
    return itemTouchHelper;
  }

  @NonNull
  @Override
  public View getContentView() {
    // Inflated with no parent; the base sheet places the returned root itself.
    binding = FragmentDialogGroupListBinding.inflate(LayoutInflater.from(getContext()), null, false);
    return binding.getRoot();
  }

  @Override
  public boolean isDraggable() {
    return true;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both view models are scoped to the activity, so the list state and selection outlive this
    // sheet and are shared with anything else using that activity.
    groupListViewModel = new ViewModelProvider(requireActivity()).get(GroupListViewModel.class);
    attentionViewModel = new ViewModelProvider(requireActivity()).get(AttentionViewModel.class);

    groupListViewModel.setContextProvider(requireContext());
    groupListViewModel.observeLoading(this, loading -> {
      // A show request while the dialog is already visible is ignored; a false value always
      // reaches dismiss.
      if (loadingDialog != null && loadingDialog.isShowing() && loading) return;
      if (loadingDialog == null) {
        loadingDialog = new LoadingDialog(requireContext());
      }
      if (loading) {
        loadingDialog.show();
      } else {
        loadingDialog.dismiss();
      }
    });
    groupListViewModel.observeGroupList(this, groupModelBasics -> {
      // Skips lists that arrive before onViewCreated has created the adapter.
      if (adapter == null) return;
      adapter.submitList(groupModelBasics);
    });
    groupListViewModel.observeError(this, text -> {
      BBAEToast.makeText(getContext(), text);
    });
    // Resets changed before the fetch, so only edits made while this sheet is open count when it
    // closes.
    groupListViewModel.resetChanged();
    groupListViewModel.requestGroupList();
  }

  @Override
  public void onDestroy() {
    // Closes a loading dialog that is still visible before the fragment is destroyed.
    if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    super.onDestroy();
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    // Runs on every dismissal, including the one after a row tap, and starts either the sort save
    // or the selection hand-off.
    groupListViewModel.onGroupListPageDismiss();
  }

  @Override
  protected void onSafeAreaInsetsChanged(@NonNull WindowInsetsCompat insets, int bottomInset, int bottomCoveredInset) {
    // Only the bottom padding follows the covered inset, since system bar padding is turned off
    // below.
    binding.getRoot().setPadding(0, 0, 0, bottomCoveredInset);
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setOutTouchToDismiss(true);
    binding.title.setText(getString(R.string.watchlist_all_group));
    binding.tvNew.setOnClickListener(v -> {
      groupListViewModel.createGroup();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });

    ItemTouchHelper itemTouchHelper = getItemTouchHelper();
    itemTouchHelper.attachToRecyclerView(binding.groupList);

    adapter = new GroupListAdapter(requireContext(), itemTouchHelper, groupListViewModel);
    // Clears any earlier selection, so closing the sheet without a tap hands nothing to
    // AttentionViewModel.
    groupListViewModel.setSelectedGroup(attentionViewModel, null);
    adapter.setOnItemClickListener((adapter1, view1, position) -> {
      GroupModelBasic groupModelBasic = groupListViewModel.getItem(position);
      // An out-of-range position gives null; the sheet still closes without changing the
      // selection.
      if (groupModelBasic != null) {
        groupListViewModel.setSelectedGroup(attentionViewModel, groupModelBasic);
      }
      dismiss();
    });
    binding.groupList.setAdapter(adapter);
  }

  @Override
  protected boolean shouldApplySystemBarsPadding() {
    return false;
  }

  @Override
  public float topOffsetPercent() {
    return 0.2f;
  }
}
