/*
 * Builds the two report pages for the asset report pager, each seeded with the period currently
 * selected in the host's shared picker; the page count follows the host's tab names.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

class AssetReportPagerAdapter extends FragmentStateAdapter {
    final AssetReportFragment host;

    AssetReportPagerAdapter(AssetReportFragment host, Fragment fragment) {
        super(fragment);
        this.host = host;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0: {
                // Position 0 is the account page. It can turn pager swiping on or off through the
                // listener and can switch tabs through the host's controller.
                AssetAccountReportFragment fragment = AssetAccountReportFragment.newInstance(host.datePickerView.getCurrentTimePeriod());
                fragment.addConflictTouchListener(enable -> host.viewPager.setUserInputEnabled(enable));
                fragment.setPagerController(host.pagerController);
                return fragment;
            }
            case 1: {
                return AssetDetailReportFragment.newInstance(host.datePickerView.getCurrentTimePeriod());
            }
            default:
                // Any position past the two known pages fails, so a new tab name needs a matching
                // case here.
                throw new IllegalStateException("unsupported position of viewpager");
        }
    }

    @Override
    public int getItemCount() {
        return host.tabNames.length;
    }
}
