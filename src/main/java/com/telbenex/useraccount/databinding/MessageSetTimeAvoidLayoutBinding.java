/*
 * Binds the layout with three WheelView columns and cancel and confirm text views to typed fields.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks up the six
 * required children in declaration order, builds the instance only when all six are present, and
 * otherwise throws NullPointerException naming the first missing id.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.bigkoo.pickerview.lib.WheelView;

public final class MessageSetTimeAvoidLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView messageSetTimeAvoidCancel;

    @NonNull
    public final TextView messageSetTimeAvoidOk;

    /**
     * Like options2 and options3, this field holds the view whose id matched in bind, cast to
     * WheelView by the assignment; a view of another class with that id throws ClassCastException
     * there.
     */
    @NonNull
    public final WheelView options1;

    @NonNull
    public final WheelView options2;

    @NonNull
    public final WheelView options3;

    /**
     * Found by id lookup like the other children, whereas the root LinearLayout is taken by cast,
     * so the two are separate fields.
     */
    @NonNull
    public final LinearLayout optionspicker;

    /**
     * Private: bind is the only caller, so each field is already non-null when stored.
     */
    private MessageSetTimeAvoidLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TextView messageSetTimeAvoidCancel, @NonNull TextView messageSetTimeAvoidOk,
            @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
            @NonNull LinearLayout optionspicker) {
        this.rootView = rootView;
        this.messageSetTimeAvoidCancel = messageSetTimeAvoidCancel;
        this.messageSetTimeAvoidOk = messageSetTimeAvoidOk;
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.optionspicker = optionspicker;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageSetTimeAvoidLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageSetTimeAvoidLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that bind receives the layout's root, not the parent.
        View root = inflater.inflate(R.layout.message_set_time_avoid_layout, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent ends in NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageSetTimeAvoidLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A labelled block: any failed lookup breaks to the throw after it, and id keeps the value
        // of that lookup.
        missingId: {
        id = R.id.message_set_time_avoid_cancel;
        TextView messageSetTimeAvoidCancel = ViewBindings.findChildViewById(rootView, id);
        if (messageSetTimeAvoidCancel == null) {
            break missingId;
        }

        id = R.id.message_set_time_avoid_ok;
        TextView messageSetTimeAvoidOk = ViewBindings.findChildViewById(rootView, id);
        if (messageSetTimeAvoidOk == null) {
            break missingId;
        }

        id = R.id.options1;
        WheelView options1 = ViewBindings.findChildViewById(rootView, id);
        if (options1 == null) {
            break missingId;
        }

        id = R.id.options2;
        WheelView options2 = ViewBindings.findChildViewById(rootView, id);
        if (options2 == null) {
            break missingId;
        }

        id = R.id.options3;
        WheelView options3 = ViewBindings.findChildViewById(rootView, id);
        if (options3 == null) {
            break missingId;
        }

        id = R.id.optionspicker;
        LinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
        if (optionspicker == null) {
            break missingId;
        }

        // A root of any type other than LinearLayout makes this cast throw ClassCastException,
        // even after all six lookups succeed.
        return new MessageSetTimeAvoidLayoutBinding((LinearLayout) rootView, messageSetTimeAvoidCancel,
                messageSetTimeAvoidOk, options1, options2, options3, optionspicker);
        }
        // For example, a layout lacking options3 passes the first four lookups, breaks with id set
        // to R.id.options3, and produces a message ending in that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
