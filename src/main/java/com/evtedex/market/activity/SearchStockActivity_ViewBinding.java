/*
 * Connects SearchStockActivity's result list, input box, root layout, progress bar, search icon
 * and no-result view to its layout, and makes the cancel view call closeactivity. All lookups
 * happen in the constructor and throw there if an id is absent or a view has the wrong type.
 * unbind clears every field and the cancel listener so neither the activity nor the views keep
 * references to each other afterwards.
 */
package com.evtedex.market.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchStockActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SearchStockActivity target;
    private View cancelView;

    @UiThread
    public SearchStockActivity_ViewBinding(SearchStockActivity activity) {
        // Searching from the decor view needs the activity's content view to be set before
        // binding.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SearchStockActivity_ViewBinding(final SearchStockActivity activity, View source) {
        this.target = activity;
        activity.listView = Utils.findRequiredViewAsType(source, R.id.search_resultListview, "field 'listView'", ListView.class);
        activity.inputEdit = Utils.findRequiredViewAsType(source, R.id.search_inputedit, "field 'inputEdit'", ClearEditText.class);
        activity.rootLayout = Utils.findRequiredViewAsType(source, R.id.searchstock_rootlayout, "field 'rootLayout'", ViewGroup.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.searchactivity_progressbar, "field 'progressBar'", ProgressBar.class);
        activity.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'", TextView.class);
        // This view is stored as a plain View with no cast, so any widget type under that id is
        // accepted.
        activity.searchstock_noresult = Utils.findRequiredView(source, R.id.searchstock_noresult, "field 'searchstock_noresult'");
        // The activity has no field for the cancel view, so this binding holds the only reference
        // that unbind can use to remove the listener.
        View cancel = Utils.findRequiredView(source, R.id.search_cancel, "method 'closeactivity'");
        this.cancelView = cancel;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so closeactivity is not fired twice by a quick double tap.
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8374, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.closeactivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SearchStockActivity activity = this.target;
        // target serves as the bound flag: it is non-null from construction until the first
        // unbind.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.listView = null;
            activity.inputEdit = null;
            activity.rootLayout = null;
            activity.progressBar = null;
            activity.search_icon = null;
            activity.searchstock_noresult = null;
            // Removing the listener releases the anonymous class's hold on the activity, so the
            // cancel view cannot call closeactivity once unbinding is done.
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
        }
    }
}
