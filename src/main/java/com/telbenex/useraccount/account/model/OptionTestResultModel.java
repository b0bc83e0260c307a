/*
 * Test outcome: a pass flag and the numeric score.
 */
package com.telbenex.useraccount.account.model;

import java.io.Serializable;

public class OptionTestResultModel implements Serializable {
    public boolean pass;
    public int score;

}
