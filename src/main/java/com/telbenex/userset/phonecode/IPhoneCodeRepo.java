package com.telbenex.userset.phonecode;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.account.MobileCountryCode;

import java.util.Iterator;
import java.util.List;

/**
 * Supplies the list of phone country codes through a callback; PhoneCodeRepo reads the cache first
 * and falls back to the server.
 */
public interface IPhoneCodeRepo {

    void getPhoneCodes(BI.ICallback<List<MobileCountryCode>> callback);

    class Helper {

        /**
         * Finds a country in the list by its ID.
         *
         * @param countryCodes The list of MobileCountryCode.
         * @param countryId The ID of the country to find.
         * @return The MobileCountryCode of the country, or DEFAULT_COUNTRY if not found.
         */
        public static MobileCountryCode findCountryById(List<MobileCountryCode> countryCodes, String countryId) {
            // The list must be non-null, and a null entry throws when its id is read. If several
            // entries share the id, the first one wins.
            for (MobileCountryCode country : countryCodes) {
                if (TextUtils.equals(country.id, countryId)) {
                    return country;
                }
            }
            return MobileCountryCode.DEFAULT_COUNTRY;
        }

        /**
         * Finds the default mobile country code from the given list.
         *
         * @param countryCodes The list of MobileCountryCode objects to search.
         * @return The default MobileCountryCode object.
         */
        public static MobileCountryCode getDefault(@Nullable List<MobileCountryCode> countryCodes) {
            // A null list counts as empty. Each entry visited gets its list position stored in
            // index. Entries after the first default-selected one are not visited, so their index
            // is left unchanged.
            for (int i = 0; countryCodes != null && i < countryCodes.size(); i++) {
                MobileCountryCode country = countryCodes.get(i);
                if (country != null) {
                    country.index = i;
                }

                if (country != null && country.defaultSelected) {
                    return country;
                }
            }
            return MobileCountryCode.DEFAULT_COUNTRY;
        }

        /**
         * Moves the country matching the configured default country code to the front of the list.
         *
         * @param countryCodes The list of MobileCountryCode objects.
         */
        public static void setCountryMobileIndex(List<MobileCountryCode> countryCodes) {
            // The list must be mutable: entries are removed and reinserted in place.
            if (countryCodes == null || countryCodes.size() == 0) {
                return;
            }

            MobileCountryCode countryCodeBean = null;
            Iterator<MobileCountryCode> iterator = countryCodes.iterator();
            while (iterator.hasNext()) {
                MobileCountryCode next = iterator.next();
                // With no configured default code, the list is left unchanged. If several entries
                // match, all are removed and only the last match is put back at the front.
                if (BbEnv.getIns().getSmartConfig() != null && !TextUtils.isEmpty(BbEnv.getIns().getSmartConfig().defaultCountryCode)) {
                    if (next != null && next.countryCode != null && BbEnv.getIns().getSmartConfig().defaultCountryCode.equals(next.countryCode)) {
                        iterator.remove();
                        countryCodeBean = next;
                    }
                }
            }

            if (countryCodeBean != null) {
                countryCodes.add(0, countryCodeBean);
            }
        }

    }
}
