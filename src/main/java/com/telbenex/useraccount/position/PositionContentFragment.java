/*
 * Subclasses MainPositionsContentFragment unchanged, giving SpacPositionContentFragment a base.
 */
package com.telbenex.useraccount.position;

import com.telbenex.useraccount.account.fragment.MainPositionsContentFragment;

public class PositionContentFragment extends MainPositionsContentFragment {

}
