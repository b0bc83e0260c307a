/*
 * Binds the popupwindow_quiktrade layout: a ClearEditText for input, a ListView for results and a
 * TextView for the no-result case, all under a RelativeLayout root. inflate creates the tree, and
 * bind resolves the three ids in order. bind either returns a fully populated binding or throws,
 * so callers can use every field without null checks. ClearEditText comes from a shared library,
 * and the layout element must be that class or a subclass for the typed assignment to succeed.
 */
package com.telbenex.ustrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.ustrade.R;
import com.evtedex.commonlib.view.weight.ClearEditText;

public final class PopupwindowQuiktradeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearEditText searchInputedit;

  @NonNull
  public final ListView searchResultListview;

  @NonNull
  public final TextView searchstockNoresult;

  private PopupwindowQuiktradeBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearEditText searchInputedit, @NonNull ListView searchResultListview,
      @NonNull TextView searchstockNoresult) {
    this.rootView = rootView;
    this.searchInputedit = searchInputedit;
    this.searchResultListview = searchResultListview;
    this.searchstockNoresult = searchstockNoresult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowQuiktradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree. Nothing is added to a container until the caller places getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowQuiktradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; with true, the inflater would hand
    // back parent instead.
    View root = inflater.inflate(R.layout.popupwindow_quiktrade, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowQuiktradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.search_inputedit;
      ClearEditText searchInputedit = ViewBindings.findChildViewById(rootView, id);
      if (searchInputedit == null) {
        break missingId;
      }

      id = R.id.search_resultListview;
      ListView searchResultListview = ViewBindings.findChildViewById(rootView, id);
      if (searchResultListview == null) {
        break missingId;
      }

      id = R.id.searchstock_noresult;
      TextView searchstockNoresult = ViewBindings.findChildViewById(rootView, id);
      if (searchstockNoresult == null) {
        break missingId;
      }

      // No lookup broke out, so all three references are non-null. The cast requires the root to
      // be a RelativeLayout.
      return new PopupwindowQuiktradeBinding((RelativeLayout) rootView, searchInputedit,
          searchResultListview, searchstockNoresult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent id is named. If both search_resultListview and searchstock_noresult
    // are missing, the message names search_resultListview.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
