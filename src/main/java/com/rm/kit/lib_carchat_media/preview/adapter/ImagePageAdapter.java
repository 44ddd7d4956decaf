/*
 * Serves the given fragment list to a ViewPager in list order, so position n gives
 * fragments.get(n).
 */
package com.rm.kit.lib_carchat_media.preview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of picture fragments.
 */
public class ImagePageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public ImagePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is held, not copied. The default getItemPosition is kept, so unlike the
        // delete-aware adapter, existing pages are not rebuilt when the list changes.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
