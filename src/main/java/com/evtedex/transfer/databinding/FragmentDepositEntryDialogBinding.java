/*
 * Binds the views of layout fragment_deposit_entry_dialog to typed fields under a
 * ShapeConstraintLayout root, including guidelines, a spacer, text views, a button and a bordered
 * shape view. inflate builds the tree and passes its root to bind. bind looks up thirteen children
 * by ID in order, each required. It constructs the binding only when all are found, and otherwise
 * throws naming the first missing one.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;
import com.hjq.shape.layout.ShapeConstraintLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeView;

public final class FragmentDepositEntryDialogBinding implements ViewBinding {
  /**
   * Root of the bound tree, held as ShapeConstraintLayout because bind casts the given root;
   * getRoot returns it.
   */
  @NonNull
  private final com.hjq.shape.layout.ShapeConstraintLayout rootView;

  @NonNull
  public final ShapeButton btnConnectAccount;

  /**
   * guideEnd and guideStart are ConstraintLayout Guidelines. They must exist under their IDs like
   * visible views, or bind fails.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final ConstraintLayout layoutScrollContent;

  /**
   * Uses the androidx.legacy Space class. A layout declaring space_bottom as another Space type
   * would fail the assignment with ClassCastException.
   */
  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView txtClose;

  @NonNull
  public final TextView txtConnectManually;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtSubContent;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ShapeView viewBorder;

  /**
   * Held as a plain View, so any view type with this ID is accepted.
   */
  @NonNull
  public final View viewTitleLine;

  private FragmentDepositEntryDialogBinding(
      @NonNull com.hjq.shape.layout.ShapeConstraintLayout rootView,
      @NonNull ShapeButton btnConnectAccount, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull ConstraintLayout layoutScrollContent,
      @NonNull Space spaceBottom, @NonNull TextView txtClose, @NonNull TextView txtConnectManually,
      @NonNull TextView txtContent, @NonNull TextView txtSubContent, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle, @NonNull ShapeView viewBorder, @NonNull View viewTitleLine) {
    this.rootView = rootView;
    this.btnConnectAccount = btnConnectAccount;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.layoutScrollContent = layoutScrollContent;
    this.spaceBottom = spaceBottom;
    this.txtClose = txtClose;
    this.txtConnectManually = txtConnectManually;
    this.txtContent = txtContent;
    this.txtSubContent = txtSubContent;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
    this.viewBorder = viewBorder;
    this.viewTitleLine = viewTitleLine;
  }

  @Override
  @NonNull
  public com.hjq.shape.layout.ShapeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepositEntryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepositEntryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, the root is added below, and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_deposit_entry_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepositEntryDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block. id is left holding the ID that failed.
    missingId: {
      id = R.id.btn_connect_account;
      // findChildViewById searches the root's descendants, not the root, and returns null when the
      // ID is absent.
      ShapeButton btnConnectAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectAccount == null) {
        break missingId;
      }

      id = R.id.guide_end;
      // The two guidelines are checked end before start, as written, which decides which ID is
      // reported when both are absent.
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.layout_scroll_content;
      ConstraintLayout layoutScrollContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrollContent == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.txt_close;
      TextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      id = R.id.txt_connect_manually;
      TextView txtConnectManually = ViewBindings.findChildViewById(rootView, id);
      if (txtConnectManually == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_sub_content;
      TextView txtSubContent = ViewBindings.findChildViewById(rootView, id);
      if (txtSubContent == null) {
        break missingId;
      }

      id = R.id.txt_sub_title;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.view_border;
      ShapeView viewBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewBorder == null) {
        break missingId;
      }

      id = R.id.view_title_line;
      View viewTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleLine == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups returned views. The root cast throws
      // ClassCastException if the top view is not a ShapeConstraintLayout.
      return new FragmentDepositEntryDialogBinding((com.hjq.shape.layout.ShapeConstraintLayout) rootView, btnConnectAccount, guideEnd, guideStart, layoutScrollContent, spaceBottom, txtClose, txtConnectManually, txtContent, txtSubContent, txtSubTitle, txtTitle, viewBorder, viewTitleLine);
    }
    // Example: if only txt_sub_title and view_border are absent, txt_sub_title is checked first,
    // so its full resource name is in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
