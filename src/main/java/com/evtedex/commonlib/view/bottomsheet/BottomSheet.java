/*
 * Pairs a bottom popup list of SelectModel choices with an indicator view that opens the popup and
 * shows the chosen name. A sheet is created only through Builder, which supplies the list, height,
 * FAQ link, title and listeners. setIndicator then wires the popup's select callback, the
 * indicator's click and the dismiss notice. A selection passes first through the optional checker,
 * which can roll it back; then it updates the indicator text, closes the popup and is reported to
 * the change listener. The same list object is kept here and handed to the popup.
 */
package com.evtedex.commonlib.view.bottomsheet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.utils.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * BottomSheet
 * <p>
 * a select list dialog in bottom
 */

public class BottomSheet {
    /**
     * Positions reported by the popup index into this list.
     */
    private final List sheets;
    private final SelectPopupWindow popupWindow;
    private View anchorView;
    private OnSelectChecker selectChecker;
    /**
     * Index into sheets that is applied when an indicator is bound; values outside the list are
     * ignored.
     */
    private int defaultSelectPosition;
    private OnCheckChangeListener checkChangeListener;
    private OnShowListener showListener;


    public static BottomSheet.Builder newBuilder(Context context, View anchorView) {
        return new BottomSheet.Builder(context, anchorView);
    }

    /**
     * 当前选中的item
     *
     * @return SelectModel
     */
    public SelectModel getSelect() {
        // Relies on the popup's current position being a valid index into sheets.
        int position = popupWindow.getSelect();
        return (SelectModel) sheets.get(position);
    }

    /**
     * Returns the first model whose type matches, skipping null entries, or null when none
     * matches.
     */
    public SelectModel getSelectByType(int type) {
        for (Object item : sheets) {
            SelectModel selectModel = (SelectModel) item;
            if (selectModel != null && selectModel.type == type) {
                return selectModel;
            }
        }
        return null;
    }

    /**
     * Same scan as getSelectByType, but returns the index, or -1 when none matches.
     */
    public int getSelectPositionByType(int type) {
        for (int i = 0; i < sheets.size(); i++) {
            SelectModel selectModel = (SelectModel) sheets.get(i);
            if (selectModel != null && selectModel.type == type) {
                return i;
            }
        }
        return -1;
    }

    public void notifyDataSetChanged() {
        popupWindow.notifyDataSetChanged();
    }

    /**
     * The argument is matched against model types and is not used as an index. For example, with
     * types [2, 5], select(5) picks position 1 and select(1) changes nothing.
     */
    public void select(int position) {
        int getPosition = getSelectPositionByType(position);
        if(getPosition != -1) {
            popupWindow.setSelectPosition(getPosition);
        }
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setDefaultSelectPosition(int position) {
        this.defaultSelectPosition = position;
    }

    /**
     * Each call replaces the popup's select callback and dismiss listener, so only the indicator
     * bound last receives updates.
     */
    public void setIndicator(BottomSheetIndicator indicator, boolean triggerSelectCallback) {
        popupWindow.setSelectCallBack((select, position) -> {
            // With no checker, every selection goes through.
            if (this.selectChecker != null) {// 监听者不存在，则默认过
                boolean allow = this.selectChecker.check(select, position);
                if (!allow) {// 如果不被允许，则回滚选中
                    // Restores the previous choice and returns early, so the popup stays open and
                    // neither the indicator nor the change listener hears of the refused choice.
                    popupWindow.rollback();
                    return;
                }
            }

            indicator.setSelectedText(select.name);// 更新按钮TextView
            popupWindow.dismiss();
            if (this.checkChangeListener != null) {
                checkChangeListener.onChecked(select, position);
            }
        });

        indicator.setOnClickListener(v -> {
            if (this.showListener != null) {
                this.showListener.onShow(this, true);
            }
            // The popup is shown at the bottom of anchorView's window; anchorView comes from the
            // builder or from setAnchorView.
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        popupWindow.setOnDismissListener(() -> {
            if (this.showListener != null) {
                this.showListener.onShow(this, false);
            }
        });

        // The listeners are wired before this check, so an invalid default still leaves a working
        // indicator with no preset text. For example, with 3 sheets a default of 3 returns here.
        if (sheets == null || (defaultSelectPosition < 0 || defaultSelectPosition >= sheets.size())) {
            return;
        }


        // true passes the preset to the popup's adapter through changeSelect; false only writes
        // its name into the indicator and leaves the popup's selection untouched.
        if (triggerSelectCallback) {
            popupWindow.changeSelect(defaultSelectPosition);
        } else {
            // 后置初始化配置
            indicator.setSelectedText(((SelectModel) sheets.get(defaultSelectPosition)).name);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener listener) {
        this.checkChangeListener = listener;
    }

    public void setOnSelectCheck(OnSelectChecker selectChecker) {
        this.selectChecker = selectChecker;
    }

    public void setOnShowListener(OnShowListener showListener) {
        this.showListener = showListener;
    }

    private BottomSheet(Context context, List<SelectModel> sheets, String faqTitle, String faqUrl, int height) {
        this.sheets = sheets;
        popupWindow = new SelectPopupWindow(context, sheets, faqUrl, faqTitle, height);
    }


    public interface OnShowListener {
        void onShow(BottomSheet bottomSheet, boolean show);
    }

    public interface OnSelectChecker {
        boolean check(SelectModel selectModel, int position);
    }

    public interface OnCheckChangeListener {
        void onChecked(SelectModel selectModel, int position);
    }

    public static class Builder {
        private Context context;
        private List sheets;
        private View anchorView;
        private int height;
        private int defaultSelect;
        private OnSelectChecker selectChecker;
        private OnCheckChangeListener checkChangeListener;
        private OnShowListener showListener;

        private String title;

        private String faqUrl;
        private String faqTitle;

        public BottomSheet.Builder addSheet(SelectModel data) {
            // Null models are dropped, so positions count only the models that were added.
            if (data != null) {
                sheets.add(data);
            }
            return this;
        }

        public BottomSheet.Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        /**
         * Copies every builder setting into the new sheet; defaultSelect is 0 unless set, and the
         * title is applied even when null.
         */
        public BottomSheet build() {
            BottomSheet bottomSheet = new BottomSheet(context, sheets, faqTitle, faqUrl, height);
            bottomSheet.setAnchorView(anchorView);
            bottomSheet.setDefaultSelectPosition(defaultSelect);
            bottomSheet.setOnSelectCheck(selectChecker);
            bottomSheet.setOnCheckChangeListener(checkChangeListener);
            bottomSheet.setOnShowListener(showListener);
            bottomSheet.popupWindow.setTitle(title);
            return bottomSheet;
        }

        public BottomSheet.Builder defaultSelect(int defaultSelect) {
            this.defaultSelect = defaultSelect;
            return this;
        }

        public BottomSheet.Builder faqTitle(String faqTitle) {
            this.faqTitle = faqTitle;
            return this;
        }

        public BottomSheet.Builder faqUrl(String faqUrl) {
            this.faqUrl = faqUrl;
            return this;
        }

        public BottomSheet.Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public BottomSheet.Builder setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
            this.checkChangeListener = onCheckChangeListener;
            return this;
        }

        public BottomSheet.Builder setOnSelectCheck(OnSelectChecker selectChecker) {
            this.selectChecker = selectChecker;
            return this;
        }

        public BottomSheet.Builder setOnShowListener(OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        /**
         * Replaces the list and discards models from earlier addSheet calls; later addSheet calls
         * add to the list given here.
         */
        public BottomSheet.Builder setSheets(List<SelectModel> sheets) {
            this.sheets = sheets;
            return this;
        }

        public BottomSheet.Builder title(String title) {
            this.title = title;
            return this;
        }

        private Builder(Context context, View anchorView) {
            this.context = context;
            this.anchorView = anchorView;
            // Default popup height is 300dp converted to pixels; setHeight replaces it with a
            // value that is passed on unchanged.
            height = DensityUtil.dip2px(context, 300);
            sheets = new ArrayList<SelectModel>();// 初始化
        }
    }
}
