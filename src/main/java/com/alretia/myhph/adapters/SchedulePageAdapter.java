/*
 * Supplies three schedule tabs to a pager, each a TabScheduleFragment given a period type string
 * (day, week or by date for positions 0, 1 and 2) and the vessel-or-railway flag from the
 * constructor. Live fragments are kept by position in a SparseArray, filled on instantiation and
 * emptied on destruction, so getRegisteredFragment returns the attached instance or null.
 */
package com.alretia.myhph.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alretia.myhph.fragments.schedule.TabScheduleFragment;

public class SchedulePageAdapter extends FragmentStatePagerAdapter {

    /**
     * Type strings handed to the tab fragments; how they are read is up to TabScheduleFragment.
     */
    private static final String TYPE_DAY = "DAY";
    private static final String TYPE_WEEK = "WEEK";
    private static final String TYPE_BY_DATE = "BY_DATE";

    /**
     * Passed unchanged to every tab, so all three show the same kind of schedule.
     */
    private boolean isVesselSchedule;
    private SparseArray<Fragment> registeredFragments;

    public SchedulePageAdapter(FragmentManager fm, boolean isVesselSchedule) {
        super(fm);
        this.isVesselSchedule = isVesselSchedule;
        registeredFragments = new SparseArray<>();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may return a fragment restored from saved state without calling getItem,
        // so the registry is filled here.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        registeredFragments.remove(position);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return TabScheduleFragment.newInstance(TYPE_DAY, isVesselSchedule);
            case 1:
                return TabScheduleFragment.newInstance(TYPE_WEEK, isVesselSchedule);
            case 2:
                return TabScheduleFragment.newInstance(TYPE_BY_DATE, isVesselSchedule);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Fixed at three to match positions 0 to 2 in getItem.
        return 3;
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
