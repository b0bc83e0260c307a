/*
 * One detail row: value text, label text, and the label's unit offset.
 */
package com.evtedex.market.model;

import android.text.SpannableString;

public class PositionDetailItem {
    public SpannableString up, down;
    public Integer index;
}
