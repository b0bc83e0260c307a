/*
 * PagerAdapter backed by fragments that keeps one fragment per page position and batches adds and
 * removes into a single shared transaction. ViewPager calls instantiateItem and destroyItem
 * between startUpdate and finishUpdate. Both open the transaction lazily, and finishUpdate commits
 * it and runs it at once. setPrimaryItem moves the menu visibility and user-visible hint so only
 * the current page is marked visible.
 */
package a.bbae.weight.myAdapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Fragments are held in memory by position; saveState records the added fragments with the
 * fragment manager and restoreState takes the restored instances back into their positions.
 */
public abstract class MyStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction = null;
    /**
     * Raw list of Fragment indexed by page position; a slot is null for a page that has not been
     * created or has been destroyed.
     */
    private ArrayList fragments = new ArrayList();

    public MyStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * Returns null when no cached fragment is added, so nothing is saved; otherwise each added
     * fragment is stored under "f" plus its position, e.g. page 3 under "f3".
     */
    public Parcelable saveState() {
        Bundle state = null;
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment f = (Fragment) this.fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                this.fragmentManager.putFragment(state, "f" + i, f);
            }
        }
        return state;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            // Clearing first discards any fragments cached before the restore.
            this.fragments.clear();
            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    // Reverses the key format from saveState, e.g. "f3" gives index 3; any other
                    // key that starts with "f" makes parseInt throw NumberFormatException.
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        // Pads with nulls so set(index) stays within the list.
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        // Restored fragments start hidden until setPrimaryItem makes one current.
                        f.setMenuVisibility(false);
                        this.fragments.set(index, f);
                    }
                }
            }
        }
    }

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        // A cached fragment is returned as it is, without opening a transaction.
        if (this.fragments.size() > position && (fragment = (Fragment) this.fragments.get(position)) != null) {
            return fragment;
        }
        // Opened once per update batch and committed in finishUpdate.
        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }

        fragment = this.getItem(position);
        // Pads with nulls so set(position) stays within the list.
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }

        fragment.setMenuVisibility(false);
        // The new page starts hidden until setPrimaryItem marks it current.
        fragment.setUserVisibleHint(false);
        this.fragments.set(position, fragment);
        // The fragment is added into the pager container by view id; its view exists only after
        // finishUpdate runs the transaction, and isViewFromObject depends on that view.
        this.curTransaction.add(container.getId(), fragment);
        return fragment;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (this.curTransaction == null) {
            this.curTransaction = this.fragmentManager.beginTransaction();
        }

        // Clearing the slot makes a later instantiateItem for this position build a fresh fragment
        // through getItem.
        this.fragments.set(position, null);
        this.curTransaction.remove(fragment);
    }

    private Fragment curFragment = null;

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        // Acts only when the primary page changes: the previous page is hidden and the new one
        // shown, and either may be null.
        if (fragment != this.curFragment) {
            if (this.curFragment != null) {
                this.curFragment.setMenuVisibility(false);
                this.curFragment.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.curFragment = fragment;
        }
    }

    public void finishUpdate(ViewGroup container) {
        if (this.curTransaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the host has saved its
            // state; executePendingTransactions then applies it at once so fragment views exist
            // before the pager matches them.
            this.curTransaction.commitAllowingStateLoss();
            this.curTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }

    }

    public boolean isViewFromObject(View view, Object object) {
        // Matches a pager child to its page by identity with the fragment's view.
        return ((Fragment) object).getView() == view;
    }
}
