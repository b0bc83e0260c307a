/*
 * Binds the input dialog layout to typed fields: an edit text, a clear icon, a shape input
 * container, and description and error texts under a ConstraintLayout root. inflate produces the
 * tree and passes its root to bind. bind searches the root's children for five IDs in a fixed
 * order, stops at the first absent one and throws with its resource name. When all are present it
 * returns an immutable holder exposing them as public final fields.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

public final class TextDialogInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView iconClear;

    @NonNull
    public final ShapeConstraintLayout layoutInput;

    @NonNull
    public final TextView txtDescription;

    @NonNull
    public final TextView txtError;

    private TextDialogInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText editText, @NonNull TextView iconClear,
            @NonNull ShapeConstraintLayout layoutInput, @NonNull TextView txtDescription,
            @NonNull TextView txtError) {
        this.rootView = rootView;
        this.editText = editText;
        this.iconClear = iconClear;
        this.layoutInput = layoutInput;
        this.txtDescription = txtDescription;
        this.txtError = txtError;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextDialogInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so that the returned view is the ConstraintLayout root that bind casts.
        // The parent still supplies LayoutParams, and attaching is done afterwards only when
        // requested, which requires a non-null parent.
        View root = inflater.inflate(R.layout.text_dialog_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextDialogInputBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds the resource that was not found.
        int id;
        // The lookups run edit text, clear icon, input container, description, then error. Since
        // id is reassigned before each, a break reports only the earliest missing view in that
        // order.
        missingId: {
            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.icon_clear;
            TextView iconClear = ViewBindings.findChildViewById(rootView, id);
            if (iconClear == null) {
                break missingId;
            }

            id = R.id.layout_input;
            ShapeConstraintLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
            if (layoutInput == null) {
                break missingId;
            }

            id = R.id.txt_description;
            TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txt_error;
            TextView txtError = ViewBindings.findChildViewById(rootView, id);
            if (txtError == null) {
                break missingId;
            }

            // The root is cast only once all five children exist, so a wrong root type shows up as
            // ClassCastException only for an otherwise complete layout.
            return new TextDialogInputBinding((ConstraintLayout) rootView, editText, iconClear,
                    layoutInput, txtDescription, txtError);
        }
        // The numeric id is resolved to its resource name for the message, for example one ending
        // in id/txt_error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
