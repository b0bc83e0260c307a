/*
 * Trusted contact record used both as the request body of the save call and as the response of the
 * get call. It is also passed between screens inside a Bundle under the key "i1". toBundle stores
 * this object as a Serializable and parseBundle reads it back, returning null for a null bundle or
 * for a value of any other type. isNone treats a null record, or one whose firstName is null, as
 * having no contact.
 */
package com.telbenex.useraccount.model;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class TrustedContactPerson implements Serializable {

    public String firstName;
    public String lastName;
    public String streetAddress;
    public String phoneNumberDesc;
    public String emailAddress;
    public int phoneType;
    public String phoneTypeDesc;
    public String areaCode;
    public String areaCodeDesc;
    public int contactType;
    public String contactTypeDesc;
    public String phoneNumber;
    public String mailCountry;
    public String mailCountryDesc;
    public String mailState;
    public String mailCity;
    public String mailPostalCode;
    public String mailStreet;

    /**
     * Only a null firstName counts as none; an empty string counts as present.
     */
    public static boolean isNone(TrustedContactPerson trustedContactPerson) {
        return trustedContactPerson == null || null == trustedContactPerson.firstName;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The key "i1" must match the key read in parseBundle.
        bundle.putSerializable("i1", this);
        return bundle;
    }

    /**
     * A null argument gives null rather than an empty Bundle.
     */
    public static Bundle toBundle(TrustedContactPerson trustedContactPerson) {
        if (trustedContactPerson != null) {
            return trustedContactPerson.toBundle();
        }
        return null;
    }

    @Nullable
    public static TrustedContactPerson parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            Serializable object = bundle.getSerializable("i1");
            // instanceof is false for null, so a missing key also falls through to return null.
            if (object instanceof TrustedContactPerson) {
                return ((TrustedContactPerson) object);
            }

        }
        return null;
    }

    /**
     * Builds a sample record with fixed values. Its phoneType and contactType of 1 match
     * ContactDesc.PhoneCode.HOME and ContactDesc.ContactCode.PHONE.
     */
    public static TrustedContactPerson mockData() {
        TrustedContactPerson tcp = new TrustedContactPerson();
        tcp.firstName = "First";
        tcp.lastName = "Last";
        tcp.phoneType = 1;
        tcp.phoneNumber = "15500000000";
        tcp.areaCode = "1";
        tcp.contactType = 1;
        tcp.mailCountry = "0";
        tcp.mailState = "Chaoyang";
        tcp.mailCity = "Beijing";
        tcp.mailPostalCode = "100000";
        tcp.mailStreet = "Gaobeidian";
        tcp.emailAddress = "contact@mail.example";
        return tcp;
    }
}
