/*
 * Wraps an inflated fragment_mypositions hierarchy, whose root is a SwipeRefreshLayout, and
 * exposes its child views as typed final fields. Callers either use inflate, which builds the
 * views and passes them to bind, or call bind on a root they already have. bind resolves each
 * required id once. It then either builds the instance or throws, naming the first id it could not
 * find.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

/**
 * A view binding class for the layout R.layout.fragment_mypositions.
 */
@SuppressWarnings("all")
public final class FragmentMypositionsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Binding for an included sub-layout. It is built by PositionFloatBarBinding.bind from the view
   * found under llRel, so that nested binding applies its own checks at this point.
   */
  @NonNull
  public final PositionFloatBarBinding llRel;

  @NonNull
  public final ExpandableListView mypositionsListview;

  @NonNull
  public final TextView mypositionsNo;

  /**
   * This is the same object as rootView. bind fills both from one cast of the root, so the
   * pull-to-refresh layout is the layout's root.
   */
  @NonNull
  public final SwipeRefreshLayout mypositionsPullrefresh;

  private FragmentMypositionsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull PositionFloatBarBinding llRel, @NonNull ExpandableListView mypositionsListview,
      @NonNull TextView mypositionsNo, @NonNull SwipeRefreshLayout mypositionsPullrefresh) {
    this.rootView = rootView;
    this.llRel = llRel;
    this.mypositionsListview = mypositionsListview;
    this.mypositionsNo = mypositionsNo;
    this.mypositionsPullrefresh = mypositionsPullrefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMypositionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params from it. Attaching is done
   * by the explicit addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentMypositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mypositions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMypositionsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried. The checks
    // run in the order llRel, mypositions_listview, mypositions_no, and the first missing one is
    // reported.
    missingId: {
      id = R.id.llRel;
      View llRel = ViewBindings.findChildViewById(rootView, id);
      if (llRel == null) {
        break missingId;
      }
      // The include is bound before the later lookups. A failure inside it therefore surfaces
      // before mypositions_listview or mypositions_no are checked.
      PositionFloatBarBinding binding_llRel = PositionFloatBarBinding.bind(llRel);

      id = R.id.mypositions_listview;
      ExpandableListView mypositionsListview = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsListview == null) {
        break missingId;
      }

      id = R.id.mypositions_no;
      TextView mypositionsNo = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsNo == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of another type gives a ClassCastException instead
      // of the missing-view error.
      SwipeRefreshLayout mypositionsPullrefresh = (SwipeRefreshLayout) rootView;

      return new FragmentMypositionsBinding((SwipeRefreshLayout) rootView, binding_llRel,
          mypositionsListview, mypositionsNo, mypositionsPullrefresh);
    }
    // getResourceName returns the package:type/entry form. A missing list view therefore reads as
    // package:id/mypositions_listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
