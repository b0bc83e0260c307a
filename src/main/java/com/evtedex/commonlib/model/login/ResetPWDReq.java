/*
 * Password reset request passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the six strings in one fixed order, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.evtedex.commonlib.model.login;

import android.os.Parcel;
import android.os.Parcelable;

public class ResetPWDReq implements Parcelable {
    public static final String TYPE_EMAIL = "EMAIL";
    public static final String TYPE_MOBILE = "MOBILE";
    public String mobile;
    public String email;
    public String areaCodeId;
    public String type; //MOBILE or EMAIL
    public String newPass;
    public String verifyCode;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument
     * constructor.
     */
    public ResetPWDReq() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in ResetPWDReq(Parcel): mobile, email, areaCodeId, type,
        // newPass, verifyCode. A new field has to go at the same position in both places, or later
        // values shift into the wrong fields.
        dest.writeString(this.mobile);
        dest.writeString(this.email);
        dest.writeString(this.areaCodeId);
        dest.writeString(this.type);
        dest.writeString(this.newPass);
        dest.writeString(this.verifyCode);
    }

    public ResetPWDReq(Parcel in) {
        this.mobile = in.readString();
        this.email = in.readString();
        this.areaCodeId = in.readString();
        this.type = in.readString();
        this.newPass = in.readString();
        this.verifyCode = in.readString();
    }

    public static final Creator<ResetPWDReq> CREATOR = new Creator<ResetPWDReq>() {
        @Override
        public ResetPWDReq createFromParcel(Parcel source) {
            return new ResetPWDReq(source);
        }

        @Override
        public ResetPWDReq[] newArray(int size) {
            return new ResetPWDReq[size];
        }
    };
}
