/*
 * Wraps the inflated account settings screen layout and gives typed, final references to each of
 * its views, looked up once by resource id. Callers obtain an instance either by calling inflate,
 * which builds the view tree from R.layout.activity_account_setting and then hands its root to
 * bind, or by calling bind directly on a view tree they already have. bind resolves every listed
 * id in a fixed order and stops at the first one it cannot find, throwing with that id's resource
 * name. Only a fully resolved set of views reaches the private constructor. After that, getRoot
 * returns the top RelativeLayout for the caller to place on screen.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.ToggleButton.zcw.togglebutton.ToggleButton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.evtedex.commonlib.view.weight.tile.ListTile;

/**
 * Instances come only from bind, because the constructor is private. Every view field is final and
 * was checked non-null by bind before construction, so callers can use the fields without null
 * tests for the life of the binding. The references do not follow any later re-inflation or
 * replacement of the views.
 */
public final class ActivityAccountSettingBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, kept private and reached through getRoot. It is the same
   * object as accountSetRoot, because bind passes the cast root view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the view whose id matches it in bind. The field's declared type
   * decides which methods are usable without a further cast, so changing a view's class in the
   * layout requires changing the field type too.
   */
  @NonNull
  public final LinearLayout accountAccountSetLay;

  @NonNull
  public final TextView accountAccountSetTitle;

  @NonNull
  public final RelativeLayout accountAddress;

  @NonNull
  public final ImageView accountAddressImg;

  @NonNull
  public final TextView accountAddressTitle;

  /**
   * This ToggleButton is the class imported from the a.bbae package, not
   * android.widget.ToggleButton, so its methods are that class's own. The same applies to the
   * chart style, style and text size toggle fields.
   */
  @NonNull
  public final ToggleButton accountBiometricToggleButton;

  @NonNull
  public final RelativeLayout accountChartStyleLayout;

  @NonNull
  public final ToggleButton accountChartStyleTogglebutton;

  @NonNull
  public final RelativeLayout accountEdithand;

  @NonNull
  public final ImageView accountEdithandImg;

  @NonNull
  public final TextView accountEdithandTitle;

  @NonNull
  public final RelativeLayout accountLangvage;

  @NonNull
  public final ImageView accountLangvageColorJian;

  @NonNull
  public final TextView accountLangvageColortitle;

  @NonNull
  public final RelativeLayout accountLoginLog;

  @NonNull
  public final ImageView accountLoginLogImg;

  /**
   * Declared as plain View, so only View methods are available on it without a cast. The same
   * holds for the accountPersentedLine fields and bottomview, and bind accepts any view class for
   * these ids.
   */
  @NonNull
  public final View accountLoginLogLine12;

  @NonNull
  public final TextView accountLoginLogTitle;

  /**
   * Typed as AccountButton from the commonlib package. bind fails with a ClassCastException if the
   * view under account_logout is not assignable to it.
   */
  @NonNull
  public final AccountButton accountLogout;

  @NonNull
  public final ImageView accountPersentedColorJian;

  @NonNull
  public final TextView accountPersentedColortitle;

  @NonNull
  public final View accountPersentedLine1;

  @NonNull
  public final View accountPersentedLine2;

  @NonNull
  public final View accountPersentedLine3;

  @NonNull
  public final View accountPersentedLine8;

  @NonNull
  public final LinearLayout accountPersonalizedLay;

  @NonNull
  public final TextView accountPersonalizedTitle;

  @NonNull
  public final LinearLayout accountPersonalmsgLayout;

  @NonNull
  public final TextView accountPersonalmsgTxt;

  @NonNull
  public final RelativeLayout accountRlBiometric;

  @NonNull
  public final LinearLayout accountSecurityLay;

  @NonNull
  public final TextView accountSecurityLayTitle;

  /**
   * Refers to the same object as rootView. Setting properties through either field affects the one
   * root view.
   */
  @NonNull
  public final RelativeLayout accountSetRoot;

  @NonNull
  public final LinearLayout accountSettingContentLn;

  @NonNull
  public final LinearLayout accountSettingContentlay;

  @NonNull
  public final RelativeLayout accountStleLayout;

  @NonNull
  public final RelativeLayout accountStockcolor;

  @NonNull
  public final TextView accountStyleTitle;

  @NonNull
  public final ToggleButton accountStyleTogglebutton;

  @NonNull
  public final RelativeLayout accountTextsizeLayout;

  @NonNull
  public final TextView accountTextsizeTitle;

  @NonNull
  public final ToggleButton accountTextsizeTogglebutton;

  @NonNull
  public final View bottomview;

  /**
   * This and the other ListTile fields use the commonlib tile class. The view under each tile id
   * must be assignable to ListTile, or bind fails at the assignment.
   */
  @NonNull
  public final ListTile netDiagnosis;

  @NonNull
  public final ListTile switchDomain;

  @NonNull
  public final ListTile tileAccountCoiDocuments;

  @NonNull
  public final ListTile tileAccountEditpwd;

  @NonNull
  public final ListTile tileAccountIdCard;

  @NonNull
  public final ListTile tileAccountPersonalMsg;

  @NonNull
  public final ListTile tileAccountTrustedContact;

  @NonNull
  public final ListTile tileBindEmail;

  @NonNull
  public final ListTile tileBindMobile;

  @NonNull
  public final ListTile tileDestroyAccount;

  @NonNull
  public final ListTile tileEditEmail;

  @NonNull
  public final ListTile tileEditMobile;

  @NonNull
  public final ListTile tileNumberGroupingStyle;

  @NonNull
  public final ListTile tileOptionLevel;

  @NonNull
  public final ListTile tileThirdManager;

  @NonNull
  public final ListTile tileTradePreference;

  @NonNull
  public final ListTile tileW8Ben;

  /**
   * TextView bound to the versionname id. Nothing in this class sets its text.
   */
  @NonNull
  public final TextView versionname;

  /**
   * Only stores the arguments and checks nothing itself, relying on bind having rejected nulls.
   * Many parameters share a type, such as the many ListTile ones, so swapping two positions here
   * or in bind's call would still compile but would attach fields to the wrong views. The order
   * must therefore stay aligned with the call in bind.
   */
  private ActivityAccountSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountAccountSetLay, @NonNull TextView accountAccountSetTitle,
      @NonNull RelativeLayout accountAddress, @NonNull ImageView accountAddressImg,
      @NonNull TextView accountAddressTitle, @NonNull ToggleButton accountBiometricToggleButton,
      @NonNull RelativeLayout accountChartStyleLayout,
      @NonNull ToggleButton accountChartStyleTogglebutton, @NonNull RelativeLayout accountEdithand,
      @NonNull ImageView accountEdithandImg, @NonNull TextView accountEdithandTitle,
      @NonNull RelativeLayout accountLangvage, @NonNull ImageView accountLangvageColorJian,
      @NonNull TextView accountLangvageColortitle, @NonNull RelativeLayout accountLoginLog,
      @NonNull ImageView accountLoginLogImg, @NonNull View accountLoginLogLine12,
      @NonNull TextView accountLoginLogTitle, @NonNull AccountButton accountLogout,
      @NonNull ImageView accountPersentedColorJian, @NonNull TextView accountPersentedColortitle,
      @NonNull View accountPersentedLine1, @NonNull View accountPersentedLine2,
      @NonNull View accountPersentedLine3, @NonNull View accountPersentedLine8,
      @NonNull LinearLayout accountPersonalizedLay,
      @NonNull TextView accountPersonalizedTitle,
      @NonNull LinearLayout accountPersonalmsgLayout, @NonNull TextView accountPersonalmsgTxt,
      @NonNull RelativeLayout accountRlBiometric, @NonNull LinearLayout accountSecurityLay,
      @NonNull TextView accountSecurityLayTitle, @NonNull RelativeLayout accountSetRoot,
      @NonNull LinearLayout accountSettingContentLn,
      @NonNull LinearLayout accountSettingContentlay, @NonNull RelativeLayout accountStleLayout,
      @NonNull RelativeLayout accountStockcolor, @NonNull TextView accountStyleTitle,
      @NonNull ToggleButton accountStyleTogglebutton,
      @NonNull RelativeLayout accountTextsizeLayout, @NonNull TextView accountTextsizeTitle,
      @NonNull ToggleButton accountTextsizeTogglebutton, @NonNull View bottomview,
      @NonNull ListTile netDiagnosis, @NonNull ListTile switchDomain,
      @NonNull ListTile tileAccountCoiDocuments, @NonNull ListTile tileAccountEditpwd,
      @NonNull ListTile tileAccountIdCard, @NonNull ListTile tileAccountPersonalMsg,
      @NonNull ListTile tileAccountTrustedContact, @NonNull ListTile tileBindEmail,
      @NonNull ListTile tileBindMobile, @NonNull ListTile tileDestroyAccount,
      @NonNull ListTile tileEditEmail, @NonNull ListTile tileEditMobile,
      @NonNull ListTile tileNumberGroupingStyle, @NonNull ListTile tileOptionLevel,
      @NonNull ListTile tileThirdManager, @NonNull ListTile tileTradePreference,
      @NonNull ListTile tileW8Ben, @NonNull TextView versionname) {
    this.rootView = rootView;
    this.accountAccountSetLay = accountAccountSetLay;
    this.accountAccountSetTitle = accountAccountSetTitle;
    this.accountAddress = accountAddress;
    this.accountAddressImg = accountAddressImg;
    this.accountAddressTitle = accountAddressTitle;
    this.accountBiometricToggleButton = accountBiometricToggleButton;
    this.accountChartStyleLayout = accountChartStyleLayout;
    this.accountChartStyleTogglebutton = accountChartStyleTogglebutton;
    this.accountEdithand = accountEdithand;
    this.accountEdithandImg = accountEdithandImg;
    this.accountEdithandTitle = accountEdithandTitle;
    this.accountLangvage = accountLangvage;
    this.accountLangvageColorJian = accountLangvageColorJian;
    this.accountLangvageColortitle = accountLangvageColortitle;
    this.accountLoginLog = accountLoginLog;
    this.accountLoginLogImg = accountLoginLogImg;
    this.accountLoginLogLine12 = accountLoginLogLine12;
    this.accountLoginLogTitle = accountLoginLogTitle;
    this.accountLogout = accountLogout;
    this.accountPersentedColorJian = accountPersentedColorJian;
    this.accountPersentedColortitle = accountPersentedColortitle;
    this.accountPersentedLine1 = accountPersentedLine1;
    this.accountPersentedLine2 = accountPersentedLine2;
    this.accountPersentedLine3 = accountPersentedLine3;
    this.accountPersentedLine8 = accountPersentedLine8;
    this.accountPersonalizedLay = accountPersonalizedLay;
    this.accountPersonalizedTitle = accountPersonalizedTitle;
    this.accountPersonalmsgLayout = accountPersonalmsgLayout;
    this.accountPersonalmsgTxt = accountPersonalmsgTxt;
    this.accountRlBiometric = accountRlBiometric;
    this.accountSecurityLay = accountSecurityLay;
    this.accountSecurityLayTitle = accountSecurityLayTitle;
    this.accountSetRoot = accountSetRoot;
    this.accountSettingContentLn = accountSettingContentLn;
    this.accountSettingContentlay = accountSettingContentlay;
    this.accountStleLayout = accountStleLayout;
    this.accountStockcolor = accountStockcolor;
    this.accountStyleTitle = accountStyleTitle;
    this.accountStyleTogglebutton = accountStyleTogglebutton;
    this.accountTextsizeLayout = accountTextsizeLayout;
    this.accountTextsizeTitle = accountTextsizeTitle;
    this.accountTextsizeTogglebutton = accountTextsizeTogglebutton;
    this.bottomview = bottomview;
    this.netDiagnosis = netDiagnosis;
    this.switchDomain = switchDomain;
    this.tileAccountCoiDocuments = tileAccountCoiDocuments;
    this.tileAccountEditpwd = tileAccountEditpwd;
    this.tileAccountIdCard = tileAccountIdCard;
    this.tileAccountPersonalMsg = tileAccountPersonalMsg;
    this.tileAccountTrustedContact = tileAccountTrustedContact;
    this.tileBindEmail = tileBindEmail;
    this.tileBindMobile = tileBindMobile;
    this.tileDestroyAccount = tileDestroyAccount;
    this.tileEditEmail = tileEditEmail;
    this.tileEditMobile = tileEditMobile;
    this.tileNumberGroupingStyle = tileNumberGroupingStyle;
    this.tileOptionLevel = tileOptionLevel;
    this.tileThirdManager = tileThirdManager;
    this.tileTradePreference = tileTradePreference;
    this.tileW8Ben = tileW8Ben;
    this.versionname = versionname;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers get the concrete root
   * type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. With no parent, the inflater has none to build
   * LayoutParams from, so the root's layout_ attributes in the XML are not applied until the
   * caller adds the root to a container.
   */
  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Builds the view tree, optionally adds it to parent, and then delegates all lookups to bind.
   * Any missing view therefore surfaces from here as bind's NullPointerException.
   */
  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so the returned root is the
    // layout's own top view rather than parent. The parent still lets the inflater derive
    // LayoutParams for that root.
    View root = inflater.inflate(R.layout.activity_account_setting, parent, false);
    // Attachment is done by hand after inflation. A caller passing true must also pass a non-null
    // parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run against the new root whether or not it was attached, so attachment has no effect
    // on which views bind finds.
    return bind(root);
  }

  /**
   * Resolves each id in a fixed sequence. Each step stores the id first and leaves the labeled
   * block at the first lookup that returns null. On success it returns the binding from inside the
   * block. On failure, control falls through to the exception below with id still naming the view
   * that was not found. For example, if account_address_img is absent, the first five lookups run,
   * the fourth breaks, and no later ids are checked.
   */
  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last assigned value is still readable after a
    // break, where it names the failing view.
    int id;
    // Labeled block whose breaks all jump to the exception path. The label and the local String
    // declared after the block share a name but live in separate Java namespaces, so they do not
    // clash.
    missingId: {
      // The first lookup. The sequence below decides which view is reported when several are
      // missing, since only the first failure is ever named.
      id = R.id.account_account_set_lay;
      // findChildViewById is generic, so the result type comes from this declaration. A view of an
      // unrelated class under this id causes a ClassCastException here rather than a null, and
      // never reaches the missing-id message. If an id occurs more than once in the tree, the
      // first match found is the one bound.
      LinearLayout accountAccountSetLay = ViewBindings.findChildViewById(rootView, id);
      if (accountAccountSetLay == null) {
        break missingId;
      }

      id = R.id.account_account_set_title;
      TextView accountAccountSetTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountAccountSetTitle == null) {
        break missingId;
      }

      id = R.id.account_address;
      RelativeLayout accountAddress = ViewBindings.findChildViewById(rootView, id);
      if (accountAddress == null) {
        break missingId;
      }

      id = R.id.account_address_img;
      ImageView accountAddressImg = ViewBindings.findChildViewById(rootView, id);
      if (accountAddressImg == null) {
        break missingId;
      }

      id = R.id.account_address_title;
      TextView accountAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountAddressTitle == null) {
        break missingId;
      }

      id = R.id.account_biometric_toggle_button;
      ToggleButton accountBiometricToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (accountBiometricToggleButton == null) {
        break missingId;
      }

      id = R.id.account_chart_style_layout;
      RelativeLayout accountChartStyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountChartStyleLayout == null) {
        break missingId;
      }

      id = R.id.account_chart_style_togglebutton;
      ToggleButton accountChartStyleTogglebutton = ViewBindings.findChildViewById(rootView, id);
      if (accountChartStyleTogglebutton == null) {
        break missingId;
      }

      id = R.id.account_edithand;
      RelativeLayout accountEdithand = ViewBindings.findChildViewById(rootView, id);
      if (accountEdithand == null) {
        break missingId;
      }

      id = R.id.account_edithand_img;
      ImageView accountEdithandImg = ViewBindings.findChildViewById(rootView, id);
      if (accountEdithandImg == null) {
        break missingId;
      }

      id = R.id.account_edithand_title;
      TextView accountEdithandTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountEdithandTitle == null) {
        break missingId;
      }

      id = R.id.account_langvage;
      RelativeLayout accountLangvage = ViewBindings.findChildViewById(rootView, id);
      if (accountLangvage == null) {
        break missingId;
      }

      id = R.id.account_langvage_color_jian;
      ImageView accountLangvageColorJian = ViewBindings.findChildViewById(rootView, id);
      if (accountLangvageColorJian == null) {
        break missingId;
      }

      id = R.id.account_langvage_colortitle;
      TextView accountLangvageColortitle = ViewBindings.findChildViewById(rootView, id);
      if (accountLangvageColortitle == null) {
        break missingId;
      }

      id = R.id.account_login_log;
      RelativeLayout accountLoginLog = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginLog == null) {
        break missingId;
      }

      id = R.id.account_login_log_img;
      ImageView accountLoginLogImg = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginLogImg == null) {
        break missingId;
      }

      // Declared as plain View, so any view class under account_login_log_line12 is accepted
      // without a cast failure.
      id = R.id.account_login_log_line12;
      View accountLoginLogLine12 = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginLogLine12 == null) {
        break missingId;
      }

      id = R.id.account_login_log_title;
      TextView accountLoginLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginLogTitle == null) {
        break missingId;
      }

      // The logout view must be an AccountButton or a subclass of it. The null check only covers
      // an absent id, not a wrong type.
      id = R.id.account_logout;
      AccountButton accountLogout = ViewBindings.findChildViewById(rootView, id);
      if (accountLogout == null) {
        break missingId;
      }

      id = R.id.account_persented_color_jian;
      ImageView accountPersentedColorJian = ViewBindings.findChildViewById(rootView, id);
      if (accountPersentedColorJian == null) {
        break missingId;
      }

      id = R.id.account_persented_colortitle;
      TextView accountPersentedColortitle = ViewBindings.findChildViewById(rootView, id);
      if (accountPersentedColortitle == null) {
        break missingId;
      }

      id = R.id.account_persented_line1;
      View accountPersentedLine1 = ViewBindings.findChildViewById(rootView, id);
      if (accountPersentedLine1 == null) {
        break missingId;
      }

      id = R.id.account_persented_line2;
      View accountPersentedLine2 = ViewBindings.findChildViewById(rootView, id);
      if (accountPersentedLine2 == null) {
        break missingId;
      }

      id = R.id.account_persented_line3;
      View accountPersentedLine3 = ViewBindings.findChildViewById(rootView, id);
      if (accountPersentedLine3 == null) {
        break missingId;
      }

      id = R.id.account_persented_line8;
      View accountPersentedLine8 = ViewBindings.findChildViewById(rootView, id);
      if (accountPersentedLine8 == null) {
        break missingId;
      }

      id = R.id.account_personalized_lay;
      LinearLayout accountPersonalizedLay = ViewBindings.findChildViewById(rootView, id);
      if (accountPersonalizedLay == null) {
        break missingId;
      }

      id = R.id.account_personalized_title;
      TextView accountPersonalizedTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountPersonalizedTitle == null) {
        break missingId;
      }

      id = R.id.account_personalmsg_layout;
      LinearLayout accountPersonalmsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountPersonalmsgLayout == null) {
        break missingId;
      }

      id = R.id.account_personalmsg_txt;
      TextView accountPersonalmsgTxt = ViewBindings.findChildViewById(rootView, id);
      if (accountPersonalmsgTxt == null) {
        break missingId;
      }

      id = R.id.account_rl_biometric;
      RelativeLayout accountRlBiometric = ViewBindings.findChildViewById(rootView, id);
      if (accountRlBiometric == null) {
        break missingId;
      }

      id = R.id.account_security_lay;
      LinearLayout accountSecurityLay = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityLay == null) {
        break missingId;
      }

      id = R.id.account_security_lay_title;
      TextView accountSecurityLayTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityLayTitle == null) {
        break missingId;
      }

      // The layout's root is itself the account_set_root view.
      RelativeLayout accountSetRoot = (RelativeLayout) rootView;

      // Lookups continue after the root is taken by cast. The root is itself account_set_root, so
      // it is not among its own children and is not searched for like the others. If the layout's
      // top view were not a RelativeLayout, that cast would already have thrown a
      // ClassCastException.
      id = R.id.account_setting_content_ln;
      LinearLayout accountSettingContentLn = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingContentLn == null) {
        break missingId;
      }

      id = R.id.account_setting_contentlay;
      LinearLayout accountSettingContentlay = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingContentlay == null) {
        break missingId;
      }

      id = R.id.account_stle_layout;
      RelativeLayout accountStleLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountStleLayout == null) {
        break missingId;
      }

      id = R.id.account_stockcolor;
      RelativeLayout accountStockcolor = ViewBindings.findChildViewById(rootView, id);
      if (accountStockcolor == null) {
        break missingId;
      }

      id = R.id.account_style_title;
      TextView accountStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountStyleTitle == null) {
        break missingId;
      }

      id = R.id.account_style_togglebutton;
      ToggleButton accountStyleTogglebutton = ViewBindings.findChildViewById(rootView, id);
      if (accountStyleTogglebutton == null) {
        break missingId;
      }

      id = R.id.account_textsize_layout;
      RelativeLayout accountTextsizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountTextsizeLayout == null) {
        break missingId;
      }

      id = R.id.account_textsize_title;
      TextView accountTextsizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTextsizeTitle == null) {
        break missingId;
      }

      id = R.id.account_textsize_togglebutton;
      ToggleButton accountTextsizeTogglebutton = ViewBindings.findChildViewById(rootView, id);
      if (accountTextsizeTogglebutton == null) {
        break missingId;
      }

      // bottomview is typed as plain View like the separator lines, so any view class is accepted
      // for this id.
      id = R.id.bottomview;
      View bottomview = ViewBindings.findChildViewById(rootView, id);
      if (bottomview == null) {
        break missingId;
      }

      id = R.id.net_diagnosis;
      ListTile netDiagnosis = ViewBindings.findChildViewById(rootView, id);
      if (netDiagnosis == null) {
        break missingId;
      }

      id = R.id.switch_domain;
      ListTile switchDomain = ViewBindings.findChildViewById(rootView, id);
      if (switchDomain == null) {
        break missingId;
      }

      id = R.id.tile_account_coi_documents;
      ListTile tileAccountCoiDocuments = ViewBindings.findChildViewById(rootView, id);
      if (tileAccountCoiDocuments == null) {
        break missingId;
      }

      id = R.id.tile_account_editpwd;
      ListTile tileAccountEditpwd = ViewBindings.findChildViewById(rootView, id);
      if (tileAccountEditpwd == null) {
        break missingId;
      }

      id = R.id.tile_account_idCard;
      ListTile tileAccountIdCard = ViewBindings.findChildViewById(rootView, id);
      if (tileAccountIdCard == null) {
        break missingId;
      }

      id = R.id.tile_account_personal_msg;
      ListTile tileAccountPersonalMsg = ViewBindings.findChildViewById(rootView, id);
      if (tileAccountPersonalMsg == null) {
        break missingId;
      }

      id = R.id.tile_account_trusted_contact;
      ListTile tileAccountTrustedContact = ViewBindings.findChildViewById(rootView, id);
      if (tileAccountTrustedContact == null) {
        break missingId;
      }

      id = R.id.tile_bind_email;
      ListTile tileBindEmail = ViewBindings.findChildViewById(rootView, id);
      if (tileBindEmail == null) {
        break missingId;
      }

      id = R.id.tile_bind_mobile;
      ListTile tileBindMobile = ViewBindings.findChildViewById(rootView, id);
      if (tileBindMobile == null) {
        break missingId;
      }

      id = R.id.tile_destroy_account;
      ListTile tileDestroyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tileDestroyAccount == null) {
        break missingId;
      }

      id = R.id.tile_edit_email;
      ListTile tileEditEmail = ViewBindings.findChildViewById(rootView, id);
      if (tileEditEmail == null) {
        break missingId;
      }

      id = R.id.tile_edit_mobile;
      ListTile tileEditMobile = ViewBindings.findChildViewById(rootView, id);
      if (tileEditMobile == null) {
        break missingId;
      }

      id = R.id.tile_number_grouping_style;
      ListTile tileNumberGroupingStyle = ViewBindings.findChildViewById(rootView, id);
      if (tileNumberGroupingStyle == null) {
        break missingId;
      }

      id = R.id.tile_option_level;
      ListTile tileOptionLevel = ViewBindings.findChildViewById(rootView, id);
      if (tileOptionLevel == null) {
        break missingId;
      }

      id = R.id.tile_third_manager;
      ListTile tileThirdManager = ViewBindings.findChildViewById(rootView, id);
      if (tileThirdManager == null) {
        break missingId;
      }

      id = R.id.tile_trade_preference;
      ListTile tileTradePreference = ViewBindings.findChildViewById(rootView, id);
      if (tileTradePreference == null) {
        break missingId;
      }

      id = R.id.tile_w_8_ben;
      ListTile tileW8Ben = ViewBindings.findChildViewById(rootView, id);
      if (tileW8Ben == null) {
        break missingId;
      }

      // The last required id. Reaching the return below means every lookup in the block found a
      // non-null view.
      id = R.id.versionname;
      TextView versionname = ViewBindings.findChildViewById(rootView, id);
      if (versionname == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout again for the private field. It is the same object
      // already cast to accountSetRoot, so the two fields always refer to one view.
      return new ActivityAccountSettingBinding((RelativeLayout) rootView, accountAccountSetLay,
          accountAccountSetTitle, accountAddress, accountAddressImg, accountAddressTitle,
          accountBiometricToggleButton, accountChartStyleLayout, accountChartStyleTogglebutton,
          accountEdithand, accountEdithandImg, accountEdithandTitle, accountLangvage,
          accountLangvageColorJian, accountLangvageColortitle, accountLoginLog, accountLoginLogImg,
          accountLoginLogLine12, accountLoginLogTitle, accountLogout, accountPersentedColorJian,
          accountPersentedColortitle, accountPersentedLine1, accountPersentedLine2,
          accountPersentedLine3, accountPersentedLine8, accountPersonalizedLay,
          accountPersonalizedTitle, accountPersonalmsgLayout, accountPersonalmsgTxt,
          accountRlBiometric, accountSecurityLay, accountSecurityLayTitle, accountSetRoot,
          accountSettingContentLn, accountSettingContentlay, accountStleLayout, accountStockcolor,
          accountStyleTitle, accountStyleTogglebutton, accountTextsizeLayout, accountTextsizeTitle,
          accountTextsizeTogglebutton, bottomview, netDiagnosis, switchDomain,
          tileAccountCoiDocuments, tileAccountEditpwd, tileAccountIdCard, tileAccountPersonalMsg,
          tileAccountTrustedContact, tileBindEmail, tileBindMobile, tileDestroyAccount,
          tileEditEmail, tileEditMobile, tileNumberGroupingStyle, tileOptionLevel, tileThirdManager,
          tileTradePreference, tileW8Ben, versionname);
    }
    // Reached only through a break, since the block's success path returns. getResourceName turns
    // the stored id into a name of the form package:id/entry, such as one ending in
    // id/account_address_img, which is easier to trace than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers of bind and inflate never receive a partially
    // filled binding. The message names only the first missing view in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
