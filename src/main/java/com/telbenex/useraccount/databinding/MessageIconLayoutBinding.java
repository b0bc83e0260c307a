/*
 * Binds the message icon layout, a RelativeLayout root holding two ImageViews, to typed fields.
 * inflate inflates the layout and calls bind, which looks up both images by id. bind throws
 * NullPointerException naming the first image it cannot find, so only a full match builds an
 * instance.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class MessageIconLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView bbaeUserMessageEmail;

    @NonNull
    public final ImageView bbaeUserMessageIcon;

    private MessageIconLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView bbaeUserMessageEmail, @NonNull ImageView bbaeUserMessageIcon) {
        this.rootView = rootView;
        this.bbaeUserMessageEmail = bbaeUserMessageEmail;
        this.bbaeUserMessageIcon = bbaeUserMessageIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageIconLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached by the inflater, so the inflated root comes back even when a parent is
        // given.
        View root = inflater.inflate(R.layout.message_icon_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageIconLayoutBinding bind(@NonNull View rootView) {
        // The failing id stays in this variable when control breaks out of the labelled block.
        int id;
        missingId: {
        id = R.id.bbae_user_message_email;
        ImageView bbaeUserMessageEmail = ViewBindings.findChildViewById(rootView, id);
        if (bbaeUserMessageEmail == null) {
            break missingId;
        }

        id = R.id.bbae_user_message_icon;
        ImageView bbaeUserMessageIcon = ViewBindings.findChildViewById(rootView, id);
        if (bbaeUserMessageIcon == null) {
            break missingId;
        }

        // The root is cast without a check, so a root that is not a RelativeLayout throws
        // ClassCastException here, after both lookups have passed.
        return new MessageIconLayoutBinding((RelativeLayout) rootView, bbaeUserMessageEmail,
                bbaeUserMessageIcon);
        }
        // Example: if only bbae_user_message_icon is missing, the email lookup has passed and id
        // holds R.id.bbae_user_message_icon when control reaches this line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
