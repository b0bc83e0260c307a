/*
 * Binds the dialog message text view after inflating its layout directly into a caller-supplied
 * parent. Unlike the other bindings, inflate requires a parent and attaches to it. The binding's
 * root is that parent, and bind searches the parent for the message view. bind throws if the view
 * is absent and otherwise returns a holder over the parent and the text view.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextDialogMessageBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatTextView dialogMessage;

    private TextDialogMessageBinding(@NonNull View rootView,
            @NonNull AppCompatTextView dialogMessage) {
        this.rootView = rootView;
        this.dialogMessage = dialogMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextDialogMessageBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A parent is mandatory, because the two-argument inflate adds the layout's views to it
        // and the binding is built over it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this overload attaches the inflated content to parent and returns
        // parent, so the result is not needed here.
        inflater.inflate(R.layout.text_dialog_message, parent);
        // bind receives parent, not an inflated root, so getRoot later returns the caller's parent
        // view.
        return bind(parent);
    }

    @NonNull
    public static TextDialogMessageBinding bind(@NonNull View rootView) {
        // A single required lookup needs no labelled block. A missing view throws at once with its
        // resource name, for example one ending in id/dialog_message.
        int id = R.id.dialog_message;
        AppCompatTextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
        if (dialogMessage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView is kept as a plain View with no cast, so any parent type that contains the
        // message view is accepted.
        return new TextDialogMessageBinding(rootView, dialogMessage);
    }
}
