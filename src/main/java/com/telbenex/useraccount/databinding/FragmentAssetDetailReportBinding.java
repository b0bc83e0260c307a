/*
 * Binds the views of the fragment_asset_detail_report layout, whose root is a SmartRefreshLayout,
 * to typed final fields so callers need no findViewById calls. Callers either inflate the layout
 * through one of the inflate overloads, which pass the new root to bind, or hand an already
 * inflated root straight to bind. bind looks up each required child by resource ID in a fixed
 * order and constructs the binding only when every lookup succeeds. Otherwise it throws, naming
 * the first ID that was not found, so a binding object never holds a null view.
 */
package com.telbenex.useraccount.databinding;

import a.bbae.weight.custom.NumberTextView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentAssetDetailReportBinding implements ViewBinding {
  /**
   * Refers to the same object as detailRefreshController, because bind passes the cast root for
   * both constructor arguments.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final TextView btnCleanSearch;

  @NonNull
  public final ImageView changeImage;

  @NonNull
  public final NumberTextView comboTextPnl;

  @NonNull
  public final FrameLayout detailDatePicker;

  /**
   * Not searched among the children: bind fills it with the root view itself, so this field and
   * getRoot() return the same SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout detailRefreshController;

  @NonNull
  public final LinearLayout headerChange;

  @NonNull
  public final EditText inputSearch;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutShareContent;

  /**
   * A second SmartRefreshLayout, found as a child by ID and distinct from the root refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout loadMoreLayout;

  @NonNull
  public final RecyclerView recyclerviewSymbols;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textNodata;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final RelativeLayout title;

  /**
   * Private so that instances come only from bind, which has already checked every argument; the
   * constructor only stores the references.
   */
  private FragmentAssetDetailReportBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull TextView btnCleanSearch, @NonNull ImageView changeImage,
      @NonNull NumberTextView comboTextPnl, @NonNull FrameLayout detailDatePicker,
      @NonNull SmartRefreshLayout detailRefreshController, @NonNull LinearLayout headerChange,
      @NonNull EditText inputSearch, @NonNull LinearLayout layoutSearch,
      @NonNull LinearLayout layoutShareContent, @NonNull SmartRefreshLayout loadMoreLayout,
      @NonNull RecyclerView recyclerviewSymbols, @NonNull TextView textLeft,
      @NonNull TextView textNodata, @NonNull TextView textRight, @NonNull RelativeLayout title) {
    this.rootView = rootView;
    this.btnCleanSearch = btnCleanSearch;
    this.changeImage = changeImage;
    this.comboTextPnl = comboTextPnl;
    this.detailDatePicker = detailDatePicker;
    this.detailRefreshController = detailRefreshController;
    this.headerChange = headerChange;
    this.inputSearch = inputSearch;
    this.layoutSearch = layoutSearch;
    this.layoutShareContent = layoutShareContent;
    this.loadMoreLayout = loadMoreLayout;
    this.recyclerviewSymbols = recyclerviewSymbols;
    this.textLeft = textLeft;
    this.textNodata = textNodata;
    this.textRight = textRight;
    this.title = title;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached.
   */
  @NonNull
  public static FragmentAssetDetailReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetDetailReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout parameters
    // for the root. Attaching happens through addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_asset_detail_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A rootView that is not a SmartRefreshLayout fails the cast further down with
   * ClassCastException, unless one of the first four lookups has already failed.
   */
  @NonNull
  public static FragmentAssetDetailReportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores its ID in id before the lookup. When a lookup returns null and control
      // breaks out of the labelled block, id still names that view: if btn_clean_search is found
      // but change_image is not, the message reports change_image and no later ID is searched.
      id = R.id.btn_clean_search;
      TextView btnCleanSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanSearch == null) {
        break missingId;
      }

      id = R.id.change_image;
      ImageView changeImage = ViewBindings.findChildViewById(rootView, id);
      if (changeImage == null) {
        break missingId;
      }

      id = R.id.combo_text_pnl;
      NumberTextView comboTextPnl = ViewBindings.findChildViewById(rootView, id);
      if (comboTextPnl == null) {
        break missingId;
      }

      id = R.id.detail_date_picker;
      FrameLayout detailDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (detailDatePicker == null) {
        break missingId;
      }

      // The refresh controller is the root itself, so it is taken by a cast instead of a child
      // lookup; id is not set here because this step cannot produce null.
      SmartRefreshLayout detailRefreshController = (SmartRefreshLayout) rootView;

      id = R.id.header_change;
      LinearLayout headerChange = ViewBindings.findChildViewById(rootView, id);
      if (headerChange == null) {
        break missingId;
      }

      id = R.id.input_search;
      EditText inputSearch = ViewBindings.findChildViewById(rootView, id);
      if (inputSearch == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layout_share_content;
      LinearLayout layoutShareContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareContent == null) {
        break missingId;
      }

      id = R.id.load_more_layout;
      SmartRefreshLayout loadMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview_symbols;
      RecyclerView recyclerviewSymbols = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSymbols == null) {
        break missingId;
      }

      id = R.id.textLeft;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.text_nodata;
      TextView textNodata = ViewBindings.findChildViewById(rootView, id);
      if (textNodata == null) {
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

      // Reached only when all fourteen child lookups returned non-null views.
      return new FragmentAssetDetailReportBinding((SmartRefreshLayout) rootView, btnCleanSearch,
          changeImage, comboTextPnl, detailDatePicker, detailRefreshController, headerChange,
          inputSearch, layoutSearch, layoutShareContent, loadMoreLayout, recyclerviewSymbols,
          textLeft, textNodata, textRight, title);
    }
    // Runs only after a break. getResourceName turns the integer ID into its full package, type
    // and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException at bind time rather than as a
    // null field later, which is what lets every public field carry @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
