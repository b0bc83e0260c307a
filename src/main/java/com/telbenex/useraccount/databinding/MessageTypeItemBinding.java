/*
 * Binds the message type item layout, a LinearLayout root with a title text view and an
 * AppCompatTextView, to typed fields. inflate inflates the layout and passes the root to bind,
 * which checks both ids in turn. bind throws NullPointerException naming the first missing view,
 * so a returned binding always has both fields set.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class MessageTypeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView accountMessageSetItemTitle;

    /**
     * The generic lookup in bind takes its type from this declaration, so a view with this id that
     * is not an AppCompatTextView throws ClassCastException at that assignment.
     */
    @NonNull
    public final AppCompatTextView accountMessageSetItemTypeTv;

    private MessageTypeItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView accountMessageSetItemTitle,
            @NonNull AppCompatTextView accountMessageSetItemTypeTv) {
        this.rootView = rootView;
        this.accountMessageSetItemTitle = accountMessageSetItemTitle;
        this.accountMessageSetItemTypeTv = accountMessageSetItemTypeTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageTypeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching and makes it return the item root
        // itself, which bind needs.
        View root = inflater.inflate(R.layout.message_type_item, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true; a null parent then throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageTypeItemBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves this block with id still set to the lookup that failed.
        missingId: {
        id = R.id.account_message_set_item_title;
        TextView accountMessageSetItemTitle = ViewBindings.findChildViewById(rootView, id);
        if (accountMessageSetItemTitle == null) {
            break missingId;
        }

        id = R.id.account_message_set_item_type_tv;
        AppCompatTextView accountMessageSetItemTypeTv = ViewBindings.findChildViewById(rootView, id);
        if (accountMessageSetItemTypeTv == null) {
            break missingId;
        }

        // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
        return new MessageTypeItemBinding((LinearLayout) rootView, accountMessageSetItemTitle,
                accountMessageSetItemTypeTv);
        }
        // Example: if account_message_set_item_type_tv is absent, the title lookup has passed and
        // the message names R.id.account_message_set_item_type_tv by its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
