/*
 * Binds activity_search, whose RelativeLayout root holds a SearchEditText, a ListView, a plain
 * View and a TextView. inflate builds the view tree and hands its root to bind. bind either
 * returns a holder of every required child or throws, naming the first id it could not find. All
 * fields are final, so a binding never changes after bind returns.
 */
package com.telbenex.useraccount.databinding;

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

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.SearchEditText;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchEditText searchInputedit;

  @NonNull
  public final ListView searchResultListview;

  @NonNull
  public final View searchstockLine;

  @NonNull
  public final TextView searchstockNoresult;

  /**
   * This is the same object as rootView, because bind fills it by casting the root instead of
   * searching for an id.
   */
  @NonNull
  public final RelativeLayout searchstockRootlayout;

  private ActivitySearchBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchEditText searchInputedit, @NonNull ListView searchResultListview,
      @NonNull View searchstockLine, @NonNull TextView searchstockNoresult,
      @NonNull RelativeLayout searchstockRootlayout) {
    this.rootView = rootView;
    this.searchInputedit = searchInputedit;
    this.searchResultListview = searchResultListview;
    this.searchstockLine = searchstockLine;
    this.searchstockNoresult = searchstockNoresult;
    this.searchstockRootlayout = searchstockRootlayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view returned is the layout root that bind
    // expects. A null parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of the labeled block with id still holding the id being
    // searched. Only the first missing view is reported, in the order the lookups run.
    missingId: {
      id = R.id.search_inputedit;
      // The generic result is cast to SearchEditText when it is assigned. A view of another type
      // with this id therefore throws ClassCastException instead of yielding null.
      SearchEditText searchInputedit = ViewBindings.findChildViewById(rootView, id);
      if (searchInputedit == null) {
        break missingId;
      }

      id = R.id.search_resultListview;
      ListView searchResultListview = ViewBindings.findChildViewById(rootView, id);
      if (searchResultListview == null) {
        break missingId;
      }

      id = R.id.searchstock_line;
      View searchstockLine = ViewBindings.findChildViewById(rootView, id);
      if (searchstockLine == null) {
        break missingId;
      }

      id = R.id.searchstock_noresult;
      TextView searchstockNoresult = ViewBindings.findChildViewById(rootView, id);
      if (searchstockNoresult == null) {
        break missingId;
      }

      RelativeLayout searchstockRootlayout = (RelativeLayout) rootView;

      return new ActivitySearchBinding((RelativeLayout) rootView, searchInputedit,
          searchResultListview, searchstockLine, searchstockNoresult, searchstockRootlayout);
    }
    // Example: if search_inputedit is found but search_resultListview is not, id equals
    // R.id.search_resultListview here, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
