/*
 * Supplies a ViewPager with three walkthrough slides, building each page on demand from its
 * position through WalkthroughSlideFragment.newInstance.
 */
package com.alretia.myhph.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alretia.myhph.fragments.WalkthroughSlideFragment;

public class WalkthroughPageAdapter extends FragmentStatePagerAdapter {

	public WalkthroughPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int pos) {
		return WalkthroughSlideFragment.newInstance(pos);
	}

	@Override
	public int getCount() {
		// The page count is fixed, so getItem only ever receives positions 0 to 2.
		return 3;
	}
}
