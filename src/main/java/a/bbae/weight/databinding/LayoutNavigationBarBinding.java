/*
 * Binds layout_navigation_bar: a ConstraintLayout root holding a back button, two right-side
 * buttons, title and subtitle labels, a title-end button, a Group and two Guidelines. Both inflate
 * overloads build the tree and hand it to bind. bind resolves all ten children in a fixed order
 * before constructing the binding, so every field is non-null once an instance exists.
 */
package a.bbae.weight.databinding;

import a.bbae.weight.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout_navigation_bar.xml layout file.
 */
@SuppressWarnings("unused") // Generated code may have unused fields.
public final class LayoutNavigationBarBinding implements ViewBinding {
  /**
   * The ConstraintLayout root. None of the ten fields below refers to it.
   */
  private final ConstraintLayout root;

  /**
   * The view with {@code id="back_button"}.
   */
  @NonNull
  public final TextView backButton;

  /**
   * The view with {@code id="group_sub_title"}.
   */
  @NonNull
  public final Group groupSubTitle;

  /**
   * The view with {@code id="guide_title_end"}.
   */
  @NonNull
  public final Guideline guideTitleEnd;

  /**
   * The view with {@code id="guide_title_start"}.
   */
  @NonNull
  public final Guideline guideTitleStart;

  /**
   * The view with {@code id="right_button_1"}.
   */
  @NonNull
  public final AppCompatTextView rightButton1;

  /**
   * The view with {@code id="right_button_2"}.
   */
  @NonNull
  public final AppCompatTextView rightButton2;

  /**
   * The view with {@code id="sub_title_end_label"}.
   */
  @NonNull
  public final TextView subTitleEndLabel;

  /**
   * The view with {@code id="sub_title_label"}.
   */
  @NonNull
  public final TextView subTitleLabel;

  /**
   * The view with {@code id="title_end_button"}.
   */
  @NonNull
  public final AppCompatTextView titleEndButton;

  /**
   * The view with {@code id="title_label"}.
   */
  @NonNull
  public final TextView titleLabel;

  /**
   * Private; reached only from bind once all ten children are found.
   */
  private LayoutNavigationBarBinding(@NonNull ConstraintLayout root, @NonNull TextView backButton,
      @NonNull Group groupSubTitle, @NonNull Guideline guideTitleEnd,
      @NonNull Guideline guideTitleStart, @NonNull AppCompatTextView rightButton1,
      @NonNull AppCompatTextView rightButton2, @NonNull TextView subTitleEndLabel,
      @NonNull TextView subTitleLabel, @NonNull AppCompatTextView titleEndButton,
      @NonNull TextView titleLabel) {
    this.root = root;
    this.backButton = backButton;
    this.groupSubTitle = groupSubTitle;
    this.guideTitleEnd = guideTitleEnd;
    this.guideTitleStart = guideTitleStart;
    this.rightButton1 = rightButton1;
    this.rightButton2 = rightButton2;
    this.subTitleEndLabel = subTitleEndLabel;
    this.subTitleLabel = subTitleLabel;
    this.titleEndButton = titleEndButton;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutNavigationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the ConstraintLayout as the returned view. Attaching by hand requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_navigation_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The lookup order runs back_button, group_sub_title, the two guidelines, the right buttons,
      // the subtitle labels, title_end_button, then title_label. With several views absent, only
      // the earliest in this order is reported.
      id = R.id.back_button;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.group_sub_title;
      Group groupSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSubTitle == null) {
        break missingId;
      }

      id = R.id.guide_title_end;
      Guideline guideTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideTitleEnd == null) {
        break missingId;
      }

      id = R.id.guide_title_start;
      Guideline guideTitleStart = ViewBindings.findChildViewById(rootView, id);
      if (guideTitleStart == null) {
        break missingId;
      }

      id = R.id.right_button_1;
      AppCompatTextView rightButton1 = ViewBindings.findChildViewById(rootView, id);
      if (rightButton1 == null) {
        break missingId;
      }

      id = R.id.right_button_2;
      AppCompatTextView rightButton2 = ViewBindings.findChildViewById(rootView, id);
      if (rightButton2 == null) {
        break missingId;
      }

      id = R.id.sub_title_end_label;
      TextView subTitleEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTitleEndLabel == null) {
        break missingId;
      }

      id = R.id.sub_title_label;
      TextView subTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLabel == null) {
        break missingId;
      }

      id = R.id.title_end_button;
      AppCompatTextView titleEndButton = ViewBindings.findChildViewById(rootView, id);
      if (titleEndButton == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // child was found.
      return new LayoutNavigationBarBinding((ConstraintLayout) rootView, backButton, groupSubTitle,
          guideTitleEnd, guideTitleStart, rightButton1, rightButton2, subTitleEndLabel,
          subTitleLabel, titleEndButton, titleLabel);
    }
    // id still holds the id whose lookup returned null. If sub_title_label is absent, for example,
    // the message carries its full resource name, not title_label's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
