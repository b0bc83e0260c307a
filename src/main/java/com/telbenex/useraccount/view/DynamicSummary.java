/*
 * Builds a titled card that lists label/value rows from caller-supplied ItemData, or shows a
 * centered placeholder when the list is empty. The constructor stacks three children in a fixed
 * order: the title, a rounded list container that starts hidden, and the empty view. It also reads
 * an optional title attribute. setData rebuilds every row through createItemView, which records
 * each value view with its item in itemPairs; updateRowBackgrounds then stripes the visible rows
 * and rounds the outer ones. hideDetail walks itemPairs to mask or restore values, so it only acts
 * on rows from the latest setData call.
 */
package com.telbenex.useraccount.view;

import a.bbae.weight.custom.BBAETextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.extensions.ContextExt;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.IconfontTextView;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.ArrayList;
import java.util.List;

public class DynamicSummary extends LinearLayout {

    /**
     * Holds pairs of (value TextView, ItemData) in row order. createItemView fills it, setData
     * clears it, and hideDetail relies on it to restore each row's content.
     */
    private final List itemPairs = new ArrayList<>();
    private final TextView titleView;
    private final LinearLayout listLayout;
    private final TextView emptyView;

    public DynamicSummary(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Container for the rows. The 1dp padding insets the rows so the container's background
     * resource shows around them.
     */
    private LinearLayout createListLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        GradientDrawable d = new GradientDrawable();
        d.setColor(ThemeCompat.subBackgroundColor(context));
        d.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        layout.setBackgroundResource(R.drawable.shape_bg_radius8_color15_line);
        int padding = DeviceUtil.dip2px(1);
        layout.setPadding(padding, padding, padding, padding);
        return layout;
    }

    /**
     * Builds one horizontal row. The label wraps its text, and the value takes the remaining width
     * (weight 1, 8dp left margin), right-aligned on a single line.
     */
    private View createItemView(ItemData bean) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView titleTv = new BBAETextView(getContext());
        titleTv.setTextSize(13);
        titleTv.setTextColor(ThemeCompat.moreTextColor(getContext()));

        BBAETextView contentTv = new BBAETextView(getContext());
        contentTv.setTextSize(13);
        contentTv.setMaxLines(1);
        contentTv.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
        contentTv.setTextColor(ThemeCompat.mainTextColor(getContext()));
        // Because the value is limited to one line, a long value shrinks uniformly from 13sp down
        // to 6sp in 1sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(contentTv, 6, 13, 1, TypedValue.COMPLEX_UNIT_SP);

        titleTv.setText(bean.getTitle());
        contentTv.setText(bean.getContent());
        layout.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        layout.addView(contentTv, layoutParams);

        // Only items that supply a listener make the whole row clickable and get a trailing arrow
        // glyph with 4dp left padding. ItemData's default listener is null.
        if (bean.getOnClickListener() != null) {
            layout.setOnClickListener(bean.getOnClickListener());
            IconfontTextView iconfontView = new IconfontTextView(getContext());
            iconfontView.setText(R.string.icon_right);
            iconfontView.setTextSize(13);
            int paddingHor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
            iconfontView.setPadding(paddingHor, 0, 0, 0);
            layout.addView(iconfontView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Registered so that hideDetail can later swap this value view's text without rebuilding
        // the row.
        itemPairs.add(Pair.create(contentTv, bean));

        int paddingVer = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        int paddingHor = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        layout.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);

        return layout;
    }

    private TextView createTitleView(Context context) {
        TextView titleTv = new BBAETextView(context);
        titleTv.setTextSize(13);
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.color11));
        titleTv.setPadding(0, DeviceUtil.dip2px(15), 0, DeviceUtil.dip2px(15));
        return titleTv;
    }

    /**
     * Stripes visible rows by their visible position and skips hidden ones. Even positions get
     * color03 and odd positions get color02, so three visible rows come out as 03, 02, 03.
     */
    private void updateRowBackgrounds() {
        View firstView = null;
        View lastView = null;

        int numVisible = 0;
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            View itemView = listLayout.getChildAt(i);
            if (itemView.getVisibility() != View.VISIBLE) continue;
            if (firstView == null) firstView = itemView;

            int mod = numVisible % 2;
            if (mod == 0) {
                itemView.setBackgroundColor(getResources().getColor(R.color.secondaryCardBackgroundColor03));
            } else {
                itemView.setBackgroundColor(getResources().getColor(R.color.primaryCardBackgroundColor02));
            }

            numVisible++;
            lastView = itemView;
        }

        // Covers zero visible rows (both null) and exactly one row, which keeps its plain stripe
        // color. Returning here also keeps the null references below from being used.
        if (firstView == lastView) {
            // 没有或只有一个可见view
            return;
        }

        // 第一个可见的view
        firstView.setBackgroundResource(R.drawable.shape_bg_radius8_color03_top);
        // 最后一个
        if (numVisible % 2 == 0) {
            // An even count means the last row sat at an odd position (color02), so its
            // bottom-rounded shape matches that stripe; for example, 4 rows end on position 3. An
            // odd count ends on an even position, hence color03.
            lastView.setBackgroundResource(R.drawable.shape_bg_radius8_color02_bottom);
        } else {
            lastView.setBackgroundResource(R.drawable.shape_bg_radius8_color03_bottom);
        }
    }

    /**
     * When hide is true, masks every row value as "--"; otherwise it restores each value from its
     * ItemData, re-reading getContent, so the current content is shown.
     */
    public void hideDetail(boolean hide) {
        for (Pair pair : (List<Pair>) itemPairs) {
            if (hide) {
                ((TextView) pair.first).setText("--");
            } else {
                ((TextView) pair.first).setText(((ItemData) pair.second).getContent());
            }
        }
    }

    /**
     * Replaces all rows. It toggles between the empty view and the list by whether list is empty,
     * then clears the old views and itemPairs together so masks and rows stay in step. A null list
     * adds no rows.
     */
    public void setData(List<? extends ItemData> list) {
        ViewUtil.setVisibleOr(CollectionUtils.isEmpty(list), emptyView, listLayout);
        listLayout.removeAllViews();
        itemPairs.clear();
        if (list != null) {
            float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.f, getResources().getDisplayMetrics());
            for (ItemData bean : list) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                listLayout.addView(createItemView(bean), layoutParams);
            }
        }
        // Runs only after all rows exist, because the striping depends on the final visible count.
        updateRowBackgrounds();
    }

    /**
     * Hands the empty view to the callback so the caller can style it freely.
     */
    public void setEmptyLabel(BI.ICallback<TextView> render) {
        render.call(emptyView);
    }

    public void setEmptyText(CharSequence text) {
        emptyView.setText(text);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }


    /**
     * Row source. Because getOnClickListener defaults to null, an implementation that doesn't
     * override it gives a non-clickable row with no arrow.
     */
    public interface ItemData {
        CharSequence getTitle();

        CharSequence getContent();

        default View.OnClickListener getOnClickListener() {
            return null;
        }
    }

    /**
     * Mutable ItemData. The setters change what the getters return, but a row that is already
     * built keeps its text until setData or hideDetail(false) reads the item again.
     */
    public static class SimpleData implements ItemData {
        private CharSequence title;
        private CharSequence content;
        private View.OnClickListener listener;

        /**
         * Constructors chain down to the three-argument form, leaving content and listener null
         * when they are omitted.
         */
        public SimpleData(CharSequence title) {
            this(title, null);
        }

        @Override
        public CharSequence getContent() {
            return content;
        }

        @Override
        public View.OnClickListener getOnClickListener() {
            return listener;
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }

        public void setContent(CharSequence content) {
            this.content = content;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        public SimpleData(CharSequence title, CharSequence content) {
            this(title, content, null);
        }

        public SimpleData(CharSequence title, CharSequence content, View.OnClickListener listener) {
            this.title = title;
            this.content = content;
            this.listener = listener;
        }
    }

    public DynamicSummary(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors end here with defStyleAttr 0. Child order is title, list, empty view;
     * listLayout starts GONE, so only the empty view shows until setData runs.
     */
    public DynamicSummary(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = createTitleView(context);
        addView(titleView, layoutParams);

        layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        listLayout = createListLayout(context);
        addView(listLayout, layoutParams);
        listLayout.setOrientation(VERTICAL);
        listLayout.setVisibility(GONE);


        // Reads an optional title from the DynamicAssetSummary styleable; an empty or absent value
        // leaves the title view blank. The TypedArray stays open until the empty view is built and
        // is then recycled.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DynamicAssetSummary);
        String title = array.getString(R.styleable.DynamicAssetSummary_asset_title);
        if (!TextUtils.isEmpty(title)) setTitle(title);

        emptyView = new BBAETextView(context);
        // The empty view is at least 45dp tall, with its text centered, and starts with the nodata
        // string.
        emptyView.setMinHeight((int) ContextExt.dp(context, 45));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.nodata);
        addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        array.recycle();
    }
}
