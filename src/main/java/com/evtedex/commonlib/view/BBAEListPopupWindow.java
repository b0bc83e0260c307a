/*
 * Builds a dropdown popup that holds a vertical list of titled items inside an arrow-shaped frame,
 * shown through PopupWindowHelper. updateData fills the adapter and records which row counts as
 * checked; in checkable mode that row is tinted with the primary color. Row taps reach the
 * adapter's item listener, which reports enabled items to the caller's listener or dismisses the
 * popup when no listener is set. Subclasses fix the item type T, which only has to supply a title
 * and an enabled flag.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.base.BaseAdapter;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.adapter.AppAdapter;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.decoration.DividerDecoration;
import com.evtedex.layout.ArrowPopupLayout;
import com.evtedex.lib.popup.PopupWindowHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public abstract class BBAEListPopupWindow<T extends BBAEListPopupWindow.TitleGetter> extends BasePopupWindow {

    private final Context context;
    /**
     * Passed to the adapter as its selectable flag, which decides whether the checked row is
     * highlighted.
     */
    private final boolean checkable;
    private final PopupWindowHelper popupHelper;

    private PopupListAdapter adapter;
    private ArrowPopupLayout arrowLayout;
    /**
     * When null, any row tap just dismisses the popup.
     */
    private OnListItemClickListener itemClickListener;

    public BBAEListPopupWindow(Context context) {
        this(context, false);
    }

    public BBAEListPopupWindow(Context context, boolean checkable) {
        super(context);
        this.checkable = checkable;
        this.context = context;
        // Created before initView, which hands it the arrow layout that it shows.
        popupHelper = new PopupWindowHelper(this);
        initView();
    }

    private void initView() {
        arrowLayout = new ArrowPopupLayout(context);
        popupHelper.setDropPopupLayout(arrowLayout);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.setLayoutParams(layoutParams);

        RecyclerView recyclerView = new RecyclerView(context);
        // Keeps the list at least 106dp wide, however short the titles are.
        recyclerView.setMinimumWidth(DeviceUtil.dip2px(106f));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DividerDecoration dividerDecoration = new DividerDecoration(ContextCompat.getColor(context, R.color.cardListBorderColor03), DeviceUtil.dip2px(1f));
        recyclerView.addItemDecoration(dividerDecoration);
        adapter = new PopupListAdapter(context, checkable);
        // With a listener set, only non-null enabled items are reported, and the popup stays open
        // unless the listener dismisses it; without one, any tap dismisses, even on a disabled
        // row.
        adapter.setOnItemClickListener((recyclerView1, itemView, position) -> {
            if (itemClickListener != null) {
                TitleGetter item = (TitleGetter) adapter.getItem(position);
                if (item != null && item.isEnabled()) {
                    itemClickListener.onListItemClick(BBAEListPopupWindow.this, position, item);
                }
            } else {
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLayout.setContentView(recyclerView, contentParams);
        // The arrow layout is the whole popup content; the transparent background leaves only its
        // own drawing visible.
        setContentView(arrowLayout);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setArrowOffset(int arrowOffset) {
        arrowLayout.setArrowOffset(arrowOffset);
    }

    public void setOnListItemClickListener(OnListItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showAsDropAuto(View anchor, int xoff, int yoff) {
        popupHelper.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * check only stores the index and does not refresh rows, so the highlight shows on rows bound
     * after this call; an index past the end of the list highlights no row.
     */
    public void updateData(List<T> dataList, int position) {
        if (adapter != null) {
            adapter.setData(dataList);
            adapter.check(position);
        }
    }

    public interface OnListItemClickListener<T extends TitleGetter> {
        void onListItemClick(BBAEListPopupWindow<T> popupWindow, int position, T titleGetter);
    }

    /**
     * Item contract: the title shown in the row and whether the item can be picked; items are
     * enabled unless they override isEnabled.
     */
    public interface TitleGetter {
        CharSequence getTitle();

        default boolean isEnabled() {
            return true;
        }
    }


    public static class PopupListAdapter<T extends TitleGetter> extends AppAdapter<T> {
        private final Context context;
        private final boolean selectable;
        /**
         * Starts at 0, so in selectable mode the first row is highlighted until check is called.
         */
        private int checkedPosition;

        public PopupListAdapter(@NonNull Context context, boolean selectable) {
            super(context);
            this.context = context;
            this.selectable = selectable;
        }

        public void check(int position) {
            this.checkedPosition = position;
        }

        @NonNull
        @Override
        public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int padding = DeviceUtil.dip2px(8f);
            // 8dp of vertical and 16dp of horizontal padding around the centered 15sp text.
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setTextColor(ContextCompat.getColor(context, R.color.titleTextColor02));
            TypedValue typedValue = new TypedValue();
            // Uses the theme's selectable item background so rows show press feedback.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            textView.setBackgroundResource(typedValue.resourceId);
            return new Holder(textView);
        }

        public class Holder extends ViewHolder {
            private final TextView titleView;

            public Holder(TextView titleView) {
                super(titleView);
                this.titleView = titleView;
            }

            @Override
            public void onBindView(int position) {
                TitleGetter titleGetter = PopupListAdapter.this.getItem(position);
                titleView.setText(titleGetter.getTitle());
                // Color order: a checked row in selectable mode gets the primary color even when
                // disabled; otherwise enabled rows use color11 and disabled rows use color05.
                if (selectable && getAdapterPosition() == checkedPosition) {
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.primaryColor));
                } else if (titleGetter.isEnabled()) {
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.color11));
                } else {
                    titleView.setTextColor(ContextCompat.getColor(context, R.color.color05));
                }
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                super.onClick(view);
                // Moves the check to the tapped row whether or not the adapter is selectable or
                // the item is enabled, and rebinds both rows. For example, with row 0 checked,
                // tapping row 2 checks 2 and redraws rows 0 and 2; tapping the checked row changes
                // nothing.
                if (checkedPosition != this.getAdapterPosition()) {
                    int oldCheckedPosition = checkedPosition;
                    int newCheckedPosition = this.getAdapterPosition();
                    check(newCheckedPosition);
                    // 更新选中
                    notifyItemChanged(oldCheckedPosition);
                    notifyItemChanged(newCheckedPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
