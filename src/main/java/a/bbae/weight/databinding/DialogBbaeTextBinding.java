/*
 * Resolves the views of the dialog_bbae_text layout, whose root is a CardView, into typed fields.
 * Both inflate overloads and direct calls reach bind, which finds every required view before it
 * builds an instance, so no field is ever null.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;
import a.bbae.weight.custom.MaxHeightScrollView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the dialog_bbae_text.xml layout file.
 */
@SuppressWarnings("unused") // Generated code may have unused fields.
public final class DialogBbaeTextBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same rootView here and as dialogRoot, so both refer to
   * one CardView object.
   */
  private final CardView root;

  /**
   * The view with {@code id="dialog_actions"}.
   */
  @NonNull
  public final LinearLayout dialogActions;

  /**
   * The view with {@code id="dialog_root"}.
   */
  @NonNull
  public final CardView dialogRoot;

  /**
   * The view with {@code id="dialog_scroll_box"}.
   */
  @NonNull
  public final MaxHeightScrollView dialogScrollBox;

  /**
   * The view with {@code id="dialog_title"}.
   */
  @NonNull
  public final AppCompatTextView dialogTitle;

  /**
   * The view with {@code id="divider_message_button"}.
   */
  @NonNull
  public final View dividerMessageButton;

  /**
   * Private, so an instance only comes from bind, after every view has been found.
   */
  private DialogBbaeTextBinding(@NonNull CardView root, @NonNull LinearLayout dialogActions,
      @NonNull CardView dialogRoot, @NonNull MaxHeightScrollView dialogScrollBox,
      @NonNull AppCompatTextView dialogTitle, @NonNull View dividerMessageButton) {
    this.root = root;
    this.dialogActions = dialogActions;
    this.dialogRoot = dialogRoot;
    this.dialogScrollBox = dialogScrollBox;
    this.dialogTitle = dialogTitle;
    this.dividerMessageButton = dividerMessageButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static DialogBbaeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBbaeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated CardView as the return value, while parent can still supply
    // layout params. With true, inflate would return parent instead. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_bbae_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBbaeTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.dialog_actions;
      LinearLayout dialogActions = ViewBindings.findChildViewById(rootView, id);
      if (dialogActions == null) {
        break missingId;
      }

      // The root element itself carries dialog_root, so it is cast rather than searched for among
      // the children. A root of another type throws ClassCastException.
      CardView dialogRoot = (CardView) rootView;

      id = R.id.dialog_scroll_box;
      MaxHeightScrollView dialogScrollBox = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollBox == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider_message_button;
      View dividerMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (dividerMessageButton == null) {
        break missingId;
      }

      return new DialogBbaeTextBinding((CardView) rootView, dialogActions, dialogRoot,
          dialogScrollBox, dialogTitle, dividerMessageButton);
    }
    // id still holds the id being checked when the block was left. If dialog_scroll_box is absent,
    // for example, the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
