/*
 * List popup whose items carry a title and a price; an item with a null price counts as disabled.
 */
package com.evtedex.commonlib.view;

import android.content.Context;

import java.math.BigDecimal;

public class BBAEPriceListPopupWindow extends BBAEListPopupWindow<BBAEPriceListPopupWindow.TitleGetter> {
    public BBAEPriceListPopupWindow(Context context) {
        super(context);
    }

    public static class TitleGetter implements BBAEListPopupWindow.TitleGetter {
        private final BigDecimal price;
        private final CharSequence title;

        public TitleGetter(CharSequence title, BigDecimal price) {
            this.price = price;
            this.title = title;
        }

        public BigDecimal getPrice() {
            return price;
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }

        @Override
        public boolean isEnabled() {
            // A null price disables the item, so it shows in the disabled color and taps on it are
            // not reported to the listener.
            return price != null;
        }
    }
}
