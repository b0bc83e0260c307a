/*
 * Binds the option balance fragment layout to typed fields. inflate builds the view tree from
 * R.layout.fragment_option_balance and hands its root to bind. bind looks up each required child
 * by id and either builds an instance holding all of them or throws. The root must be a
 * SwipeRefreshLayout, and that same object is exposed both through getRoot and through
 * refereshLayout. Instances come only from bind, because the constructor is private, and each
 * field is set once there.
 */
package com.telbenex.ustrade.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.hjq.shape.view.ShapeButton;

public final class FragmentOptionBalanceBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;

    @NonNull
    public final ShapeButton buyButton;

    @NonNull
    public final TextView freezeNum;

    @NonNull
    public final LinearLayout lin;

    @NonNull
    public final BBAEPageListView listview;

    @NonNull
    public final TextView noDataText;

    /**
     * Not looked up by id: bind fills this with the root view itself, so it is the same object
     * that getRoot returns.
     */
    @NonNull
    public final SwipeRefreshLayout refereshLayout;

    @NonNull
    public final TextView totalNum;

    private FragmentOptionBalanceBinding(@NonNull SwipeRefreshLayout rootView,
            @NonNull ShapeButton buyButton, @NonNull TextView freezeNum, @NonNull LinearLayout lin,
            @NonNull BBAEPageListView listview, @NonNull TextView noDataText,
            @NonNull SwipeRefreshLayout refereshLayout, @NonNull TextView totalNum) {
        this.rootView = rootView;
        this.buyButton = buyButton;
        this.freezeNum = freezeNum;
        this.lin = lin;
        this.listview = listview;
        this.noDataText = noDataText;
        this.refereshLayout = refereshLayout;
        this.totalNum = totalNum;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOptionBalanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOptionBalanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from the
        // parent without adding the view. Attaching is done by hand below, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_option_balance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOptionBalanceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its id before searching, so a break leaves id holding the first
        // missing view in this order. For example, if buy_button is present and freezeNum is
        // absent, id holds R.id.freezeNum and the later lookups never run.
        missingId: {
            id = R.id.buy_button;
            // The generic result is cast to the declared type on assignment. A view with this id
            // but of another class therefore fails with ClassCastException rather than the
            // missing-view error.
            ShapeButton buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }

            id = R.id.freezeNum;
            TextView freezeNum = ViewBindings.findChildViewById(rootView, id);
            if (freezeNum == null) {
                break missingId;
            }

            id = R.id.lin;
            LinearLayout lin = ViewBindings.findChildViewById(rootView, id);
            if (lin == null) {
                break missingId;
            }

            id = R.id.listview;
            BBAEPageListView listview = ViewBindings.findChildViewById(rootView, id);
            if (listview == null) {
                break missingId;
            }

            id = R.id.noDataText;
            TextView noDataText = ViewBindings.findChildViewById(rootView, id);
            if (noDataText == null) {
                break missingId;
            }

            // This cast does not set id, so a root that is not a SwipeRefreshLayout fails here
            // with ClassCastException instead.
            SwipeRefreshLayout refereshLayout = (SwipeRefreshLayout) rootView;

            id = R.id.totalNum;
            TextView totalNum = ViewBindings.findChildViewById(rootView, id);
            if (totalNum == null) {
                break missingId;
            }

            return new FragmentOptionBalanceBinding((SwipeRefreshLayout) rootView, buyButton,
                    freezeNum, lin, listview, noDataText, refereshLayout, totalNum);
        }
        // getResourceName turns the numeric id left by the failing lookup into a readable
        // package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
