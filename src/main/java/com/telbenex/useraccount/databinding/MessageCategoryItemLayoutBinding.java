/*
 * Binds the message category item layout, whose root is a SwipeItemLayout, to typed fields for its
 * child views. Both inflate overloads inflate the layout and hand the root to bind. bind finds
 * each required child by id in a fixed order and throws on the first absent one, naming it by
 * resource name. messageCategoryItemSwipeLn is not looked up but taken from the root, so it and
 * getRoot return the same object.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class MessageCategoryItemLayoutBinding implements ViewBinding {
    @NonNull
    private final a.bbae.weight.swipelayout.SwipeItemLayout rootView;

    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final TextView messageCategoryItemDeleteTv;

    @NonNull
    public final View messageCategoryItemLine;

    @NonNull
    public final TextView messageCategoryItemPoints;

    /**
     * The same object as rootView; bind fills it by casting the root instead of searching for it.
     */
    @NonNull
    public final a.bbae.weight.swipelayout.SwipeItemLayout messageCategoryItemSwipeLn;

    @NonNull
    public final TextView messageCategoryItemTv;

    /**
     * Private, so every instance comes from bind and holds only references that bind has already
     * checked for null.
     */
    private MessageCategoryItemLayoutBinding(
            @NonNull a.bbae.weight.swipelayout.SwipeItemLayout rootView, @NonNull RelativeLayout main,
            @NonNull TextView messageCategoryItemDeleteTv, @NonNull View messageCategoryItemLine,
            @NonNull TextView messageCategoryItemPoints,
            @NonNull a.bbae.weight.swipelayout.SwipeItemLayout messageCategoryItemSwipeLn,
            @NonNull TextView messageCategoryItemTv) {
        this.rootView = rootView;
        this.main = main;
        this.messageCategoryItemDeleteTv = messageCategoryItemDeleteTv;
        this.messageCategoryItemLine = messageCategoryItemLine;
        this.messageCategoryItemPoints = messageCategoryItemPoints;
        this.messageCategoryItemSwipeLn = messageCategoryItemSwipeLn;
        this.messageCategoryItemTv = messageCategoryItemTv;
    }

    @Override
    @NonNull
    public a.bbae.weight.swipelayout.SwipeItemLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageCategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageCategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout params
        // while keeping the returned view equal to the item root that bind expects.
        View root = inflater.inflate(R.layout.message_category_item_layout, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageCategoryItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup, so a break out of this block leaves the failing id ready
        // for the error message.
        missingId: {
        id = R.id.main;
        RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
        if (main == null) {
            break missingId;
        }

        id = R.id.message_category_item_delete_tv;
        TextView messageCategoryItemDeleteTv = ViewBindings.findChildViewById(rootView, id);
        if (messageCategoryItemDeleteTv == null) {
            break missingId;
        }

        id = R.id.message_category_item_line;
        View messageCategoryItemLine = ViewBindings.findChildViewById(rootView, id);
        if (messageCategoryItemLine == null) {
            break missingId;
        }

        id = R.id.message_category_item_points;
        TextView messageCategoryItemPoints = ViewBindings.findChildViewById(rootView, id);
        if (messageCategoryItemPoints == null) {
            break missingId;
        }

        // No lookup is needed here because the root is the swipe layout itself; if rootView is
        // another type, this cast throws ClassCastException before the last lookup runs.
        a.bbae.weight.swipelayout.SwipeItemLayout messageCategoryItemSwipeLn = (a.bbae.weight.swipelayout.SwipeItemLayout) rootView;

        id = R.id.message_category_item_tv;
        TextView messageCategoryItemTv = ViewBindings.findChildViewById(rootView, id);
        if (messageCategoryItemTv == null) {
            break missingId;
        }

        return new MessageCategoryItemLayoutBinding((a.bbae.weight.swipelayout.SwipeItemLayout) rootView, main,
                messageCategoryItemDeleteTv, messageCategoryItemLine, messageCategoryItemPoints,
                messageCategoryItemSwipeLn, messageCategoryItemTv);
        }
        // For example, if message_category_item_points is missing, the three earlier lookups have
        // passed, id holds R.id.message_category_item_points, and its resource name is appended to
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
