/*
 * Source-retained IntDef restricting annotated ints to the five status codes 0 to 4, so lint flags
 * any other int passed where this annotation is applied.
 */
package com.evtedex.commonlib.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({IDCardStatus.IN_REVIEW, IDCardStatus.INVALID, IDCardStatus.NORMAL,
        IDCardStatus.EXPIRED, IDCardStatus.ALMOST_EXPIRE})
@Retention(RetentionPolicy.SOURCE)
public @interface IDCardStatus {
    int IN_REVIEW = 0;
    int INVALID = 1;
    int NORMAL = 2;
    int EXPIRED = 3;
    int ALMOST_EXPIRE = 4;
}
