/*
 * Binds top_message_view_layout, a LinearLayout root holding a content row, an icon text, an info
 * text and a text row. The root is exposed twice, as getRoot and as topMessageLn, because that
 * field is taken from the root instead of being looked up as a child. bind checks the four child
 * ids in a fixed order and stops at the first that is missing, throwing with its resource name;
 * otherwise every field is filled.
 */
package com.evtedex.commonlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class TopMessageViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout topMessageContentLn;

  @NonNull
  public final TextView topMessageIcon;

  @NonNull
  public final TextView topMessageInfoText;

  /**
   * Same object as rootView; see bind.
   */
  @NonNull
  public final LinearLayout topMessageLn;

  @NonNull
  public final LinearLayout topMessageTextLn;

  private TopMessageViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout topMessageContentLn, @NonNull TextView topMessageIcon,
      @NonNull TextView topMessageInfoText, @NonNull LinearLayout topMessageLn,
      @NonNull LinearLayout topMessageTextLn) {
    this.rootView = rootView;
    this.topMessageContentLn = topMessageContentLn;
    this.topMessageIcon = topMessageIcon;
    this.topMessageInfoText = topMessageInfoText;
    this.topMessageLn = topMessageLn;
    this.topMessageTextLn = topMessageTextLn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopMessageViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopMessageViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the parent only provides layout params, and a null parent
    // with attachToParent true fails on the next line.
    View root = inflater.inflate(R.layout.top_message_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopMessageViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error path
    // with id still holding the id that failed.
    missingId: {
      id = R.id.top_message_content_ln;
      LinearLayout topMessageContentLn = ViewBindings.findChildViewById(rootView, id);
      if (topMessageContentLn == null) {
        break missingId;
      }

      id = R.id.top_message_icon;
      TextView topMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (topMessageIcon == null) {
        break missingId;
      }

      id = R.id.top_message_info_text;
      TextView topMessageInfoText = ViewBindings.findChildViewById(rootView, id);
      if (topMessageInfoText == null) {
        break missingId;
      }

      // The root itself serves as topMessageLn, so there is no lookup or id update here. A
      // non-LinearLayout root throws ClassCastException. A missing top_message_text_ln is still
      // reported correctly because id is set on the next line.
      LinearLayout topMessageLn = (LinearLayout) rootView;

      id = R.id.top_message_text_ln;
      LinearLayout topMessageTextLn = ViewBindings.findChildViewById(rootView, id);
      if (topMessageTextLn == null) {
        break missingId;
      }

      return new TopMessageViewLayoutBinding((LinearLayout) rootView, topMessageContentLn,
          topMessageIcon, topMessageInfoText, topMessageLn, topMessageTextLn);
    }
    // If, for example, top_message_icon is missing, id equals R.id.top_message_icon here and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
