/*
 * Binds the views of layout fragment_accounttransfer, a ConstraintLayout root holding header text
 * views, a pull-to-refresh container, a paged list and an empty-state text. inflate builds the
 * tree and passes its root to bind. bind resolves each child by ID in order and builds the binding
 * only if none is missing. Otherwise it throws with the first missing ID's resource name.
 */
package com.evtedex.transfer.databinding;

import a.bbae.weight.customlistview.BBAEPageListView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.transfer.R;

public final class FragmentAccounttransferBinding implements ViewBinding {
  /**
   * Root of the bound tree, held as ConstraintLayout because bind casts the given root; getRoot
   * returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemState;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemType;

  /**
   * A ConstraintLayout Flow helper, found by ID like the other children.
   */
  @NonNull
  public final Flow lin;

  /**
   * The root itself, not a child: bind assigns it by casting rootView, so rel and rootView are one
   * object.
   */
  @NonNull
  public final ConstraintLayout rel;

  @NonNull
  public final RelativeLayout smarttransferhistoryToplayout;

  @NonNull
  public final TextView texDate;

  @NonNull
  public final TextView texMoney;

  @NonNull
  public final TextView texType;

  @NonNull
  public final RelativeLayout topLine;

  /**
   * Holds the paged list view found under transferhistory_listview.
   */
  @NonNull
  public final BBAEPageListView transferhistoryListview;

  @NonNull
  public final TextView transferhistoryNo;

  @NonNull
  public final SwipeRefreshLayout transferhistoryPullrefresh;

  /**
   * Held as a plain View, so any view type under view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  private FragmentAccounttransferBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemState, @NonNull TextView itemTime, @NonNull TextView itemType,
      @NonNull Flow lin, @NonNull ConstraintLayout rel,
      @NonNull RelativeLayout smarttransferhistoryToplayout, @NonNull TextView texDate,
      @NonNull TextView texMoney, @NonNull TextView texType, @NonNull RelativeLayout topLine,
      @NonNull BBAEPageListView transferhistoryListview, @NonNull TextView transferhistoryNo,
      @NonNull SwipeRefreshLayout transferhistoryPullrefresh, @NonNull View viewLine) {
    this.rootView = rootView;
    this.itemState = itemState;
    this.itemTime = itemTime;
    this.itemType = itemType;
    this.lin = lin;
    this.rel = rel;
    this.smarttransferhistoryToplayout = smarttransferhistoryToplayout;
    this.texDate = texDate;
    this.texMoney = texMoney;
    this.texType = texType;
    this.topLine = topLine;
    this.transferhistoryListview = transferhistoryListview;
    this.transferhistoryNo = transferhistoryNo;
    this.transferhistoryPullrefresh = transferhistoryPullrefresh;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccounttransferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccounttransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The root is added to parent below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_accounttransfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccounttransferBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and falls to the error path, with id
    // holding the failed ID.
    missingId: {
      id = R.id.item_state;
      // findChildViewById searches the root's descendants and returns null if none has the ID.
      TextView itemState = ViewBindings.findChildViewById(rootView, id);
      if (itemState == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_type;
      TextView itemType = ViewBindings.findChildViewById(rootView, id);
      if (itemType == null) {
        break missingId;
      }

      id = R.id.lin;
      Flow lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      // This cast sits between two lookups. A non-ConstraintLayout root throws ClassCastException
      // only after item_state, item_time, item_type and lin have been found.
      ConstraintLayout rel = (ConstraintLayout) rootView;

      id = R.id.smarttransferhistory_toplayout;
      RelativeLayout smarttransferhistoryToplayout = ViewBindings.findChildViewById(rootView, id);
      if (smarttransferhistoryToplayout == null) {
        break missingId;
      }

      id = R.id.tex_date;
      TextView texDate = ViewBindings.findChildViewById(rootView, id);
      if (texDate == null) {
        break missingId;
      }

      id = R.id.tex_money;
      TextView texMoney = ViewBindings.findChildViewById(rootView, id);
      if (texMoney == null) {
        break missingId;
      }

      id = R.id.tex_type;
      TextView texType = ViewBindings.findChildViewById(rootView, id);
      if (texType == null) {
        break missingId;
      }

      id = R.id.top_line;
      RelativeLayout topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.transferhistory_listview;
      BBAEPageListView transferhistoryListview = ViewBindings.findChildViewById(rootView, id);
      if (transferhistoryListview == null) {
        break missingId;
      }

      id = R.id.transferhistory_no;
      TextView transferhistoryNo = ViewBindings.findChildViewById(rootView, id);
      if (transferhistoryNo == null) {
        break missingId;
      }

      id = R.id.transferhistory_pullrefresh;
      // Looked up from the root like every other child, whether it sits directly under the root or
      // deeper.
      SwipeRefreshLayout transferhistoryPullrefresh = ViewBindings.findChildViewById(rootView, id);
      if (transferhistoryPullrefresh == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all thirteen child lookups succeeded; rel is passed along with the same
      // root cast again.
      return new FragmentAccounttransferBinding((ConstraintLayout) rootView, itemState, itemTime,
          itemType, lin, rel, smarttransferhistoryToplayout, texDate, texMoney, texType, topLine,
          transferhistoryListview, transferhistoryNo, transferhistoryPullrefresh, viewLine);
    }
    // Example: with tex_money and view_line both absent, tex_money is checked first and is the ID
    // named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
