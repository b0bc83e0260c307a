/*
 * Binds activity_interestlist, whose RelativeLayout root holds six required children, among them a
 * RecyclerView, a SwipeRefreshLayout and a RelativeLayout with the id title. Both inflate
 * overloads end in bind. bind looks up the six ids in a fixed order and throws a
 * NullPointerException naming the first one absent, so a returned instance never holds a null
 * field. Only rootView refers to the root here; no public field repeats it.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityInterestlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView interestRecyclerview;

  @NonNull
  public final TextView mypositionsNo;

  /**
   * Typed as SwipeRefreshLayout, so the view with id referesh must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout referesh;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textRight;

  /**
   * A child RelativeLayout found by id, distinct from the root RelativeLayout in rootView.
   */
  @NonNull
  public final RelativeLayout title;

  /**
   * Private, so instances come only from bind, once all six lookups have returned non-null.
   */
  private ActivityInterestlistBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView interestRecyclerview, @NonNull TextView mypositionsNo,
      @NonNull SwipeRefreshLayout referesh, @NonNull TextView textLeft, @NonNull TextView textRight,
      @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.interestRecyclerview = interestRecyclerview;
    this.mypositionsNo = mypositionsNo;
    this.referesh = referesh;
    this.textLeft = textLeft;
    this.textRight = textRight;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterestlistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterestlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout root; when attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_interestlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterestlistBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so when a lookup breaks out, id holds the id that was not
    // found; lookups after it never run.
    missingId: {
      id = R.id.interest_recyclerview;
      RecyclerView interestRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (interestRecyclerview == null) {
        break missingId;
      }

      id = R.id.mypositions_no;
      TextView mypositionsNo = ViewBindings.findChildViewById(rootView, id);
      if (mypositionsNo == null) {
        break missingId;
      }

      id = R.id.referesh;
      SwipeRefreshLayout referesh = ViewBindings.findChildViewById(rootView, id);
      if (referesh == null) {
        break missingId;
      }

      id = R.id.textLeft;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.textRight;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityInterestlistBinding((RelativeLayout) rootView, interestRecyclerview,
          mypositionsNo, referesh, textLeft, textRight, title);
    }
    // For a missing mypositions_no, for example, the message ends in id/mypositions_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
