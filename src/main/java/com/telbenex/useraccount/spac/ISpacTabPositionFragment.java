/*
 * Contract for a tab fragment that supplies a SPAC tab entry and its position content fragment.
 */
package com.telbenex.useraccount.spac;

import com.telbenex.useraccount.account.fragment.MainTabPositionFragment;
import com.telbenex.useraccount.position.PositionContentFragment;

public interface ISpacTabPositionFragment {

    MainTabPositionFragment.InnerTabBean getSpacTab();

    PositionContentFragment getContentFragment();
}
