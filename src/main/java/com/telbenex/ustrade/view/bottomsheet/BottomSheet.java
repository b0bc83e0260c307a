/*
 * Presents a list of SelectModel items in a bottom popup and shows the chosen item on an indicator
 * view. The Builder gathers items, title, FAQ text and link, height, default position and
 * callbacks. build() then creates the sheet with a SelectPopupWindow over that same list and
 * copies the settings in. setIndicator wires three paths: tapping the indicator opens the popup,
 * tapping an item runs the optional checker and either commits or rolls back, and dismissal
 * notifies the show listener. setIndicator reads the default position once, so that position must
 * be set before binding.
 */
package com.telbenex.ustrade.view.bottomsheet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.evtedex.commonlib.model.SelectModel;
import com.evtedex.commonlib.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BottomSheet {

    /**
     * Hot-patch redirect read by the PatchProxy.proxy calls below; when the returned result has
     * isSupported set, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only inside setIndicator, which ignores values below zero or at or past the list size;
     * changing it later has no effect until setIndicator runs again.
     */
    private int defaultSelectPosition;
    private OnSelectChecker onSelectChecker;
    private OnCheckChangeListener onCheckChangeListener;
    private OnShowListener onShowListener;
    private View anchorView;

    private final SelectPopupWindow popupWindow;
    /**
     * The same list object is handed to the popup at construction. getSelect indexes into it with
     * the popup's position, so changes to it need notifyDataSetChanged to keep the two in step.
     */
    private final List<SelectModel> selectModels;

    /**
     * Returning false vetoes a tapped item: handleSelect then rolls the popup back instead of
     * updating the indicator.
     */
    public interface OnSelectChecker {
        boolean check(SelectModel model, int position);
    }

    public interface OnCheckChangeListener {
        void onChecked(SelectModel model, int position);
    }

    /**
     * Called with true just before the popup opens from an indicator click, and with false when
     * the popup is dismissed.
     */
    public interface OnShowListener {
        void onShow(BottomSheet sheet, boolean isShow);
    }

    public static Builder newBuilder(Context context, View anchor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, anchor}, null, changeQuickRedirect, true, 4100, new Class[]{Context.class, View.class}, Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        } else {
            return new Builder(context, anchor);
        }
    }

    /**
     * faqUrl is passed before faqTitle because SelectPopupWindow's constructor takes them in that
     * order.
     */
    private BottomSheet(Context context, List<SelectModel> selectModels, String faqTitle, String faqUrl, int height) {
        this.selectModels = selectModels;
        this.popupWindow = new SelectPopupWindow(context, selectModels, faqUrl, faqTitle, height);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View anchorView;
        private OnShowListener onShowListener;
        private OnCheckChangeListener onCheckChangeListener;
        private OnSelectChecker onSelectChecker;

        private Context context;
        private String title;
        private String faqTitle;
        private String faqUrl;
        /**
         * Stays 0 unless set, so the first item is applied when an indicator binds; a negative
         * value skips the default.
         */
        private int defaultSelect;
        private int mHeight;

        /**
         * Starts as an empty list. setSheets swaps in the caller's list, so items added earlier
         * through addSheet are dropped and later addSheet calls append to the caller's list.
         */
        private List<SelectModel> data;

        private Builder(Context context, View anchorView) {
            this.context = context;
            this.anchorView = anchorView;
            // Default popup height of 300dp converted to pixels; setHeight replaces it with a
            // pixel value as given.
            mHeight = DensityUtil.dip2px(context, 300.0F);
            this.data = new ArrayList<>();
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder setHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder defaultSelect(int pos) {
            this.defaultSelect = pos;
            return this;
        }

        public Builder setOnSelectCheck(OnSelectChecker onSelectChecker) {
            this.onSelectChecker = onSelectChecker;
            return this;
        }

        public Builder setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
            this.onCheckChangeListener = onCheckChangeListener;
            return this;
        }

        public Builder setOnShowListener(OnShowListener onShowListener) {
            this.onShowListener = onShowListener;
            return this;
        }

        public Builder faqTitle(String faqTitle) {
            this.faqTitle = faqTitle;
            return this;
        }

        public Builder faqUrl(String faqUrl) {
            this.faqUrl = faqUrl;
            return this;
        }

        public Builder setSheets(List<SelectModel> data) {
            this.data = data;
            return this;
        }

        public Builder anchorView(View view) {
            this.anchorView = view;
            return this;
        }

        /**
         * Null models are skipped, so this path never adds a null entry.
         */
        public Builder addSheet(SelectModel selectModel) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{selectModel}, this, changeQuickRedirect, false, 4110, new Class[]{SelectModel.class}, Builder.class);
            if (proxy.isSupported) {
                return (Builder) proxy.result;
            } else if (null != selectModel) {
                data.add(selectModel);
            }
            return this;
        }

        /**
         * Each call creates a fresh sheet and popup sharing this Builder's current list; the title
         * goes straight to the popup because the sheet keeps no title of its own.
         */
        public BottomSheet build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4111, new Class[]{}, BottomSheet.class);
            if (proxy.isSupported) {
                return (BottomSheet) proxy.result;
            }
            BottomSheet sheet = new BottomSheet(context, data, faqTitle, faqUrl, mHeight);
            sheet.setAnchorView(anchorView);
            sheet.setDefaultSelectPosition(defaultSelect);
            sheet.setOnSelectCheck(onSelectChecker);
            sheet.setOnCheckChangeListener(onCheckChangeListener);
            sheet.setOnShowListener(onShowListener);
            sheet.popupWindow.setTitle(title);
            return sheet;
        }
    }

    public void setDefaultSelectPosition(int position) {
        this.defaultSelectPosition = position;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void setOnSelectCheck(OnSelectChecker onSelectChecker) {
        this.onSelectChecker = onSelectChecker;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    /**
     * Replaces the popup's select callback, the indicator's click listener and the popup's dismiss
     * listener, so selection text goes only to the most recently bound indicator. With a valid
     * default position, directSelect true hands that position to the popup's adapter, while false
     * only shows the item's name. For example, three items, default 1 and directSelect false put
     * items.get(1).name on the indicator and leave the adapter untouched.
     */
    public void setIndicator(BottomSheetIndicator indicator, boolean directSelect) {
        if (PatchProxy.proxy(new Object[]{indicator, new Byte(directSelect ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4101, new Class[]{BottomSheetIndicator.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        popupWindow.setSelectCallBack((selectModel, position) -> handleSelect(indicator, selectModel, position));
        indicator.setOnClickListener(v -> onIndicatorClick(v));
        popupWindow.setOnDismissListener(() -> onSheetDismiss());
        if (selectModels != null && defaultSelectPosition >= 0 && defaultSelectPosition < selectModels.size()) {
            if (directSelect) {
                popupWindow.changeSelect(defaultSelectPosition);
            } else {
                indicator.setSelectedText(selectModels.get(defaultSelectPosition).name);
            }
        }
    }

    /**
     * A null checker accepts every item. On acceptance the indicator text is updated and the popup
     * dismissed before the change listener runs. On rejection the popup's adapter undoes the
     * check.
     */
    private void handleSelect(BottomSheetIndicator indicator, SelectModel selectModel, int position) {
        if (PatchProxy.proxy(new Object[]{indicator, selectModel, new Integer(position)}, this, changeQuickRedirect, false, 4109, new Class[]{BottomSheetIndicator.class, SelectModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (onSelectChecker == null || onSelectChecker.check(selectModel, position)) {
            indicator.setSelectedText(selectModel.name);
            popupWindow.dismiss();
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onChecked(selectModel, position);
            }
        } else {
            popupWindow.rollback();
        }
    }

    /**
     * Opens the popup at the bottom of the window that holds anchorView, telling the show listener
     * first so it can react before the popup appears.
     */
    private void onIndicatorClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4108, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onShowListener != null) {
            onShowListener.onShow(this, true);
        }
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    private void onSheetDismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4107, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (onShowListener != null) {
            onShowListener.onShow(this, false);
        }
    }

    /**
     * Maps the popup's current index back into the shared list; an index outside the list makes
     * List.get throw IndexOutOfBoundsException.
     */
    public SelectModel getSelect() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4102, new Class[]{}, SelectModel.class);
        if (proxy.isSupported) {
            return (SelectModel) proxy.result;
        } else {
            int position = popupWindow.getSelect();
            return selectModels.get(position);
        }
    }

    /**
     * Linear scan that returns the first model whose type matches, skipping null entries; returns
     * null when nothing matches.
     */
    public SelectModel getSelectByType(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4103, new Class[]{Integer.TYPE}, SelectModel.class);
        if (proxy.isSupported) {
            return (SelectModel) proxy.result;
        } else {
            for (SelectModel model : selectModels) {
                if (model != null && model.type == type) {
                    return model;
                }
            }
            return null;
        }
    }

    /**
     * Index of the first entry with a matching type, or -1; for example, types [5, 7, 7] and type
     * 7 give 1.
     */
    public int getSelectPositionByType(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4104, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        } else {
            for (int i = 0; i < selectModels.size(); i++) {
                SelectModel model = selectModels.get(i);
                if (model != null && model.type == type) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Forwards to the popup's adapter; call it after changing the shared list.
     */
    public void notifyDataSetChanged() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4105, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        this.popupWindow.notifyDataSetChanged();
    }

    /**
     * An unknown type leaves the selection as it is. A match moves only the adapter's position,
     * without touching the indicator text or calling the change listener.
     */
    public void select(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4106, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int position = getSelectPositionByType(type);
        if (position != -1) {
            this.popupWindow.setSelectPosition(position);
        }
    }
}
