/*
 * Holds typed references to five views of the fragment_identity_level layout under a LinearLayout
 * root: a next button, a RadioGroup, two RadioButtons and a DetailTopMessage. inflate creates the
 * tree and hands it to bind, which looks the ids up in field order and throws a
 * NullPointerException naming the first one missing.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.banner.DetailTopMessage;
import com.evtedex.commonlib.view.weight.AccountButton;

public final class FragmentIdentityLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountButton btnNextFrIdentityLevel;

  @NonNull
  public final RadioButton rbLevelNo;

  @NonNull
  public final RadioButton rbLevelYes;

  @NonNull
  public final RadioGroup rgLevel;

  @NonNull
  public final DetailTopMessage topMessageContent;

  /**
   * Instances are built only by bind, so every field here is a view that was found.
   */
  private FragmentIdentityLevelBinding(@NonNull LinearLayout rootView,
      @NonNull AccountButton btnNextFrIdentityLevel, @NonNull RadioButton rbLevelNo,
      @NonNull RadioButton rbLevelYes, @NonNull RadioGroup rgLevel,
      @NonNull DetailTopMessage topMessageContent) {
    this.rootView = rootView;
    this.btnNextFrIdentityLevel = btnNextFrIdentityLevel;
    this.rbLevelNo = rbLevelNo;
    this.rbLevelYes = rbLevelYes;
    this.rgLevel = rgLevel;
    this.topMessageContent = topMessageContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdentityLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdentityLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is not attached by the inflater, so root stays the inflated layout. When
    // attachToParent is true, the addView call below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_identity_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdentityLevelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Leaving this block by break skips the return and falls through to the error path, with id
    // set to the failed lookup.
    missingId: {
      id = R.id.btn_next_fr_identity_level;
      AccountButton btnNextFrIdentityLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnNextFrIdentityLevel == null) {
        break missingId;
      }

      id = R.id.rb_level_no;
      // The RadioButtons and rgLevel are each looked up from rootView by their own id, not through
      // one another.
      RadioButton rbLevelNo = ViewBindings.findChildViewById(rootView, id);
      if (rbLevelNo == null) {
        break missingId;
      }

      id = R.id.rb_level_yes;
      RadioButton rbLevelYes = ViewBindings.findChildViewById(rootView, id);
      if (rbLevelYes == null) {
        break missingId;
      }

      id = R.id.rg_level;
      RadioGroup rgLevel = ViewBindings.findChildViewById(rootView, id);
      if (rgLevel == null) {
        break missingId;
      }

      id = R.id.top_message_content;
      DetailTopMessage topMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (topMessageContent == null) {
        break missingId;
      }

      return new FragmentIdentityLevelBinding((LinearLayout) rootView, btnNextFrIdentityLevel,
          rbLevelNo, rbLevelYes, rgLevel, topMessageContent);
    }
    // Example: if rb_level_yes is absent, btn_next_fr_identity_level and rb_level_no are found, id
    // is left as R.id.rb_level_yes, and the exception text ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
