/*
 * Hosts a three-page ViewPager of schedule tabs and waits to attach its adapter until a transition
 * animation ends. The hosting context must implement Notify. It is captured in onAttach and
 * receives the pager once the adapter is set. The saved isFirstTime flag chooses the path: after a
 * fresh creation the animation listener wires the pager, and after restoration onViewCreated wires
 * it immediately. tabSelected and byDateSearch send requests to the tab fragment the adapter has
 * registered at a position, and do nothing when none is registered.
 */
package com.alretia.myhph.fragments.schedule;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.adapters.SchedulePageAdapter;

import java.util.Date;

import tng.fragmentos.BaseFragment;

public class ScheduleFragment extends BaseFragment{

    private static final String TAG = ScheduleFragment.class.getSimpleName();

    private static final String ISFIRST_TIME_KEY = "isFirstTime";
    /**
     * Argument key for the boolean that onCreate passes on to SchedulePageAdapter.
     */
    private static final String SCHEDULE_TYPE_KEY = "isVesselSchedule";

    private boolean isVesselSchedule = false;

    private ViewPager viewPager;
    private SchedulePageAdapter schedulePageAdapter;

    private Notify notify;

    /**
     * True until the pager has been wired. It is saved in onSaveInstanceState so that a recreated
     * fragment wires the pager in onViewCreated instead of waiting for an animation.
     */
    private boolean isFirstTime;

    public interface Notify {
        void setUpViewPager(ViewPager viewPager);
    }

    /**
     * Stores the flag in the arguments so it survives the system recreating the fragment through
     * its no-arg constructor; onCreate reads it back.
     */
    public static ScheduleFragment newInstance(boolean isVesselSchedule) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putBoolean(SCHEDULE_TYPE_KEY, isVesselSchedule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        if(getActivity() != null)
        {
            // A resource id that cannot be found is logged and leaves anim null, so no listener is
            // attached.
            try {
                anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, e + "", e);
            }
        }
        if(anim != null) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the first animation end wires the pager. The listener is attached
                    // whether or not enter is true, so later transitions reach this check and skip
                    // it.
                    if(isFirstTime) {
                        isFirstTime = false;
                        viewPager.setAdapter(schedulePageAdapter);
                        // With three pages and a limit of 2, every page is within two of the
                        // current one, so all three stay created and registered with the adapter.
                        viewPager.setOffscreenPageLimit(2);
                        notify.setUpViewPager(viewPager);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
        return anim;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host does not implement Notify.
        notify = (Notify) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            isVesselSchedule = getArguments().getBoolean(SCHEDULE_TYPE_KEY);
        }

        if(savedInstanceState != null) {
            isFirstTime = savedInstanceState.getBoolean(ISFIRST_TIME_KEY);
        } else {
            isFirstTime = true;
        }

        // Built with the child fragment manager in onCreate, so the tab fragments belong to this
        // fragment and the adapter already exists when onViewCreated or the animation listener
        // needs it.
        schedulePageAdapter = new SchedulePageAdapter(getChildFragmentManager(), isVesselSchedule);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean(ISFIRST_TIME_KEY, isFirstTime);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewpager);

        // After a restore no animation wiring will happen, so the pager is set up here straight
        // away.
        if(!isFirstTime) {
            viewPager.setAdapter(schedulePageAdapter);
            viewPager.setOffscreenPageLimit(2);
            notify.setUpViewPager(viewPager);
        }
    }

    /**
     * Looks up the registered tab at position and calls the matching loader: 0 calls getByDay, 1
     * getByWeek and 2 getByDate. Any other position is ignored, and forcePost is passed through
     * unchanged.
     */
    public void tabSelected(int position, boolean forcePost) {
        if(schedulePageAdapter != null)
        {
            TabScheduleFragment tabScheduleFragment = (TabScheduleFragment)schedulePageAdapter.getRegisteredFragment(position);
            if(tabScheduleFragment != null)
            {
                switch (position) {
                    case 0:
                        tabScheduleFragment.getByDay(forcePost);
                        break;
                    case 1:
                        tabScheduleFragment.getByWeek(forcePost);
                        break;
                    case 2:
                        tabScheduleFragment.getByDate(forcePost);
                        break;
                }
            }
        }
    }

    /**
     * Always targets the page at index 2 and asks it for the given range, passing true as the
     * third argument.
     */
    public void byDateSearch(Date from, Date to) {
        if(schedulePageAdapter != null)
        {
            TabScheduleFragment tabScheduleFragment = (TabScheduleFragment)schedulePageAdapter.getRegisteredFragment(2);
            if(tabScheduleFragment != null)
                tabScheduleFragment.getSchedule(from, to,true);
        }
    }
}
