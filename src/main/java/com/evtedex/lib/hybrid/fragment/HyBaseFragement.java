/*
 * Empty subclass of BaseFragment that adds no members or behavior of its own.
 */
package com.evtedex.lib.hybrid.fragment;

import com.evtedex.commonlib.BaseFragment;

public class HyBaseFragement extends BaseFragment {
}
