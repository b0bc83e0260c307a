/*
 * Close-page behaviour that adds analytics tracking to both buttons of CommonResultActivity. It is
 * rebuilt from a Parcel through CREATOR.
 */
package com.evtedex.transfer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtedex.commonlib.activitys.CommonResultActivity;
import com.evtedex.commonlib.model.ClosePageModel;
import com.evtedex.commonlib.monitor.DepositTrackMonitorUtil;

public class AchPendingClosePageModel extends ClosePageModel {

    @Override
    public void onClick(CommonResultActivity activity) {
        DepositTrackMonitorUtil.trackAchDepositCompleteClick("ACH入金审核中页面", null, "我知道了");
        super.onClick(activity);
    }

    /**
     * Only logs the back click. Unlike onClick, it does not call super.onCloseClick, so the
     * parent's version never runs here.
     */
    @Override
    public void onCloseClick(CommonResultActivity activity) {
        DepositTrackMonitorUtil.trackAchDepositCompleteClick("ACH入金审核中页面", null, "返回");
    }

    /**
     * Android locates a public static field named CREATOR to rebuild this exact subclass from a
     * Parcel. It delegates to the private constructor, which reads the parent's fields.
     */
    public static final Parcelable.Creator<AchPendingClosePageModel> CREATOR = new Parcelable.Creator<AchPendingClosePageModel>() {

        @Override
        public AchPendingClosePageModel createFromParcel(Parcel in) {
            return new AchPendingClosePageModel(in);
        }

        @Override
        public AchPendingClosePageModel[] newArray(int size) {
            return new AchPendingClosePageModel[size];
        }
    };

    public AchPendingClosePageModel() {

    }

    private AchPendingClosePageModel(Parcel in) {
        super(in);
    }
}
