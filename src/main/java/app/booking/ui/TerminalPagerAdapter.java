/*
 * Drives a two-page ViewPager2 with one TerminalListFragment per page: page 0 lists
 * primaryTerminals and page 1 lists secondaryTerminals. Each list is copied into a new ArrayList
 * and stored under the "terminals" argument key, which BundleExtras.getTerminals reads back.
 */
package app.booking.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;


import java.util.ArrayList;
import java.util.List;

public final class TerminalPagerAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public final List primaryTerminals;
    public final List secondaryTerminals;

    public TerminalPagerAdapter(Fragment fragment, List primaryTerminals, List secondaryTerminals) {
        super(fragment);
        this.primaryTerminals = primaryTerminals;
        this.secondaryTerminals = secondaryTerminals;
    }

    @Override
    public final Fragment createFragment(int position) {
        ArrayList list = null;
        Fragment fragment;
        // Any position other than 0 or 1 throws IllegalArgumentException, which matches
        // getItemCount returning 2.
        if (position != 0) {
            if (position != 1) {
                throw new IllegalArgumentException();
            }
            int defaultValue = TerminalListFragment.DEFAULT_VALUE;
            fragment = new TerminalListFragment();
            Bundle bundle = new Bundle();
            List secondary = this.secondaryTerminals;
            // The copy keeps the fragment's argument separate from later changes to the adapter's
            // list. A null list is stored as a null value under the key, not as an empty list.
            bundle.putParcelableArrayList("terminals", secondary != null ? new ArrayList(secondary) : list);
            fragment.setArguments(bundle);
        } else {
            int defaultValue = TerminalListFragment.DEFAULT_VALUE;
            fragment = new TerminalListFragment();
            Bundle bundle = new Bundle();
            List primary = this.primaryTerminals;
            bundle.putParcelableArrayList("terminals", primary != null ? new ArrayList(primary) : list);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
