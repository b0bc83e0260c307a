/*
 * Gives typed, non-null access to the 39 child views of the report content layout, whose root is a
 * ConstraintLayout. Most views come in groups per section suffix (chart, loss, order, product,
 * profit and target distribution), each with a check box, title, image and container, followed by
 * helper, share and summary text views. inflate builds the layout and hands its root to bind. bind
 * resolves each id in declaration order and either returns a fully populated binding or throws,
 * naming the first absent id. All fields are final and set once, so the binding holds nothing
 * beyond these view references.
 */
package com.telbenex.useraccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telbenex.useraccount.R;
import com.evtedex.commonlib.view.weight.AccountButton;
import com.hjq.shape.layout.ShapeFrameLayout;

/**
 * Instances come only from bind, because the constructor is private, so once construction returns
 * every public field is non-null.
 */
public final class FragmentAssetAccountReportContentBinding implements ViewBinding {

    /**
     * Backs getRoot(); it is the view bind received, cast to ConstraintLayout once all child
     * lookups have passed.
     */
    private final ConstraintLayout rootView;

    /**
     * Typed as AccountButton; the lookup in bind casts to this class, so the view under
     * btn_confirm must be an AccountButton or a subclass.
     */
    @NonNull
    public final AccountButton btnConfirm;

    /**
     * First of six CheckBox fields, one per section suffix; bind fails on the first of them that
     * is absent.
     */
    @NonNull
    public final CheckBox cbChart;

    @NonNull
    public final CheckBox cbLossDistribution;

    @NonNull
    public final CheckBox cbOrderDistribution;

    @NonNull
    public final CheckBox cbProductDistribution;

    @NonNull
    public final CheckBox cbProfitDistribution;

    @NonNull
    public final CheckBox cbTargetDistribution;

    @NonNull
    public final ImageView fakeDisplay;

    /**
     * Declared as plain View, so whatever view class sits under help_line_title_chart is accepted
     * without a cast failure.
     */
    @NonNull
    public final View helpLineTitleChart;

    @NonNull
    public final TextView helpTitleLossDistribution;

    @NonNull
    public final TextView helpTitleOrderDistribution;

    @NonNull
    public final TextView helpTitleProductDistribution;

    @NonNull
    public final TextView helpTitleProfitDistribution;

    @NonNull
    public final TextView helpTitleTargetDistribution;

    @NonNull
    public final TextView helperFloatingPnl;

    @NonNull
    public final ImageView helperImgTopBg;

    /**
     * The declared class must match the inflated view exactly or as a supertype, or bind throws
     * ClassCastException at this lookup.
     */
    @NonNull
    public final ShapeFrameLayout helperLeverageRatioLayout;

    /**
     * Like helpLineTitleChart, typed as View, so its lookup can fail only on absence, never on
     * type.
     */
    @NonNull
    public final View helperLineMiddle;

    @NonNull
    public final ImageView imageChart;

    @NonNull
    public final ImageView imageLossDistribution;

    @NonNull
    public final ImageView imageOrderDistribution;

    @NonNull
    public final ImageView imageProductDistribution;

    @NonNull
    public final ImageView imageProfitDistribution;

    /**
     * Unlike its sibling image fields, the target section's image is bound from
     * image_target_distribution_content, with the extra _content suffix.
     */
    @NonNull
    public final ImageView imageTargetDistributionContent;

    /**
     * Section containers share the ConstraintLayout type and pair with the check box, title and
     * image fields of the same suffix.
     */
    @NonNull
    public final ConstraintLayout layoutChart;

    @NonNull
    public final ConstraintLayout layoutLossDistribution;

    @NonNull
    public final ConstraintLayout layoutOrderDistribution;

    @NonNull
    public final ConstraintLayout layoutProductDistribution;

    @NonNull
    public final ConstraintLayout layoutProfitDistribution;

    /**
     * The only LinearLayout field; replacing that container with another class in the layout would
     * make bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayout layoutShareContent;

    @NonNull
    public final ConstraintLayout layoutShareReturnSummary;

    @NonNull
    public final ConstraintLayout layoutTargetDistribution;

    /**
     * Chart section title; its id follows text_help_title_chart, not the help_title_ pattern used
     * by the other sections.
     */
    @NonNull
    public final TextView textHelpTitleChart;

    /**
     * Four txt_hide_ text views, then the two return text views, close the field list and are the
     * last ids bind checks.
     */
    @NonNull
    public final TextView txtHideCommission;

    @NonNull
    public final TextView txtHideRealizedReturn;

    @NonNull
    public final TextView txtHideTimeRange;

    @NonNull
    public final TextView txtHideTotalReturn;

    @NonNull
    public final TextView txtRealizedReturn;

    @NonNull
    public final TextView txtTotalReturn;

    /**
     * Parameters arrive in field declaration order. Many share a type, so swapping two arguments
     * in the call from bind would still compile and cross the fields.
     */
    private FragmentAssetAccountReportContentBinding(@NonNull ConstraintLayout rootView,
            @NonNull AccountButton btnConfirm, @NonNull CheckBox cbChart, @NonNull CheckBox cbLossDistribution,
            @NonNull CheckBox cbOrderDistribution, @NonNull CheckBox cbProductDistribution,
            @NonNull CheckBox cbProfitDistribution, @NonNull CheckBox cbTargetDistribution,
            @NonNull ImageView fakeDisplay, @NonNull View helpLineTitleChart,
            @NonNull TextView helpTitleLossDistribution, @NonNull TextView helpTitleOrderDistribution,
            @NonNull TextView helpTitleProductDistribution, @NonNull TextView helpTitleProfitDistribution,
            @NonNull TextView helpTitleTargetDistribution, @NonNull TextView helperFloatingPnl,
            @NonNull ImageView helperImgTopBg, @NonNull ShapeFrameLayout helperLeverageRatioLayout,
            @NonNull View helperLineMiddle, @NonNull ImageView imageChart,
            @NonNull ImageView imageLossDistribution, @NonNull ImageView imageOrderDistribution,
            @NonNull ImageView imageProductDistribution, @NonNull ImageView imageProfitDistribution,
            @NonNull ImageView imageTargetDistributionContent, @NonNull ConstraintLayout layoutChart,
            @NonNull ConstraintLayout layoutLossDistribution, @NonNull ConstraintLayout layoutOrderDistribution,
            @NonNull ConstraintLayout layoutProductDistribution, @NonNull ConstraintLayout layoutProfitDistribution,
            @NonNull LinearLayout layoutShareContent, @NonNull ConstraintLayout layoutShareReturnSummary,
            @NonNull ConstraintLayout layoutTargetDistribution, @NonNull TextView textHelpTitleChart,
            @NonNull TextView txtHideCommission, @NonNull TextView txtHideRealizedReturn,
            @NonNull TextView txtHideTimeRange, @NonNull TextView txtHideTotalReturn,
            @NonNull TextView txtRealizedReturn, @NonNull TextView txtTotalReturn) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.cbChart = cbChart;
        this.cbLossDistribution = cbLossDistribution;
        this.cbOrderDistribution = cbOrderDistribution;
        this.cbProductDistribution = cbProductDistribution;
        this.cbProfitDistribution = cbProfitDistribution;
        this.cbTargetDistribution = cbTargetDistribution;
        // Each argument is stored as a reference to the live view in the inflated hierarchy.
        this.fakeDisplay = fakeDisplay;
        this.helpLineTitleChart = helpLineTitleChart;
        this.helpTitleLossDistribution = helpTitleLossDistribution;
        this.helpTitleOrderDistribution = helpTitleOrderDistribution;
        this.helpTitleProductDistribution = helpTitleProductDistribution;
        this.helpTitleProfitDistribution = helpTitleProfitDistribution;
        this.helpTitleTargetDistribution = helpTitleTargetDistribution;
        this.helperFloatingPnl = helperFloatingPnl;
        this.helperImgTopBg = helperImgTopBg;
        this.helperLeverageRatioLayout = helperLeverageRatioLayout;
        this.helperLineMiddle = helperLineMiddle;
        this.imageChart = imageChart;
        this.imageLossDistribution = imageLossDistribution;
        this.imageOrderDistribution = imageOrderDistribution;
        this.imageProductDistribution = imageProductDistribution;
        this.imageProfitDistribution = imageProfitDistribution;
        this.imageTargetDistributionContent = imageTargetDistributionContent;
        this.layoutChart = layoutChart;
        this.layoutLossDistribution = layoutLossDistribution;
        this.layoutOrderDistribution = layoutOrderDistribution;
        this.layoutProductDistribution = layoutProductDistribution;
        this.layoutProfitDistribution = layoutProfitDistribution;
        this.layoutShareContent = layoutShareContent;
        this.layoutShareReturnSummary = layoutShareReturnSummary;
        this.layoutTargetDistribution = layoutTargetDistribution;
        this.textHelpTitleChart = textHelpTitleChart;
        this.txtHideCommission = txtHideCommission;
        this.txtHideRealizedReturn = txtHideRealizedReturn;
        this.txtHideTimeRange = txtHideTimeRange;
        this.txtHideTotalReturn = txtHideTotalReturn;
        this.txtRealizedReturn = txtRealizedReturn;
        this.txtTotalReturn = txtTotalReturn;
    }

    /**
     * Narrows ViewBinding.getRoot's return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAssetAccountReportContentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's XML layout params are not applied against any container.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is false, the caller owns placement and must add getRoot() to a
     * container itself.
     */
    @NonNull
    public static FragmentAssetAccountReportContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached; attachment happens through addView below, which requires a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_asset_account_report_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Shares the single validation path with callers that already hold an inflated root.
        return bind(root);
    }

    /**
     * Accepts any view but succeeds only when it is a ConstraintLayout with every id below among
     * its descendants. Otherwise it throws NullPointerException for an absent id or
     * ClassCastException for a view of the wrong type.
     */
    @NonNull
    public static FragmentAssetAccountReportContentBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Block label used as a jump target: every null result breaks here, skipping construction
        // and reaching the exception.
        missingId: {
            // Lookups run in field order. If both cb_chart and txt_total_return are absent, id
            // still equals cb_chart when the block exits, so only cb_chart is named.
            id = R.id.btn_confirm;
            AccountButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.cb_chart;
            CheckBox cbChart = ViewBindings.findChildViewById(rootView, id);
            if (cbChart == null) {
                break missingId;
            }

            id = R.id.cb_loss_distribution;
            CheckBox cbLossDistribution = ViewBindings.findChildViewById(rootView, id);
            if (cbLossDistribution == null) {
                break missingId;
            }

            id = R.id.cb_order_distribution;
            CheckBox cbOrderDistribution = ViewBindings.findChildViewById(rootView, id);
            if (cbOrderDistribution == null) {
                break missingId;
            }

            id = R.id.cb_product_distribution;
            CheckBox cbProductDistribution = ViewBindings.findChildViewById(rootView, id);
            if (cbProductDistribution == null) {
                break missingId;
            }

            id = R.id.cb_profit_distribution;
            CheckBox cbProfitDistribution = ViewBindings.findChildViewById(rootView, id);
            if (cbProfitDistribution == null) {
                break missingId;
            }

            id = R.id.cb_target_distribution;
            CheckBox cbTargetDistribution = ViewBindings.findChildViewById(rootView, id);
            if (cbTargetDistribution == null) {
                break missingId;
            }

            // Assigning id before the fetch is what lets the exception name this view; moving the
            // assignment after the null check would report the previous id.
            id = R.id.fake_display;
            ImageView fakeDisplay = ViewBindings.findChildViewById(rootView, id);
            if (fakeDisplay == null) {
                break missingId;
            }

            id = R.id.help_line_title_chart;
            View helpLineTitleChart = ViewBindings.findChildViewById(rootView, id);
            if (helpLineTitleChart == null) {
                break missingId;
            }

            // Titles for five sections; the chart's title is looked up later under
            // text_help_title_chart, so it is not part of this run.
            id = R.id.help_title_loss_distribution;
            TextView helpTitleLossDistribution = ViewBindings.findChildViewById(rootView, id);
            if (helpTitleLossDistribution == null) {
                break missingId;
            }

            id = R.id.help_title_order_distribution;
            TextView helpTitleOrderDistribution = ViewBindings.findChildViewById(rootView, id);
            if (helpTitleOrderDistribution == null) {
                break missingId;
            }

            id = R.id.help_title_product_distribution;
            TextView helpTitleProductDistribution = ViewBindings.findChildViewById(rootView, id);
            if (helpTitleProductDistribution == null) {
                break missingId;
            }

            id = R.id.help_title_profit_distribution;
            TextView helpTitleProfitDistribution = ViewBindings.findChildViewById(rootView, id);
            if (helpTitleProfitDistribution == null) {
                break missingId;
            }

            id = R.id.help_title_target_distribution;
            TextView helpTitleTargetDistribution = ViewBindings.findChildViewById(rootView, id);
            if (helpTitleTargetDistribution == null) {
                break missingId;
            }

            // Helper views follow the section titles; their four types (TextView, ImageView,
            // ShapeFrameLayout, View) are each enforced by their own cast.
            id = R.id.helper_floating_pnl;
            TextView helperFloatingPnl = ViewBindings.findChildViewById(rootView, id);
            if (helperFloatingPnl == null) {
                break missingId;
            }

            id = R.id.helper_img_top_bg;
            ImageView helperImgTopBg = ViewBindings.findChildViewById(rootView, id);
            if (helperImgTopBg == null) {
                break missingId;
            }

            id = R.id.helper_leverage_ratio_layout;
            // The ShapeFrameLayout cast happens at this assignment; a plain FrameLayout in the
            // layout would throw ClassCastException instead of the missing-view exception.
            ShapeFrameLayout helperLeverageRatioLayout = ViewBindings.findChildViewById(rootView, id);
            if (helperLeverageRatioLayout == null) {
                break missingId;
            }

            id = R.id.helper_line_middle;
            View helperLineMiddle = ViewBindings.findChildViewById(rootView, id);
            if (helperLineMiddle == null) {
                break missingId;
            }

            // Image lookups start here; each is cast to ImageView, so a view of another class
            // under these ids raises ClassCastException at the assignment.
            id = R.id.image_chart;
            ImageView imageChart = ViewBindings.findChildViewById(rootView, id);
            if (imageChart == null) {
                break missingId;
            }

            id = R.id.image_loss_distribution;
            ImageView imageLossDistribution = ViewBindings.findChildViewById(rootView, id);
            if (imageLossDistribution == null) {
                break missingId;
            }

            id = R.id.image_order_distribution;
            ImageView imageOrderDistribution = ViewBindings.findChildViewById(rootView, id);
            if (imageOrderDistribution == null) {
                break missingId;
            }

            id = R.id.image_product_distribution;
            ImageView imageProductDistribution = ViewBindings.findChildViewById(rootView, id);
            if (imageProductDistribution == null) {
                break missingId;
            }

            id = R.id.image_profit_distribution;
            ImageView imageProfitDistribution = ViewBindings.findChildViewById(rootView, id);
            if (imageProfitDistribution == null) {
                break missingId;
            }

            id = R.id.image_target_distribution_content;
            ImageView imageTargetDistributionContent = ViewBindings.findChildViewById(rootView, id);
            if (imageTargetDistributionContent == null) {
                break missingId;
            }

            // Container lookups for the sections; a section missing its container aborts the whole
            // bind even if its check box and image were found.
            id = R.id.layout_chart;
            ConstraintLayout layoutChart = ViewBindings.findChildViewById(rootView, id);
            if (layoutChart == null) {
                break missingId;
            }

            id = R.id.layout_loss_distribution;
            ConstraintLayout layoutLossDistribution = ViewBindings.findChildViewById(rootView, id);
            if (layoutLossDistribution == null) {
                break missingId;
            }

            id = R.id.layout_order_distribution;
            ConstraintLayout layoutOrderDistribution = ViewBindings.findChildViewById(rootView, id);
            if (layoutOrderDistribution == null) {
                break missingId;
            }

            id = R.id.layout_product_distribution;
            ConstraintLayout layoutProductDistribution = ViewBindings.findChildViewById(rootView, id);
            if (layoutProductDistribution == null) {
                break missingId;
            }

            id = R.id.layout_profit_distribution;
            ConstraintLayout layoutProfitDistribution = ViewBindings.findChildViewById(rootView, id);
            if (layoutProfitDistribution == null) {
                break missingId;
            }

            id = R.id.layout_share_content;
            // Cast to LinearLayout here, while every other container lookup casts to
            // ConstraintLayout.
            LinearLayout layoutShareContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutShareContent == null) {
                break missingId;
            }

            id = R.id.layout_share_return_summary;
            ConstraintLayout layoutShareReturnSummary = ViewBindings.findChildViewById(rootView, id);
            if (layoutShareReturnSummary == null) {
                break missingId;
            }

            id = R.id.layout_target_distribution;
            ConstraintLayout layoutTargetDistribution = ViewBindings.findChildViewById(rootView, id);
            if (layoutTargetDistribution == null) {
                break missingId;
            }

            id = R.id.text_help_title_chart;
            TextView textHelpTitleChart = ViewBindings.findChildViewById(rootView, id);
            if (textHelpTitleChart == null) {
                break missingId;
            }

            // The hide text views are all required, like every other id, so a layout without any
            // one of them fails to bind.
            id = R.id.txt_hide_commission;
            TextView txtHideCommission = ViewBindings.findChildViewById(rootView, id);
            if (txtHideCommission == null) {
                break missingId;
            }

            id = R.id.txt_hide_realized_return;
            TextView txtHideRealizedReturn = ViewBindings.findChildViewById(rootView, id);
            if (txtHideRealizedReturn == null) {
                break missingId;
            }

            id = R.id.txt_hide_time_range;
            TextView txtHideTimeRange = ViewBindings.findChildViewById(rootView, id);
            if (txtHideTimeRange == null) {
                break missingId;
            }

            id = R.id.txt_hide_total_return;
            TextView txtHideTotalReturn = ViewBindings.findChildViewById(rootView, id);
            if (txtHideTotalReturn == null) {
                break missingId;
            }

            id = R.id.txt_realized_return;
            TextView txtRealizedReturn = ViewBindings.findChildViewById(rootView, id);
            if (txtRealizedReturn == null) {
                break missingId;
            }

            id = R.id.txt_total_return;
            // Last lookup; getting past this check means every field will be non-null.
            TextView txtTotalReturn = ViewBindings.findChildViewById(rootView, id);
            if (txtTotalReturn == null) {
                break missingId;
            }

            // The root is cast only after all 39 lookups. A non-ViewGroup root already fails at
            // the first lookup, but a ViewGroup of another class fails here once every child id
            // has been found.
            return new FragmentAssetAccountReportContentBinding((ConstraintLayout) rootView, btnConfirm, cbChart,
                    cbLossDistribution, cbOrderDistribution, cbProductDistribution, cbProfitDistribution,
                    cbTargetDistribution, fakeDisplay, helpLineTitleChart, helpTitleLossDistribution,
                    helpTitleOrderDistribution, helpTitleProductDistribution, helpTitleProfitDistribution,
                    helpTitleTargetDistribution, helperFloatingPnl, helperImgTopBg, helperLeverageRatioLayout,
                    helperLineMiddle, imageChart, imageLossDistribution, imageOrderDistribution,
                    imageProductDistribution, imageProfitDistribution, imageTargetDistributionContent, layoutChart,
                    layoutLossDistribution, layoutOrderDistribution, layoutProductDistribution,
                    layoutProfitDistribution, layoutShareContent, layoutShareReturnSummary, layoutTargetDistribution,
                    textHelpTitleChart, txtHideCommission, txtHideRealizedReturn, txtHideTimeRange, txtHideTotalReturn,
                    txtRealizedReturn, txtTotalReturn);
        }
        // The label and this local can share the name missingId because Java keeps labels in a
        // separate namespace. getResourceName yields the package:type/entry form of id.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a missing txt_total_return produces a message ending in
        // id/txt_total_return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
