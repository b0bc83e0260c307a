package com.evtedex.widget.bottom.sheet.picker;

import android.view.ViewGroup;

import java.util.List;

/**
 * Bottom sheet picker: Provides support for select single item from one or multiple items.
 */
public interface BottomSheetPicker {

    /**
     * index is the position in the list passed to render.
     */
    interface OnPickerListener {
        void onPicked(int index);

        /**
         * Does nothing by default, so listeners only need to handle picks.
         */
        default void onCancel() {
        }
    }

    interface DisplayTransform<T> {
        CharSequence transfer(T data);
    }

    /**
     * Setters return this for chaining. Renderers read the fields directly.
     */
    class Config<T> {
        protected CharSequence title;
        protected DisplayTransform<T> displayTransform;
        protected OnPickerListener onPickerListener;

        public Config<T> setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Config<T> setDisplayTrans(DisplayTransform<T> displayTransform) {
            this.displayTransform = displayTransform;
            return this;
        }

        public Config<T> setOnSelectListener(OnPickerListener onPickerListener) {
            this.onPickerListener = onPickerListener;
            return this;
        }
    }

    /**
     * render may run repeatedly with new lists. config is set before each call.
     */
    abstract class PickerRender<T> {
        protected Config<T> config;

        public void setConfig(Config<T> config) {
            this.config = config;
        }

        /**
         * Render item views by given item properties. The different item views and the number of the
         * item views are determined by the implementation of this method.
         *
         * @param parent       the parent view group to hold the item views
         * @param itemsToShows the items to show
         */
        protected abstract void render(ViewGroup parent, List<T> itemsToShows);
    }

}
