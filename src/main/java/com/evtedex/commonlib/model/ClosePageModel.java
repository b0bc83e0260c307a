/*
 * Button handler for CommonResultActivity that sets the activity's result code and finishes it on
 * click. It is Parcelable so it can be passed through a Parcel, and it carries only that code.
 */
package com.evtedex.commonlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtedex.commonlib.activitys.CommonResultActivity;

public class ClosePageModel implements CommonResultActivity.BottonClickListener {
    private final int resultCode;

    /**
     * The default code -1 equals Activity.RESULT_OK.
     */
    public ClosePageModel() {
        this(-1);
    }

    public ClosePageModel(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public void onClick(CommonResultActivity context) {
        context.setResult(resultCode);
        context.finish();
    }

    @Override
    public void onDestory() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read fields in the same order they are written here, and any
        // new field has to be added to both.
        dest.writeInt(this.resultCode);
    }

    protected ClosePageModel(Parcel in) {
        this.resultCode = in.readInt();
    }

    public static final Parcelable.Creator<ClosePageModel> CREATOR = new Parcelable.Creator<ClosePageModel>() {
        @Override
        public ClosePageModel createFromParcel(Parcel source) {
            return new ClosePageModel(source);
        }

        @Override
        public ClosePageModel[] newArray(int size) {
            return new ClosePageModel[size];
        }
    };
}
