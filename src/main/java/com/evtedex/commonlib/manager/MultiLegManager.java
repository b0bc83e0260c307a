/*
 * A process-wide singleton that holds a two-leg option cart: a sell leg, a buy leg and the chosen
 * spread ratio, plus a selection-mode flag. Registered listeners are told when the cart content
 * changes and when the cart view should show or hide. The buy leg drives show and hide. clearCart
 * and resetCart empty the cart and hide it. Listeners are held strongly until unregister is
 * called.
 */
package com.evtedex.commonlib.manager;

import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.option.OptionPrice;

import java.util.ArrayList;
import java.util.List;

public class MultiLegManager {


    private OptionPrice.OptionPriceItem sellOption;
    private OptionPrice.OptionPriceItem buyOption;
    private SpreadRatioRspModel spreadType;
    private boolean openSelect = false;

    public interface OnChangeListener {
        void onMultiLegCartchangeNotify();

        void onCartShowOrHide(boolean isShow);
    }

    private static volatile MultiLegManager instance;

    private List<OnChangeListener> listeners = new ArrayList<>();

    /**
     * Listeners must not register or unregister during a callback, because the for-each iterator
     * would throw ConcurrentModificationException.
     */
    private void notifyCartChanged() {
        for (OnChangeListener onChangeLisenter : listeners) {
            onChangeLisenter.onMultiLegCartchangeNotify();
        }
    }

    private void notifyCartShowOrHide(boolean show) {
        for (OnChangeListener onChangeLisenter : listeners) {
            onChangeLisenter.onCartShowOrHide(show);
        }
    }

    public static MultiLegManager getIns() {
        if (instance == null) {
            synchronized (MultiLegManager.class) {
                if (instance == null) {
                    instance = new MultiLegManager();
                }
            }
        }
        return instance;

    }

    /**
     * Sends the change notice before the hide notice. openSelect and orderCopyReuslt are left as
     * they are.
     */
    public void clearCart() {
        sellOption = null;
        buyOption = null;
        spreadType = null;
        notifyCartChanged();
        notifyCartShowOrHide(false);
    }

    public OptionPrice.OptionPriceItem getBuyOption() {
        return buyOption;
    }

    public OptionPrice.OptionPriceItem getSellOption() {
        return sellOption;
    }

    public SpreadRatioRspModel getSpreadType() {
        return spreadType;
    }

    public boolean isOpenSelect() {
        return openSelect;
    }

    public void register(OnChangeListener onChangeLisenter) {
        // A listener already in the list (by equals) is not added twice, so it is notified once
        // per event.
        if (!listeners.contains(onChangeLisenter)) {
            listeners.add(onChangeLisenter);
        }
    }

    /**
     * Unlike clearCart, this also leaves selection mode.
     */
    public void resetCart() {
        openSelect = false;

        clearCart();
    }

    public void setBuyOption(OptionPrice.OptionPriceItem buyOption) {
        // Show fires only on the change from no buy leg to one; setting A and then B shows once.
        // Hide fires on every null set, even when the leg was already null.
        if (this.buyOption == null && buyOption != null) {
            notifyCartShowOrHide(true);
        }
        if (buyOption == null){
            notifyCartShowOrHide(false);
        }
        this.buyOption = buyOption;
        notifyCartChanged();
    }

    public void setOpenSelect(boolean openSelect) {
        this.openSelect = openSelect;
    }

    public void setSellOption(OptionPrice.OptionPriceItem sellOption) {
        // Removing the sell leg also drops the spread type. Show and hide are not triggered by the
        // sell leg.
        if (sellOption == null) {
            spreadType = null;
        }
        this.sellOption = sellOption;
        notifyCartChanged();
    }

    public void setSpreadType(SpreadRatioRspModel spreadType) {
        // No listener is notified of a spread change.
        this.spreadType = spreadType;
    }

    public void unregister(OnChangeListener onChangeLisenter) {
        listeners.remove(onChangeLisenter);
    }

    /**
     * Public and not touched by clearCart or resetCart, so it survives cart resets.
     */
    public SpreadRatioRspModel orderCopyReuslt;
}
