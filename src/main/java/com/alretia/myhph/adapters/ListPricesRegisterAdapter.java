package com.alretia.myhph.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of the list-prices and registration wizards. getItem hands back the same fragment
 * instances the caller built, so the wizards can read each page's input through it.
 */
public class ListPricesRegisterAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fragments;

    public ListPricesRegisterAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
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
}
