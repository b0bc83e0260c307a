/*
 * Connects EditPortfolioActivity's drag-sort list, delete button and select-all button to views in
 * its layout, and sends select-all clicks to the activity's selectAll. The constructor looks up
 * every view immediately, so a missing id or a wrong view type fails at binding time rather than
 * later. unbind reverses this by clearing the view references and the click listener, and it may
 * run only once per binding.
 */
package com.evtedex.market.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtedex.market.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mobeta.android.dslv.DragSortListView;

public class EditPortfolioActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditPortfolioActivity target;
    private View selectAllView;

    @UiThread
    public EditPortfolioActivity_ViewBinding(EditPortfolioActivity activity) {
        // With no explicit root, lookups start at the window's decor view, so the activity's
        // content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public EditPortfolioActivity_ViewBinding(final EditPortfolioActivity activity, View source) {
        this.target = activity;
        activity.mListView = Utils.findRequiredViewAsType(source, R.id.editport_listview, "field 'mListView'", DragSortListView.class);
        activity.deleteButton = Utils.findRequiredViewAsType(source, R.id.editport_delete, "field 'deleteButton'", TextView.class);
        // This view is fetched once, then both cast into the field and given the listener, so
        // selectAllButton and the click target are the same object.
        View selectAll = Utils.findRequiredView(source, R.id.editport_selectall, "field 'selectAllButton' and method 'selectAll'");
        activity.selectAllButton = Utils.castView(selectAll, R.id.editport_selectall, "field 'selectAllButton'", TextView.class);
        // Kept here so unbind can detach the listener, which captures the activity.
        this.selectAllView = selectAll;
        selectAll.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                // When a Robust patch covers this method, the patch handles the call and the
                // original body is skipped. Each method in these files begins with the same check.
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8332, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                activity.selectAll();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EditPortfolioActivity activity = this.target;
        // A second unbind call finds target already null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            activity.mListView = null;
            activity.deleteButton = null;
            activity.selectAllButton = null;
            this.selectAllView.setOnClickListener(null);
            this.selectAllView = null;
        }
    }
}
