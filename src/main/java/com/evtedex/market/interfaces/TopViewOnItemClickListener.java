/*
 * Click callback that receives the clicked View and its integer position.
 */
package com.evtedex.market.interfaces;

import android.view.View;

public interface TopViewOnItemClickListener {
    void OnItemClickListener(View v, int position);
}
