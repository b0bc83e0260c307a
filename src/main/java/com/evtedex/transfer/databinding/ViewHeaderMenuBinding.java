/*
 * Binds the view_header_menu layout: it inflates the layout or takes an already inflated root,
 * looks up each required child by id, and hands them to the private constructor as typed fields. A
 * missing child stops binding with an exception naming its id, so a layout edit that drops or
 * renames a view fails at bind time rather than later at use.
 */
package com.evtedex.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.liberation.view.ChooseDateView;
import com.evtedex.liberation.view.FlowRadioGroup;
import com.evtedex.transfer.R;

/**
 * Holds the root LinearLayout and one final reference per bound view; instances are only made
 * through bind.
 */
public final class ViewHeaderMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final ChooseDateView dateview;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final FlowRadioGroup radioGroup;

  @NonNull
  public final RadioButton rbAll;

  @NonNull
  public final RadioButton rbIn;

  @NonNull
  public final RadioButton rbOut;

  @NonNull
  public final Button reset;

  @NonNull
  public final TextView statusTitle;

  private ViewHeaderMenuBinding(@NonNull LinearLayout rootView, @NonNull Button confirm,
      @NonNull ChooseDateView dateview, @NonNull LinearLayout line,
      @NonNull FlowRadioGroup radioGroup, @NonNull RadioButton rbAll, @NonNull RadioButton rbIn,
      @NonNull RadioButton rbOut, @NonNull Button reset, @NonNull TextView statusTitle) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.dateview = dateview;
    this.line = line;
    this.radioGroup = radioGroup;
    this.rbAll = rbAll;
    this.rbIn = rbIn;
    this.rbOut = rbOut;
    this.reset = reset;
    this.statusTitle = statusTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so the view handed to bind
    // is the layout root rather than the parent; when attachToParent is true, parent must not be
    // null or addView throws.
    View root = inflater.inflate(R.layout.view_header_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderMenuBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; when a lookup fails the labelled block is left and
    // this is the id reported.
    int id;
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.dateview;
      ChooseDateView dateview = ViewBindings.findChildViewById(rootView, id);
      if (dateview == null) {
        break missingId;
      }

      // line is the root itself cast to LinearLayout, not a child lookup, so it needs no null
      // check, and getRoot and line return the same view.
      LinearLayout line = (LinearLayout) rootView;
      id = R.id.radioGroup;
      FlowRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_all;
      RadioButton rbAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_in;
      RadioButton rbIn = ViewBindings.findChildViewById(rootView, id);
      if (rbIn == null) {
        break missingId;
      }

      id = R.id.rb_out;
      RadioButton rbOut = ViewBindings.findChildViewById(rootView, id);
      if (rbOut == null) {
        break missingId;
      }

      id = R.id.reset;
      Button reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      return new ViewHeaderMenuBinding((LinearLayout) rootView, confirm, dateview, line,
          radioGroup, rbAll, rbIn, rbOut, reset, statusTitle);
    }
    // getResourceName turns the int id into its resource name for the message; lookups run in a
    // fixed order, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
