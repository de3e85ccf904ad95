/*
 * Pager adapter over a caller-supplied list of fragments. The page count is the list size, and
 * page i is the fragment at index i. The list must not be null.
 */
package com.dranolix.android.zkbiobl.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }


    @Override
    public Fragment getItem(int i) {
        return this.fragments.get(i);
    }

}
