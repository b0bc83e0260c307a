/*
 * List popup whose items carry a title, an optional payload of type T and an explicit enabled
 * flag, so a caller can get its own object back from a picked row.
 */
package com.evtedex.commonlib.view;

import android.content.Context;

public class BBAEStringListPopupWindow<T> extends BBAEListPopupWindow<BBAEStringListPopupWindow.StringTitleGetter<T>> {

    public BBAEStringListPopupWindow(Context context) {
        super(context);
    }

    public BBAEStringListPopupWindow(Context context, boolean checkable) {
        super(context, checkable);
    }

    public static class StringTitleGetter<T> implements BBAEListPopupWindow.TitleGetter {
        private final CharSequence title;
        private final T data;
        private final boolean enabled;

        /**
         * A title alone gives an enabled item with null data.
         */
        public StringTitleGetter(CharSequence title) {
            this(title, true);
        }

        public StringTitleGetter(CharSequence title, boolean enabled) {
            this(title, null, enabled);
        }

        /**
         * data may be null; it is handed back unchanged by getData.
         */
        public StringTitleGetter(CharSequence title, T data, boolean enabled) {
            this.title = title;
            this.data = data;
            this.enabled = enabled;
        }

        @Override
        public CharSequence getTitle() {
            return title;
        }

        public T getData() {
            return data;
        }

        @Override
        public boolean isEnabled() {
            return enabled;
        }
    }

}
