/*
 * Keeps a single-choice list of OptionDateItemView tiles, one per date string passed to
 * updateView. Each tile's check callback forwards the date and its index to the outer listener. It
 * then unchecks the previously selected tile, so normally only one stays checked, and records the
 * new date in selectedDate. changeItemClickable enables or greys out tiles by comparing each
 * tile's date with an end date.
 */
package com.evtedex.market.view.option;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.market.R;

import java.util.List;

/**
 * 期权页面日期列表容器
 */
public class OptionDateView extends LinearLayout {

    private LinearLayout itemContainer;
    /**
     * The list given to the last non-empty updateView; child views are assumed to follow its
     * order, since uncheckItem maps a date to a child by its index here.
     */
    private List dates;
    private OnCheckChangeListener checkListener;
    /**
     * Date of the last checked tile; it is not reset when the list is rebuilt.
     */
    private String selectedDate;

    public OptionDateView(Context context) {
        super(context);
        initView();
    }

    public OptionDateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OptionDateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public OptionDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        View layout = inflate(getContext(), R.layout.option_date_view, this);
        itemContainer = layout.findViewById(R.id.option_date_ln);
    }

    /**
     * 取消其他item选中状态
     */
    private void uncheckItem(String lastDate, String currentDate) {
        try {
            // Does nothing when there was no previous selection or the same tile was checked
            // again.
            if (!TextUtils.isEmpty(lastDate) && !lastDate.equals(currentDate)) {
                // A date not in the list gives index -1, so getChildAt returns null and the
                // resulting exception is caught and printed.
                int id = dates.indexOf(lastDate);
                ((OptionDateItemView) itemContainer.getChildAt(id)).setChecked(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeItemClickable(String endDate) {
        for (int i = 0; i < itemContainer.getChildCount(); ++i) {
            OptionDateItemView item = (OptionDateItemView) itemContainer.getChildAt(i);
            // The "Top-10" tile is never enabled or disabled here.
            if (StringUtil.isEqual(item.getDate(), "Top-10")) continue;
            // A tile is greyed and disabled when compareData(endDate, its date) is negative; an
            // empty or null endDate enables and recolors every tile.
            if (!TextUtils.isEmpty(endDate) && DateUtils.compareData(endDate, item.getDate()) <= -1) {
                item.setClickColor(false);
                item.setClickAble(false);
            } else {
                item.setClickAble(true);
                item.setClickColor(true);
            }
        }
    }

    public OptionDateItemView getItem(int index) {
        // Returns null when index is past the end; a negative index also yields null from
        // getChildAt.
        if (index < itemContainer.getChildCount()) {
            return (OptionDateItemView) itemContainer.getChildAt(index);
        } else return null;
    }

    public void setItemPosition(int index) {
        if (index >= 0 && index < itemContainer.getChildCount()) {
            ((OptionDateItemView) itemContainer.getChildAt(index)).setChecked(true);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkListener = listener;
    }

    public interface OnCheckChangeListener {
        void onChecked(String date, int position);
    }

    public void updateView(List<String> dates) {
        try {
            // Clearing first means the container starts empty, so the tiles are always rebuilt new
            // for the list below.
            itemContainer.removeAllViews();
            // For a null or empty list the container stays empty and the previous dates field is
            // kept.
            if (null == dates || dates.size() <= 0) return;
            this.dates = dates;
            int count = dates.size() - itemContainer.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    itemContainer.addView(new OptionDateItemView(getContext()), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
            } else if (count < 0) {
                for (int i = 0; i > count; i--) {
                    itemContainer.removeViewAt(0);
                }
            }
            for (int i = 0; i < dates.size(); i++) {
                OptionDateItemView item = (OptionDateItemView) itemContainer.getChildAt(i);
                item.updateView(dates.get(i));
                // The index is copied into a local so the callback reports the tile's own
                // position.
                int position = i;
                item.setOnCheckChangeListener(new OptionDateItemView.OnCheckChangeListener() {
                    @Override
                    public void onChecked(String date) {
                        if (null != checkListener) {
                            checkListener.onChecked(date, position);
                        }
                        uncheckItem(selectedDate, date);
                        selectedDate = date;
                    }
                });
            }

            ((OptionDateItemView) itemContainer.getChildAt(0)).setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
