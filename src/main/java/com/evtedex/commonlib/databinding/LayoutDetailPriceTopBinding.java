/*
 * Binds the layout_detail_price_top layout to typed fields. The inflate methods create the view
 * tree from that layout resource and hand its root to bind. bind looks up every required child by
 * id and builds an instance through the private constructor only when all of them are found.
 * Callers then reach the price rows, labels, icons and text views through the public final fields,
 * and the root through getRoot. An instance only holds references and never reassigns them, so it
 * stays tied to the one tree it was bound to; each inflate call yields a new, separate binding.
 */
package com.evtedex.commonlib.databinding;

import a.bbae.weight.custom.CombinationText;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtedex.commonlib.R;

public final class LayoutDetailPriceTopBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind fills it with the view it was given, cast to LinearLayout, and
   * getRoot is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor; because bind returns only after
   * every lookup succeeded, none of them is null on an instance from bind or inflate.
   */
  @NonNull
  public final LinearLayout boxRightPriceHigh;

  @NonNull
  public final LinearLayout boxRightPriceLow;

  @NonNull
  public final LinearLayout boxRightPriceOpen;

  @NonNull
  public final LinearLayout boxRightPricePreClose;

  @NonNull
  public final View dataPriceTopBottomView;

  /**
   * Nine ImageView fields follow, each resolved in bind from the detail_iv_ id whose snake-case
   * form matches the field name, e.g. detailIvRealTime from R.id.detail_iv_real_time.
   */
  @NonNull
  public final ImageView detailIvAdr;

  @NonNull
  public final ImageView detailIvLp;

  @NonNull
  public final ImageView detailIvMargin;

  @NonNull
  public final ImageView detailIvOtc;

  @NonNull
  public final ImageView detailIvPtp;

  @NonNull
  public final ImageView detailIvRealTime;

  @NonNull
  public final ImageView detailIvShort;

  @NonNull
  public final ImageView detailIvSpac;

  @NonNull
  public final ImageView detailIvWarrant;

  @NonNull
  public final LinearLayout detailLnTopIcon;

  @NonNull
  public final TextView detailTvOvernight;

  @NonNull
  public final TextView detailTvTheoPrice;

  @NonNull
  public final TextView detailTvTopMore;

  /**
   * labelTitle1 to labelTitle4 come from label_title_1 to label_title_4; the number in the id
   * becomes the field's suffix.
   */
  @NonNull
  public final TextView labelTitle1;

  @NonNull
  public final TextView labelTitle2;

  @NonNull
  public final TextView labelTitle3;

  @NonNull
  public final TextView labelTitle4;

  @NonNull
  public final LinearLayout layChangeFromOpenLn;

  @NonNull
  public final LinearLayout layLastPrice;

  @NonNull
  public final RelativeLayout topLineLeft;

  @NonNull
  public final LinearLayout topLineRight;

  @NonNull
  public final TextView tvChangeFromOpen;

  @NonNull
  public final TextView tvHigh;

  @NonNull
  public final TextView tvLastDefaut;

  /**
   * Declared as CombinationText, so the view under tv_last_price must be of that class or a
   * subclass; a view of another type there makes bind throw ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final CombinationText tvLastPrice;

  @NonNull
  public final TextView tvLow;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvPreClose;

  /**
   * Typed as AppCompatTextView rather than TextView, so txt_exchange_name must resolve to that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatTextView txtExchangeName;

  /**
   * Private, so instances come only from bind. It stores the references in parameter order without
   * checking them; swapping two arguments of the same type, such as tvHigh and tvLow, would
   * compile yet bind each field to the other view.
   */
  private LayoutDetailPriceTopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxRightPriceHigh, @NonNull LinearLayout boxRightPriceLow,
      @NonNull LinearLayout boxRightPriceOpen, @NonNull LinearLayout boxRightPricePreClose,
      @NonNull View dataPriceTopBottomView, @NonNull ImageView detailIvAdr,
      @NonNull ImageView detailIvLp, @NonNull ImageView detailIvMargin,
      @NonNull ImageView detailIvOtc, @NonNull ImageView detailIvPtp,
      @NonNull ImageView detailIvRealTime, @NonNull ImageView detailIvShort,
      @NonNull ImageView detailIvSpac, @NonNull ImageView detailIvWarrant,
      @NonNull LinearLayout detailLnTopIcon, @NonNull TextView detailTvOvernight,
      @NonNull TextView detailTvTheoPrice, @NonNull TextView detailTvTopMore,
      @NonNull TextView labelTitle1, @NonNull TextView labelTitle2, @NonNull TextView labelTitle3,
      @NonNull TextView labelTitle4, @NonNull LinearLayout layChangeFromOpenLn,
      @NonNull LinearLayout layLastPrice, @NonNull RelativeLayout topLineLeft,
      @NonNull LinearLayout topLineRight, @NonNull TextView tvChangeFromOpen,
      @NonNull TextView tvHigh, @NonNull TextView tvLastDefaut,
      @NonNull CombinationText tvLastPrice, @NonNull TextView tvLow, @NonNull TextView tvOpen,
      @NonNull TextView tvPreClose, @NonNull AppCompatTextView txtExchangeName) {
    this.rootView = rootView;
    this.boxRightPriceHigh = boxRightPriceHigh;
    this.boxRightPriceLow = boxRightPriceLow;
    this.boxRightPriceOpen = boxRightPriceOpen;
    this.boxRightPricePreClose = boxRightPricePreClose;
    this.dataPriceTopBottomView = dataPriceTopBottomView;
    this.detailIvAdr = detailIvAdr;
    this.detailIvLp = detailIvLp;
    this.detailIvMargin = detailIvMargin;
    this.detailIvOtc = detailIvOtc;
    this.detailIvPtp = detailIvPtp;
    this.detailIvRealTime = detailIvRealTime;
    this.detailIvShort = detailIvShort;
    this.detailIvSpac = detailIvSpac;
    this.detailIvWarrant = detailIvWarrant;
    this.detailLnTopIcon = detailLnTopIcon;
    this.detailTvOvernight = detailTvOvernight;
    this.detailTvTheoPrice = detailTvTheoPrice;
    this.detailTvTopMore = detailTvTopMore;
    this.labelTitle1 = labelTitle1;
    this.labelTitle2 = labelTitle2;
    this.labelTitle3 = labelTitle3;
    this.labelTitle4 = labelTitle4;
    this.layChangeFromOpenLn = layChangeFromOpenLn;
    this.layLastPrice = layLastPrice;
    this.topLineLeft = topLineLeft;
    this.topLineRight = topLineRight;
    this.tvChangeFromOpen = tvChangeFromOpen;
    this.tvHigh = tvHigh;
    this.tvLastDefaut = tvLastDefaut;
    this.tvLastPrice = tvLastPrice;
    this.tvLow = tvLow;
    this.tvOpen = tvOpen;
    this.tvPreClose = tvPreClose;
    this.txtExchangeName = txtExchangeName;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root's layout attributes are not
   * turned into layout params, and the returned view is detached, so the caller must add it
   * somewhere.
   */
  @NonNull
  public static LayoutDetailPriceTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, otherwise parent.addView
   * throws NullPointerException.
   */
  @NonNull
  public static LayoutDetailPriceTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; parent is still passed so the root's layout attributes become layout params for that
    // parent.
    View root = inflater.inflate(R.layout.layout_detail_price_top, parent, false);
    // Attaching by hand after inflation adds the root as parent's last child before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws because a required id is missing, a root already added to parent above stays
    // attached.
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order and stops at the first one missing; the order
   * decides which id the error names, e.g. with both tv_high and tv_low absent only tv_high is
   * reported, because its lookup comes first.
   */
  @NonNull
  public static LayoutDetailPriceTopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup shares one exit path: a failure breaks to the two lines after the block, while
    // success can only leave through the return at its end.
    missingId: {
      // id is set before each lookup rather than on failure, so when a break fires it still holds
      // the id just searched for.
      id = R.id.box_right_price_high;
      // findChildViewById searches only the children of rootView, not rootView itself, and returns
      // null when no view carries the id; its generic result is cast on assignment, so a view of
      // the wrong type under the id throws instead of returning null.
      LinearLayout boxRightPriceHigh = ViewBindings.findChildViewById(rootView, id);
      if (boxRightPriceHigh == null) {
        break missingId;
      }

      id = R.id.box_right_price_low;
      LinearLayout boxRightPriceLow = ViewBindings.findChildViewById(rootView, id);
      if (boxRightPriceLow == null) {
        break missingId;
      }

      id = R.id.box_right_price_open;
      LinearLayout boxRightPriceOpen = ViewBindings.findChildViewById(rootView, id);
      if (boxRightPriceOpen == null) {
        break missingId;
      }

      id = R.id.box_right_price_pre_close;
      LinearLayout boxRightPricePreClose = ViewBindings.findChildViewById(rootView, id);
      if (boxRightPricePreClose == null) {
        break missingId;
      }

      id = R.id.data_price_top_bottom_view;
      View dataPriceTopBottomView = ViewBindings.findChildViewById(rootView, id);
      if (dataPriceTopBottomView == null) {
        break missingId;
      }

      // All nine detail_iv_ images are required; a layout lacking any one of them fails bind at
      // that lookup.
      id = R.id.detail_iv_adr;
      ImageView detailIvAdr = ViewBindings.findChildViewById(rootView, id);
      if (detailIvAdr == null) {
        break missingId;
      }

      id = R.id.detail_iv_lp;
      ImageView detailIvLp = ViewBindings.findChildViewById(rootView, id);
      if (detailIvLp == null) {
        break missingId;
      }

      id = R.id.detail_iv_margin;
      ImageView detailIvMargin = ViewBindings.findChildViewById(rootView, id);
      if (detailIvMargin == null) {
        break missingId;
      }

      id = R.id.detail_iv_otc;
      ImageView detailIvOtc = ViewBindings.findChildViewById(rootView, id);
      if (detailIvOtc == null) {
        break missingId;
      }

      id = R.id.detail_iv_ptp;
      ImageView detailIvPtp = ViewBindings.findChildViewById(rootView, id);
      if (detailIvPtp == null) {
        break missingId;
      }

      id = R.id.detail_iv_real_time;
      ImageView detailIvRealTime = ViewBindings.findChildViewById(rootView, id);
      if (detailIvRealTime == null) {
        break missingId;
      }

      id = R.id.detail_iv_short;
      ImageView detailIvShort = ViewBindings.findChildViewById(rootView, id);
      if (detailIvShort == null) {
        break missingId;
      }

      id = R.id.detail_iv_spac;
      ImageView detailIvSpac = ViewBindings.findChildViewById(rootView, id);
      if (detailIvSpac == null) {
        break missingId;
      }

      id = R.id.detail_iv_warrant;
      ImageView detailIvWarrant = ViewBindings.findChildViewById(rootView, id);
      if (detailIvWarrant == null) {
        break missingId;
      }

      id = R.id.detail_ln_top_icon;
      LinearLayout detailLnTopIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailLnTopIcon == null) {
        break missingId;
      }

      id = R.id.detail_tv_overnight;
      TextView detailTvOvernight = ViewBindings.findChildViewById(rootView, id);
      if (detailTvOvernight == null) {
        break missingId;
      }

      id = R.id.detail_tv_theo_price;
      TextView detailTvTheoPrice = ViewBindings.findChildViewById(rootView, id);
      if (detailTvTheoPrice == null) {
        break missingId;
      }

      id = R.id.detail_tv_top_more;
      TextView detailTvTopMore = ViewBindings.findChildViewById(rootView, id);
      if (detailTvTopMore == null) {
        break missingId;
      }

      // The four label_title_ lookups run in numeric order, so the lowest missing number is the
      // one reported.
      id = R.id.label_title_1;
      TextView labelTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle1 == null) {
        break missingId;
      }

      id = R.id.label_title_2;
      TextView labelTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle2 == null) {
        break missingId;
      }

      id = R.id.label_title_3;
      TextView labelTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle3 == null) {
        break missingId;
      }

      id = R.id.label_title_4;
      TextView labelTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle4 == null) {
        break missingId;
      }

      id = R.id.lay_change_from_open_ln;
      LinearLayout layChangeFromOpenLn = ViewBindings.findChildViewById(rootView, id);
      if (layChangeFromOpenLn == null) {
        break missingId;
      }

      id = R.id.lay_last_price;
      LinearLayout layLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (layLastPrice == null) {
        break missingId;
      }

      id = R.id.top_line_left;
      RelativeLayout topLineLeft = ViewBindings.findChildViewById(rootView, id);
      if (topLineLeft == null) {
        break missingId;
      }

      id = R.id.top_line_right;
      LinearLayout topLineRight = ViewBindings.findChildViewById(rootView, id);
      if (topLineRight == null) {
        break missingId;
      }

      id = R.id.tv_change_from_open;
      TextView tvChangeFromOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeFromOpen == null) {
        break missingId;
      }

      id = R.id.tv_high;
      TextView tvHigh = ViewBindings.findChildViewById(rootView, id);
      if (tvHigh == null) {
        break missingId;
      }

      id = R.id.tv_last_defaut;
      TextView tvLastDefaut = ViewBindings.findChildViewById(rootView, id);
      if (tvLastDefaut == null) {
        break missingId;
      }

      id = R.id.tv_last_price;
      CombinationText tvLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLastPrice == null) {
        break missingId;
      }

      id = R.id.tv_low;
      TextView tvLow = ViewBindings.findChildViewById(rootView, id);
      if (tvLow == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_pre_close;
      TextView tvPreClose = ViewBindings.findChildViewById(rootView, id);
      if (tvPreClose == null) {
        break missingId;
      }

      id = R.id.txt_exchange_name;
      AppCompatTextView txtExchangeName = ViewBindings.findChildViewById(rootView, id);
      if (txtExchangeName == null) {
        break missingId;
      }

      // Only now is rootView cast to LinearLayout, so a root of another type throws
      // ClassCastException after all lookups succeed, not before them.
      return new LayoutDetailPriceTopBinding((LinearLayout) rootView, boxRightPriceHigh,
          boxRightPriceLow, boxRightPriceOpen, boxRightPricePreClose, dataPriceTopBottomView,
          detailIvAdr, detailIvLp, detailIvMargin, detailIvOtc, detailIvPtp, detailIvRealTime,
          detailIvShort, detailIvSpac, detailIvWarrant, detailLnTopIcon, detailTvOvernight,
          detailTvTheoPrice, detailTvTopMore, labelTitle1, labelTitle2, labelTitle3, labelTitle4,
          layChangeFromOpenLn, layLastPrice, topLineLeft, topLineRight, tvChangeFromOpen, tvHigh,
          tvLastDefaut, tvLastPrice, tvLow, tvOpen, tvPreClose, txtExchangeName);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form so the message names the view, e.g. one ending in id/tv_high.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null is what lets this method and every field keep their
    // @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
