/*
 * Renders a titled card of rows, one per ItemData, in a vertical LinearLayout that stacks an
 * optional title, a row container and a "no data" label. setData rebuilds every row. SIMPLE items
 * inflate a title/content row and are kept in boundItems, so hideDetail can mask or restore their
 * content. EXTRA items inflate a richer row with extra text, an action and up to four listeners.
 * The title stays hidden until setTitle gets non-empty text, either from the asset_title XML
 * attribute or a later call. setBackgroundGrille works on the rows that setData added, so it has
 * to be called after setData.
 */
package com.evtedex.commonlib.view.weight;

import a.bbae.weight.custom.BBAETextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.extensions.ContextExt;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.IconfontTextView;
import com.evtedex.commonlib.view.ThemeCompat;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"CanBeFinal", "FieldCanBeLocal", "unused"})
public class BBAEDynamicSummary extends LinearLayout {

    // Row model whose getDataType picks the row layout in setData; EXTRA is cast to ExtraItemData
    // there, so only ExtraItemData may report EXTRA.
    public interface ItemData {
        CharSequence getTitle();

        CharSequence getContent();

        /**
         * A null listener means the row gets no click handler and its arrow stays hidden.
         */
        default View.OnClickListener getOnClickListener() {
            return null;
        }

        ItemDataType getDataType();
    }

    public enum ItemDataType {
        SIMPLE,
        EXTRA
    }

    // Mutable SIMPLE row; a content change after setData is not redrawn at once, but
    // hideDetail(false) reads getContent again and shows the new value.
    public static class SimpleData implements ItemData {

        private CharSequence title;
        private CharSequence content;
        private View.OnClickListener listener;

        public SimpleData(CharSequence title) {
            this(title, null);
        }

        public SimpleData(CharSequence title, CharSequence content) {
            this(title, content, null);
        }

        public SimpleData(CharSequence title, CharSequence content, View.OnClickListener listener) {
            this.title = title;
            this.content = content;
            this.listener = listener;
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }

        public void setTitle(CharSequence title) {
            this.title = title;
        }

        @Override
        public CharSequence getContent() {
            return content;
        }

        public void setContent(CharSequence content) {
            this.content = content;
        }

        public View.OnClickListener getOnClickListener() {
            return listener;
        }

        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public ItemDataType getDataType() {
            return ItemDataType.SIMPLE;
        }
    }

    // EXTRA row with public mutable fields, built through Builder; createExtraItemView reads the
    // fields once, so later changes do not reach a row already shown.
    public static class ExtraItemData implements ItemData {

        public CharSequence title;
        public CharSequence content;
        public CharSequence extra;
        public CharSequence action;

        public View.OnClickListener titleClickListener;
        public View.OnClickListener titleInfoClickListener;
        public View.OnClickListener clickListener;

        public View.OnClickListener actionClickListener;

        private ExtraItemData(Builder builder) {
            title = builder.title;
            content = builder.content;
            extra = builder.extra;
            action = builder.action;
            titleClickListener = builder.titleClickListener;
            titleInfoClickListener = builder.titleInfoClickListener;
            actionClickListener = builder.actionClickListener;
            clickListener = builder.clickListener;
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }

        @Override
        public CharSequence getContent() {
            return content;
        }

        /**
         * clickListener is the whole-row listener; when it is set the row also shows its arrow.
         */
        public View.OnClickListener getOnClickListener() {
            return clickListener;
        }

        @Override
        public ItemDataType getDataType() {
            return ItemDataType.EXTRA;
        }

        /**
         * Only title is needed up front; every setter returns the builder so calls can be chained
         * before build.
         */
        public static class Builder {
            private CharSequence title;
            private CharSequence content;
            private CharSequence extra;
            private CharSequence action;
            private View.OnClickListener titleClickListener;
            private View.OnClickListener titleInfoClickListener;
            private View.OnClickListener actionClickListener;
            private View.OnClickListener clickListener;

            public Builder(CharSequence title) {
                this.title = title;
            }

            public Builder title(CharSequence title) {
                this.title = title;
                return this;
            }

            public Builder content(CharSequence val) {
                content = val;
                return this;
            }

            public Builder extra(CharSequence val) {
                extra = val;
                return this;
            }

            public Builder action(CharSequence val) {
                action = val;
                return this;
            }

            public Builder titleClickListener(View.OnClickListener val) {
                titleClickListener = val;
                return this;
            }

            public Builder titleInfoClickListener(View.OnClickListener val) {
                titleInfoClickListener = val;
                return this;
            }

            public Builder actionClickListener(View.OnClickListener val) {
                actionClickListener = val;
                return this;
            }

            public Builder clickListener(View.OnClickListener val) {
                clickListener = val;
                return this;
            }

            public ExtraItemData build() {
                return new ExtraItemData(this);
            }
        }
    }

    // Created once in the constructor and reused by every setData call.
    private final TextView titleView;
    private final LinearLayout container;
    private final TextView emptyView;

    public BBAEDynamicSummary(@NonNull Context context) {
        this(context, null);
    }

    public BBAEDynamicSummary(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public BBAEDynamicSummary(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutParams titleViewLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 设置title与其他内容的间隙
        titleViewLp.bottomMargin = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        // The title starts GONE, so a card without a title takes no space and its 10dp bottom
        // margin is not applied.
        titleView = createTitleView(context);
        addView(titleView, titleViewLp);
        titleView.setVisibility(GONE);

        LayoutParams containerLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container = createContainer(context);
        addView(container, containerLp);
        // Rows stack vertically; the container stays GONE until setData passes it to
        // ViewUtil.setVisibleOr.
        container.setOrientation(VERTICAL);
        container.setVisibility(GONE);

        // The TypedArray stays open while the empty label is built and is recycled as the
        // constructor's last step.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BBAEDynamicAssetSummary);
        String titleStr = ta.getString(R.styleable.BBAEDynamicAssetSummary_asset_title);
        if (!TextUtils.isEmpty(titleStr)) {
            setTitle(titleStr);
        }

        // The empty label is added last and starts visible, so the card shows the nodata text
        // until the first setData call.
        emptyView = new BBAETextView(context);
        emptyView.setMinHeight((int) ContextExt.dp(context, 45));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(R.string.nodata);

        // LinearLayout converts these FrameLayout params in addView and keeps their MATCH_PARENT
        // width and WRAP_CONTENT height.
        addView(emptyView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ta.recycle();
    }

    // Content views of SIMPLE rows, paired with their data in row order. createSimpleItemView
    // fills the list and setData clears it. EXTRA rows are never added, so hideDetail leaves them
    // untouched.
    private final List<Pair<TextView, ItemData>> boundItems = new ArrayList<>();

    // Shows "--" in every SIMPLE row when hide is true, otherwise re-reads getContent from each
    // row's data. Rows that a later setData builds are not masked until this is called again.
    public void hideDetail(boolean hide) {
        for (Pair<TextView, ItemData> item : boundItems) {
            if (hide) {
                item.first.setText("--");
            } else {
                item.first.setText(item.second.getContent());
            }
        }
    }

    /**
     * 设置交错的背景色
     */
    public void setBackgroundGrille() {
        View fristView = null;
        View lastView = null;
        // validPosition counts only VISIBLE rows, so GONE rows do not break the alternation; after
        // the loop it equals the number of visible rows.
        int validPosition = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                if (fristView == null) {
                    fristView = v;
                }

                // Even visible index gets color03 and odd gets color02, e.g. three visible rows
                // get 03, 02, 03.
                if (validPosition % 2 == 0) {
                    v.setBackgroundColor(getResources().getColor(R.color.secondaryCardBackgroundColor03));
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.primaryCardBackgroundColor02));
                }
                validPosition++;
                lastView = v;
            }
        }

        // True when there are no visible rows (both null) or exactly one, so a lone row keeps its
        // plain colour and a null view is never dereferenced.
        if (fristView == lastView) return;

        // With two or more rows the first one always had color03, which matches this top-rounded
        // color03 shape.
        fristView.setBackgroundResource(R.drawable.shape_bg_radius8_color03_top);
        // validPosition is now the visible count: an even count means the last row had an odd
        // index and color02, an odd count means color03, e.g. 4 rows give last index 3 and the
        // color02 bottom shape.
        if (validPosition % 2 == 0) {
            lastView.setBackgroundResource(R.drawable.shape_bg_radius8_color02_bottom);
        } else {
            lastView.setBackgroundResource(R.drawable.shape_bg_radius8_color03_bottom);
        }
    }

    // Rebuilds all rows from the list in order; a null or empty list leaves no rows and an empty
    // boundItems.
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setData(List<? extends ItemData> visibility) {
        // Visibility is switched from whether the list is null or empty, before any row is built.
        ViewUtil.setVisibleOr(CollectionUtils.isEmpty(visibility), emptyView, container);
        // Old rows and their bound content views are dropped together, so hideDetail never touches
        // a detached view.
        container.removeAllViews();
        boundItems.clear();
        if (visibility != null) {
            View itemView;
            for (ItemData data : visibility) {
                // Rows are inflated without a parent and so lose their XML root params; each one
                // gets fresh full-width params here.
                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // The cast is unchecked: an ItemData other than ExtraItemData that reports EXTRA
                // throws ClassCastException.
                if (data.getDataType() == ItemDataType.EXTRA) {
                    itemView = createExtraItemView((ExtraItemData) data);
                    container.addView(itemView, lp);
                } else {
                    itemView = createSimpleItemView(data);
                    container.addView(itemView, lp);
                }
            }
        }
    }

    private View createSimpleItemView(ItemData data) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_summary_simple, null);
        TextView titleView = itemView.findViewById(R.id.tv_title);
        TextView contentView = itemView.findViewById(R.id.tv_content);
        titleView.setText(data.getTitle());
        CharSequence content = data.getContent();
        contentView.setText(content);
        if (content != null) {
            // The line limit follows explicit line breaks: "a\nb\nc" has 2 newlines and gets 3
            // lines. Null content keeps the layout's own limit.
            contentView.setMaxLines(countNewlines(content.toString()) + 1);
        }
        if (data.getOnClickListener() != null) {
            itemView.setOnClickListener(data.getOnClickListener());
            itemView.findViewById(R.id.tv_arrow).setVisibility(VISIBLE);
        }

        // Keeps the data object and not a copy of the text, so hideDetail(false) restores whatever
        // getContent returns at that time.
        boundItems.add(Pair.create(contentView, data));

        // 10dp vertical and 12dp horizontal padding, converted with the current display density.
        int vPadding = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        int hPadding = ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics()));
        itemView.setPadding(hPadding, vPadding, hPadding, vPadding);
        return itemView;
    }

    // Counts only '\n', so "\r\n" counts once and a lone '\r' not at all; null or empty input
    // returns 0.
    public static int countNewlines(String input) {
        if (TextUtils.isEmpty(input)) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '\n') {
                count++;
            }
        }
        return count;
    }

    private View createExtraItemView(ExtraItemData data) {

        final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_trade_data_summary_extra, null);
        final TextView titleView = itemView.findViewById(R.id.tv_title);
        IconfontTextView titleInfoView = itemView.findViewById(R.id.tv_title_info);
        final TextView contentView = itemView.findViewById(R.id.tv_content);
        final TextView extraView = itemView.findViewById(R.id.tv_extra);
        final TextView actionView = itemView.findViewById(R.id.tv_action);
        final TextView arrowView = itemView.findViewById(R.id.tv_arrow);
        // The arrow and the info icon start hidden and appear only when their listeners are set
        // further down.
        arrowView.setVisibility(GONE);
        titleInfoView.setVisibility(GONE);

        titleView.setText(data.getTitle());
        if (data.titleClickListener != null) {
            titleView.setOnClickListener(data.titleClickListener);
        }
        contentView.setText(data.getContent());
        // Without extra text both extra and action are hidden, and the action is shown again below
        // if action text exists. With extra present but no action text, the action keeps the
        // layout's own visibility.
        if (!TextUtils.isEmpty(data.extra)) {
            extraView.setText(data.extra);
            extraView.setVisibility(VISIBLE);
        } else {
            extraView.setVisibility(GONE);
            actionView.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(data.action)) {
            actionView.setText(data.action);
            actionView.setVisibility(VISIBLE);
        }

        // The action listener is attached whether or not the action view ends up visible.
        if (data.actionClickListener != null) {
            actionView.setOnClickListener(data.actionClickListener);
        }

        // Shrinks the title group to its content for the info icon, uses the title as the icon's
        // content description and applies ViewUtil.setTouchDelegate to the icon.
        if (data.titleInfoClickListener != null) {
            View titleGroup = itemView.findViewById(R.id.title_group);
            ViewGroup.LayoutParams titleLp = titleGroup.getLayoutParams();
            titleLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleGroup.setLayoutParams(titleLp);

            titleInfoView.setVisibility(VISIBLE);
            titleInfoView.setContentDescription(data.getTitle());
            titleInfoView.setOnClickListener(data.titleInfoClickListener);
            ViewUtil.setTouchDelegate(titleInfoView, 12, 4);
        }

        // The row click and arrow follow the same rule as simple rows.
        if (data.clickListener != null) {
            arrowView.setVisibility(VISIBLE);
            itemView.setOnClickListener(data.clickListener);
        }

        return itemView;
    }

    // setTextSize without a unit means 15sp.
    private TextView createTitleView(Context context) {
        TextView title = new BBAETextView(context);
        title.setTextSize(15);
        title.setTextColor(ThemeCompat.mainTextColor(context));
        return title;
    }

    private LinearLayout createContainer(Context context) {
        LinearLayout container = new LinearLayout(context);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(ThemeCompat.subBackgroundColor(context));
        backgroundDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        // The container's background comes from the shape_bg_radius8_color03_line resource.
        container.setBackgroundResource(R.drawable.shape_bg_radius8_color03_line);

        // 1dp of padding on every side insets the rows from the container's edge.
        int padding = DeviceUtil.dip2px(1f);
        container.setPadding(padding, padding, padding, padding);
        return container;
    }

    // Null or empty text is ignored, so this cannot hide a title that is already shown.
    public void setTitle(final CharSequence title) {
        if (TextUtils.isEmpty(title)) return;
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setEmptyText(CharSequence content) {
        emptyView.setText(content);
    }

    // Hands the empty label to the callback for any styling; the callback must be non-null.
    public void setEmptyLabel(BI.ICallback<TextView> callback) {
        callback.call(emptyView);
    }
}
