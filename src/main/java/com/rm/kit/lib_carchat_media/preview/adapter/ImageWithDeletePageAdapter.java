package com.rm.kit.lib_carchat_media.preview.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over a list of picture fragments that the screen may shrink. After a delete and
 * notifyDataSetChanged every page is rebuilt from the list, so the removed page goes away.
 */
public class ImageWithDeletePageAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public ImageWithDeletePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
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

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
