/*
 * Option application state: whether options are open, whether a survey exists, and a professional
 * code constrained by the UserAgreement.Professional annotation.
 */
package com.telbenex.useraccount.account.model;

import com.evtedex.commonlib.model.UserAgreement;

import java.io.Serializable;

public class OptionApplyInfo implements Serializable {
    public boolean isOpen;

    public boolean hasSurvey;

    @UserAgreement.Professional
    public int professional;
}
