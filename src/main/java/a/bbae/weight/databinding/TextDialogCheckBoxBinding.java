/*
 * Binds the check-box dialog layout, a ConstraintLayout root with a check box and a message text,
 * to typed fields. inflate builds the tree and passes the root to bind. bind finds both children
 * by ID and throws naming the first one that is missing. Otherwise it returns an immutable holder
 * over the root and the two children.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextDialogCheckBoxBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView txtMessage;

    private TextDialogCheckBoxBinding(@NonNull ConstraintLayout rootView,
            @NonNull CheckBox checkBox, @NonNull TextView txtMessage) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.txtMessage = txtMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextDialogCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextDialogCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root, not parent, comes back because attach is false. The parent only gives
        // the root its LayoutParams, and attachToParent true needs it to be non-null.
        View root = inflater.inflate(R.layout.text_dialog_check_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextDialogCheckBoxBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the resource that was not found.
        int id;
        // The check box is resolved before the message. A break leaves id at whichever lookup
        // returned null first.
        missingId: {
            id = R.id.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.txt_message;
            TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs only after both children are found. A different
            // root type throws ClassCastException.
            return new TextDialogCheckBoxBinding((ConstraintLayout) rootView, checkBox, txtMessage);
        }
        // The failing id is turned into a resource name, e.g. one ending in id/txt_message, for
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
