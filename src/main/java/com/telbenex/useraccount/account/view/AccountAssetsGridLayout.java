/*
 * Lays out account summary cells in a GridLayout, building or reusing one child view per
 * AssetsItemModel and spacing them with margins. setData walks the items in order and reuses the
 * child at the same index when its class fits the item type; otherwise it replaces that child. It
 * then trims surplus children and recomputes every margin. The spacing values come from XML
 * attributes or from setSpacing. applySpacing reads them and puts gaps only between cells, never
 * on the outer edges.
 */
package com.telbenex.useraccount.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.model.AssetsItemModel;

import java.util.List;

/**
 * @desc: 账户总览界面, 封装GridLayout
 */
public class AccountAssetsGridLayout extends GridLayout {

    /**
     * Pixel gap placed left of each cell outside the first column. It stays 0 with the
     * one-argument constructor until setSpacing is called.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public AccountAssetsGridLayout(Context context) {
        super(context);
    }

    public AccountAssetsGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AccountAssetsGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Derives row and column from the flat index. With colCount 3, index 4 is column 1, row 1 and
     * gets both margins, while index 2 is row 0 and gets only the left margin. Params that are not
     * MarginLayoutParams are left untouched, as is everything when colCount is 0 or less.
     */
    private void applySpacing(ViewGroup.LayoutParams lp, int index, int colCount) {
        if (lp instanceof ViewGroup.MarginLayoutParams && colCount > 0) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) lp;
            int column = index % colCount;
            int row = index / colCount;
            marginLayoutParams.leftMargin = column > 0 ? horizontalSpacing : 0;
            marginLayoutParams.topMargin = row > 0 ? verticalSpacing : 0;
        }
    }

    private ViewGroup.LayoutParams createLayoutParams(int index, int colCount) {
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(spec(index / colCount, 1)
                , spec(index % colCount, 1, 1.0f));
        // Zero width with column weight 1 lets GridLayout split the row width equally among the
        // columns. colCount must be positive here, since it divides the index without the check
        // that applySpacing makes.
        layoutParams.width = 0;
        applySpacing(layoutParams, index, colCount);
        return layoutParams;
    }

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AccountAssetsGridLayout);
        horizontalSpacing = arr.getDimensionPixelSize(R.styleable.AccountAssetsGridLayout_horizontalSpacing, 0);
        verticalSpacing = arr.getDimensionPixelSize(R.styleable.AccountAssetsGridLayout_verticalSpacing, 0);
        arr.recycle();
    }

    /**
     * A child at the same index is reused only if its class matches the item type. Otherwise that
     * child is removed and a new view is inserted at that index with fresh params.
     */
    public void setData(List<AssetsItemModel> data) {
        int colCount = getColumnCount();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            AssetsItemModel item = data.get(i);
            View convertView = getChildAt(i);
            if (item.type == 1) {
                AccountGridItemNormalView view;
                if(convertView instanceof AccountGridItemNormalView) {
                    view = (AccountGridItemNormalView) convertView;
                } else {
                    removeView(convertView);
                    view = new AccountGridItemNormalView(getContext());
                    ViewGroup.LayoutParams layoutParams = createLayoutParams(i, colCount);
                    // Removing the old child can leave fewer than i children, so the insert index
                    // is clamped. With two children and i at 3, the new view is appended at index
                    // 2.
                    addView(view, Math.min(i, getChildCount()), layoutParams);
                }
                view.updateView(item.content, item.desc);
            } else if (item.type == 2) {
                AccountGridItemTwoContentView view;
                if(convertView instanceof AccountGridItemTwoContentView) {
                    view = (AccountGridItemTwoContentView) convertView;
                } else {
                    removeView(convertView);
                    view = new AccountGridItemTwoContentView(getContext());
                    ViewGroup.LayoutParams layoutParams = createLayoutParams(i, colCount);
                    addView(view, Math.min(i, getChildCount()), layoutParams);
                }
                view.updateView(item.content, item.desc, item.contentTwo, item.contentColor, item.contentTwoColor);
            } else if (item.type == 3) {
                AccountGridItemNormalView view;
                if(convertView instanceof AccountGridItemNormalView) {
                    view = (AccountGridItemNormalView) convertView;
                    view.updateView(item.content, item.desc, item.onClickListener, item.contentColor);
                } else {
                    view = new AccountGridItemNormalView(getContext());
                    removeView(convertView);
                    ViewGroup.LayoutParams layoutParams = createLayoutParams(i, colCount);
                    addView(view, Math.min(i, getChildCount()), layoutParams);
                }
                view.updateView(item.content, item.desc, item.onClickListener, item.contentColor);
            }
        }
        // When there are more children than items, the trailing ones are removed. For example, 6
        // children and 4 items removes the two from index 4 on, and an empty list removes every
        // child.
        int prevCount = getChildCount();
        int min = Math.min(size, prevCount);
        int max = Math.max(size, prevCount);

        if (max > min) {
            removeViews(min, max - min);
        }
        final int newCount = getChildCount();
        // Insertions and removals shift positions, and reused children keep the row and column
        // specs they were created with. Only the margins are refreshed here, to match each child's
        // current index.
        for (int i = 0; i < newCount; i++) {
            View v = getChildAt(i);
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            applySpacing(lp, i, colCount);
        }
    }

    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        // Skipped when both values are unchanged. Otherwise the margins are rewritten in place on
        // the existing params, so each child must request a new layout.
        if(this.horizontalSpacing != horizontalSpacing || this.verticalSpacing != verticalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
            int colCount = getColumnCount();
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                applySpacing(layoutParams, i, colCount);
                child.requestLayout();
            }
        }
    }
}
