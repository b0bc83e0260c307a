/*
 * A code-and-label pair used for the contact type and phone type lists, shown in a selection popup
 * through stringify. Static helpers find an entry by its code, or test the code of the entry at a
 * given position. The nested classes only hold constant codes for phone and contact kinds.
 */
package com.telbenex.useraccount.model;

import com.evtedex.commonlib.view.weight.SelectPopWindow;

import java.io.Serializable;
import java.util.List;

public class ContactDesc implements Serializable, SelectPopWindow.IString {

    public int code;
    public String desc;

    /**
     * Constant holders only: PhoneCode lists phone kind codes 1 to 5 and ContactCode lists contact
     * kind codes 1 to 3.
     */
    public static class PhoneCode {
        public final static int HOME = 1;
        public final static int WORK = 2;
        public final static int MOBILE = 3;
        public final static int FAX = 4;
        public final static int OTHER = 5;
    }

    public static class ContactCode {
        public final static int PHONE = 1;
        public final static int EMAIL = 2;
        public final static int MAIL = 3;
    }

    public ContactDesc() {
    }

    public ContactDesc(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Returns the index of the first non-null entry whose code matches, skipping null elements. It
     * returns -1 when code is zero or negative, the list is null, or nothing matches. For example,
     * codes [2, 3] with code 3 give 1.
     */
    public static int findPosition(List<ContactDesc> list, int code) {
        if (code > 0 && list != null) {
            for (int i = 0; i < list.size(); i++) {
                ContactDesc cd = list.get(i);
                if (cd == null) {
                    continue;
                }

                if (cd.code == code) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns false for a null list or an index outside 0 to size-1, and otherwise compares the
     * code of the entry at currentIndex with target.
     */
    public static boolean isTypeByPosition(List<ContactDesc> list, int currentIndex, int target) {
        if (list != null && currentIndex >= 0 && currentIndex < list.size()) {
            ContactDesc currentContactDesc = list.get(currentIndex);
            if (currentContactDesc.code == target) {
                return true;
            }
        }
        return false;
    }

    /**
     * Supplies the label text that the selection popup shows for this entry.
     */
    @Override
    public String stringify() {
        return desc;
    }
}
