/*
 * Inflates or wraps the activity_message_type_set layout and exposes twenty-one required views: a
 * toggle, a name label, four checkboxes, five LinearLayouts and ten more TextViews. The
 * checkboxes, rows and label pairs each come in email, message, push and wechat variants. bind
 * looks up every view in the same order as the constructor parameters and stops at the first
 * missing one. It then throws with that view's resource name, so a binding always holds all
 * twenty-one views or none.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;

public final class ActivityMessageTypeSetBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers need no cast to reach the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton accountMessageSetTypeBt;

  @NonNull
  public final TextView messageSetTypeName;

  /**
   * The four checkbox fields are bound in email, message, push, wechat order, and that order
   * repeats for the rows and text labels below.
   */
  @NonNull
  public final CheckBox messageTypeSetCheckboxEmail;

  @NonNull
  public final CheckBox messageTypeSetCheckboxMessage;

  @NonNull
  public final CheckBox messageTypeSetCheckboxPush;

  @NonNull
  public final CheckBox messageTypeSetCheckboxWechat;

  /**
   * The only LinearLayout without a channel suffix. It is bound before the four channel rows.
   */
  @NonNull
  public final LinearLayout messageTypeSetLnContent;

  @NonNull
  public final LinearLayout messageTypeSetLnEmail;

  @NonNull
  public final LinearLayout messageTypeSetLnMessage;

  @NonNull
  public final LinearLayout messageTypeSetLnPush;

  @NonNull
  public final LinearLayout messageTypeSetLnWechat;

  @NonNull
  public final TextView messageTypeSetTvDesc;

  @NonNull
  public final TextView messageTypeSetTvEmail;

  @NonNull
  public final TextView messageTypeSetTvMessage;

  @NonNull
  public final TextView messageTypeSetTvPush;

  @NonNull
  public final TextView messageTypeSetTvTextEmail;

  @NonNull
  public final TextView messageTypeSetTvTextMessage;

  @NonNull
  public final TextView messageTypeSetTvTextPush;

  @NonNull
  public final TextView messageTypeSetTvTextWechat;

  @NonNull
  public final TextView messageTypeSetTvWechat;

  @NonNull
  public final TextView messageTypeSetTvWechatInfo;

  /**
   * Neighbouring parameters often share a type, so swapping two arguments in the call at the end
   * of bind would still compile and silently bind the wrong views. Keep this parameter list and
   * that call in step.
   */
  private ActivityMessageTypeSetBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton accountMessageSetTypeBt, @NonNull TextView messageSetTypeName,
      @NonNull CheckBox messageTypeSetCheckboxEmail,
      @NonNull CheckBox messageTypeSetCheckboxMessage,
      @NonNull CheckBox messageTypeSetCheckboxPush,
      @NonNull CheckBox messageTypeSetCheckboxWechat,
      @NonNull LinearLayout messageTypeSetLnContent, @NonNull LinearLayout messageTypeSetLnEmail,
      @NonNull LinearLayout messageTypeSetLnMessage, @NonNull LinearLayout messageTypeSetLnPush,
      @NonNull LinearLayout messageTypeSetLnWechat, @NonNull TextView messageTypeSetTvDesc,
      @NonNull TextView messageTypeSetTvEmail, @NonNull TextView messageTypeSetTvMessage,
      @NonNull TextView messageTypeSetTvPush, @NonNull TextView messageTypeSetTvTextEmail,
      @NonNull TextView messageTypeSetTvTextMessage, @NonNull TextView messageTypeSetTvTextPush,
      @NonNull TextView messageTypeSetTvTextWechat, @NonNull TextView messageTypeSetTvWechat,
      @NonNull TextView messageTypeSetTvWechatInfo) {
    this.rootView = rootView;
    this.accountMessageSetTypeBt = accountMessageSetTypeBt;
    this.messageSetTypeName = messageSetTypeName;
    this.messageTypeSetCheckboxEmail = messageTypeSetCheckboxEmail;
    this.messageTypeSetCheckboxMessage = messageTypeSetCheckboxMessage;
    this.messageTypeSetCheckboxPush = messageTypeSetCheckboxPush;
    this.messageTypeSetCheckboxWechat = messageTypeSetCheckboxWechat;
    this.messageTypeSetLnContent = messageTypeSetLnContent;
    this.messageTypeSetLnEmail = messageTypeSetLnEmail;
    this.messageTypeSetLnMessage = messageTypeSetLnMessage;
    this.messageTypeSetLnPush = messageTypeSetLnPush;
    this.messageTypeSetLnWechat = messageTypeSetLnWechat;
    this.messageTypeSetTvDesc = messageTypeSetTvDesc;
    this.messageTypeSetTvEmail = messageTypeSetTvEmail;
    this.messageTypeSetTvMessage = messageTypeSetTvMessage;
    this.messageTypeSetTvPush = messageTypeSetTvPush;
    this.messageTypeSetTvTextEmail = messageTypeSetTvTextEmail;
    this.messageTypeSetTvTextMessage = messageTypeSetTvTextMessage;
    this.messageTypeSetTvTextPush = messageTypeSetTvTextPush;
    this.messageTypeSetTvTextWechat = messageTypeSetTvTextWechat;
    this.messageTypeSetTvWechat = messageTypeSetTvWechat;
    this.messageTypeSetTvWechatInfo = messageTypeSetTvWechatInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageTypeSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageTypeSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params for the root. Attaching to it is done on the
    // next lines.
    View root = inflater.inflate(R.layout.activity_message_type_set, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageTypeSetBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup follows the same pattern: set id, search under rootView, and break on null.
    // Because id is assigned before each search, it always names the view that failed when control
    // leaves the block.
    missingId: {
      // The toggle is looked up first, so a layout missing both it and a checkbox reports only the
      // toggle.
      id = R.id.account_message_set_type_bt;
      ToggleButton accountMessageSetTypeBt = ViewBindings.findChildViewById(rootView, id);
      if (accountMessageSetTypeBt == null) {
        break missingId;
      }

      id = R.id.message_set_type_name;
      TextView messageSetTypeName = ViewBindings.findChildViewById(rootView, id);
      if (messageSetTypeName == null) {
        break missingId;
      }

      // The four checkboxes are looked up back to back. For example, if the push checkbox is
      // absent, the email and message lookups succeed, the push lookup breaks, and the wechat one
      // never runs.
      id = R.id.message_type_set_checkbox_email;
      CheckBox messageTypeSetCheckboxEmail = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetCheckboxEmail == null) {
        break missingId;
      }

      id = R.id.message_type_set_checkbox_message;
      CheckBox messageTypeSetCheckboxMessage = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetCheckboxMessage == null) {
        break missingId;
      }

      id = R.id.message_type_set_checkbox_push;
      CheckBox messageTypeSetCheckboxPush = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetCheckboxPush == null) {
        break missingId;
      }

      id = R.id.message_type_set_checkbox_wechat;
      CheckBox messageTypeSetCheckboxWechat = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetCheckboxWechat == null) {
        break missingId;
      }

      // The content row is checked before the four channel rows, matching the field and
      // constructor order.
      id = R.id.message_type_set_ln_content;
      LinearLayout messageTypeSetLnContent = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetLnContent == null) {
        break missingId;
      }

      id = R.id.message_type_set_ln_email;
      LinearLayout messageTypeSetLnEmail = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetLnEmail == null) {
        break missingId;
      }

      id = R.id.message_type_set_ln_message;
      LinearLayout messageTypeSetLnMessage = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetLnMessage == null) {
        break missingId;
      }

      id = R.id.message_type_set_ln_push;
      LinearLayout messageTypeSetLnPush = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetLnPush == null) {
        break missingId;
      }

      id = R.id.message_type_set_ln_wechat;
      LinearLayout messageTypeSetLnWechat = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetLnWechat == null) {
        break missingId;
      }

      // The description label is the first of the eleven TextViews that follow the LinearLayouts.
      id = R.id.message_type_set_tv_desc;
      TextView messageTypeSetTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvDesc == null) {
        break missingId;
      }

      id = R.id.message_type_set_tv_email;
      TextView messageTypeSetTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvEmail == null) {
        break missingId;
      }

      id = R.id.message_type_set_tv_message;
      TextView messageTypeSetTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvMessage == null) {
        break missingId;
      }

      id = R.id.message_type_set_tv_push;
      TextView messageTypeSetTvPush = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvPush == null) {
        break missingId;
      }

      // The four text labels repeat the channel order used for the checkboxes and rows.
      id = R.id.message_type_set_tv_text_email;
      TextView messageTypeSetTvTextEmail = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvTextEmail == null) {
        break missingId;
      }

      id = R.id.message_type_set_tv_text_message;
      TextView messageTypeSetTvTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvTextMessage == null) {
        break missingId;
      }

      id = R.id.message_type_set_tv_text_push;
      TextView messageTypeSetTvTextPush = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvTextPush == null) {
        break missingId;
      }

      id = R.id.message_type_set_tv_text_wechat;
      TextView messageTypeSetTvTextWechat = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvTextWechat == null) {
        break missingId;
      }

      id = R.id.message_type_set_tv_wechat;
      TextView messageTypeSetTvWechat = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvWechat == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means all twenty-one views exist and the constructor
      // call below cannot get a null.
      id = R.id.message_type_set_tv_wechat_info;
      TextView messageTypeSetTvWechatInfo = ViewBindings.findChildViewById(rootView, id);
      if (messageTypeSetTvWechatInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new ActivityMessageTypeSetBinding((LinearLayout) rootView, accountMessageSetTypeBt,
          messageSetTypeName, messageTypeSetCheckboxEmail, messageTypeSetCheckboxMessage,
          messageTypeSetCheckboxPush, messageTypeSetCheckboxWechat, messageTypeSetLnContent,
          messageTypeSetLnEmail, messageTypeSetLnMessage, messageTypeSetLnPush,
          messageTypeSetLnWechat, messageTypeSetTvDesc, messageTypeSetTvEmail,
          messageTypeSetTvMessage, messageTypeSetTvPush, messageTypeSetTvTextEmail,
          messageTypeSetTvTextMessage, messageTypeSetTvTextPush, messageTypeSetTvTextWechat,
          messageTypeSetTvWechat, messageTypeSetTvWechatInfo);
    }
    // For example, if message_type_set_ln_push were missing, id would last have been set to that
    // id. The message would then end in id/message_type_set_ln_push.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
