/*
 * Pages a fragment list given by the caller. Each HyInformationDynamicFragment is set up when the
 * pager asks for it: every one gets its position as its index, and the one at position 0 also gets
 * the stock codes under "stockList". setFragments swaps in a new list after it removes the old
 * fragments from the FragmentManager.
 */
package com.evtedex.market.fragment.news;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class InfoFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private String stockCodes;
    private FragmentManager fragmentManager;

    public InfoFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String stockCodes) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.stockCodes = stockCodes;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop every page and ask for it again on
        // notifyDataSetChanged, so a swapped list is actually shown.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment instanceof HyInformationDynamicFragment) {
            HyInformationDynamicFragment temp = (HyInformationDynamicFragment) fragment;
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("stockList", stockCodes);
                fragment.setArguments(bundle);
            }
            // The index follows the page position, and the fragment uses it to choose its feed
            // type.
            temp.setIndex(position);
        }
        return fragment;
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // The removal is carried out at once. FragmentPagerAdapter looks up an existing
            // fragment by a tag built from the position, so a fragment still attached would be
            // reused instead of getItem being called.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
