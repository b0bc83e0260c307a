/*
 * Declares an asynchronous source of mobile country codes, plus a Helper of static list utilities.
 * setCountryMobileIndex moves the entry matching the smart config's default country code to the
 * front of a list. getDefault picks the preselected entry while numbering entries by position, and
 * findCountryById looks an entry up by id. Both lookups fall back to
 * MobileCountryCode.DEFAULT_COUNTRY.
 */
package com.telbenex.userset.repo.phonecode;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.account.MobileCountryCode;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IPhoneCodeRepo {
    void getPhoneCodes(BI.ICallback<List<MobileCountryCode>> callback);

    class Helper {
        /**
         * Moves the smart config's default country to the front of the list.
         */
        public static void setCountryMobileIndex(List<MobileCountryCode> rawList) {
            // Null or empty lists are left untouched.
            if (rawList == null || rawList.size() == 0) {
                return;
            }

            // get default country for smart config
            MobileCountryCode rmvItem = null;
            for (Iterator<MobileCountryCode> it = rawList.iterator(); it.hasNext(); ) {
                MobileCountryCode item = it.next();
                // Nothing moves unless the smart config exists and has a non-empty default code.
                // Matching entries are removed through the iterator, so the loop can change the
                // list while walking it.
                if (BbEnv.getIns().getSmartConfig() != null
                        && !TextUtils.isEmpty(BbEnv.getIns().getSmartConfig().defaultCountryCode)
                        && item != null
                        && item.countryCode != null && BbEnv.getIns().getSmartConfig()
                        .defaultCountryCode.equals(item.countryCode)) {
                    it.remove();
                    rmvItem = item;
                }
            }

            if (rmvItem != null) {
                // The matched entry is reinserted at index 0, so for [A, B, C] with B matching,
                // the result is [B, A, C].
                rawList.add(0, rmvItem);
            }
        }

        public static MobileCountryCode getDefault(@NotNull List<MobileCountryCode> list) {
            // Writes each non-null entry's position into its index field until the first
            // defaultSelected entry is returned, and entries after it keep their old index. For
            // [A, B(selected), C], A gets 0, B gets 1 and B is returned.
            for (int index = 0; index < list.size(); index++) {
                MobileCountryCode countryCode = list.get(index);
                if (countryCode != null) {
                    countryCode.index = index;
                }
                if (countryCode != null && countryCode.defaultSelected) {
                    return countryCode;
                }
            }
            return MobileCountryCode.DEFAULT_COUNTRY;
        }

        public static MobileCountryCode findCountryById(List<MobileCountryCode> list, String id) {
            for (MobileCountryCode country : list) {
                // TextUtils.equals treats two nulls as equal, so a null id matches the first entry
                // whose id is also null.
                if (TextUtils.equals(country.id, id)) {
                    return country;
                }
            }
            return MobileCountryCode.DEFAULT_COUNTRY;
        }
    }
}
