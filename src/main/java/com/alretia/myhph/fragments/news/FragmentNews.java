/*
 * Shows a list of news items in a two-page pager and hands the pager to the host activity.
 * onCreate reads the news from the arguments and builds NewsPageAdapter, while onCreateView only
 * inflates the layout. The adapter is attached in one of two places that share isFirstTime. On
 * first entry, setUpPager runs when the enter animation ends, or at once when there is no
 * animation. On later view creations, onViewCreated attaches the adapter directly. isFirstTime is
 * saved with the instance state so a recreated fragment takes the matching path.
 */
package com.alretia.myhph.fragments.news;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alretia.myhph.R;
import com.alretia.myhph.adapters.NewsPageAdapter;
import com.alretia.myhph.utils.Log;

import java.util.ArrayList;
import java.util.List;

import tng.fragmentos.BaseFragment;
import tng.modelo.Noticia;

/**
 * Port news in two tabs, unread and read, paged by NewsPageAdapter. As in ScheduleFragment, the
 * adapter is attached once the enter animation ends and the host gets the pager for its tabs.
 */
public class FragmentNews extends BaseFragment {

    private static final String TAG = FragmentNews.class.getSimpleName();

    private static final String NEWS_KEY = "noticias";
    private static final String ISFIRST_TIME_KEY = "isFirstTime";
    /**
     * One page per tab; the offscreen limit of NUMBER_OF_TABS - 1, here 1, keeps both pages
     * created.
     */
    private static final int NUMBER_OF_TABS = 2;

    private ViewPager viewPager;
    private NewsPageAdapter newsPageAdapter;
    private Notify notify;
    /**
     * True until setUpPager first runs; restored from saved state in onCreate.
     */
    private boolean isFirstTime;

    public interface Notify {
        void setUpViewPager(ViewPager viewPager);
    }

    public static FragmentNews newInstance(List<Noticia> noticias) {
        FragmentNews fragment = new FragmentNews();
        Bundle args = new Bundle();
        // Copied into a new ArrayList because putParcelableArrayList takes an ArrayList.
        args.putParcelableArrayList(NEWS_KEY, new ArrayList<Parcelable>(noticias));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        if (getActivity() != null) {
            // A missing animation resource is logged and leaves anim null, which leads to the
            // direct setup below.
            try {
                anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            } catch (Resources.NotFoundException e) {
                Log.e(TAG, e + "", e);
            }
        }
        if (anim != null) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The listener is set for enter and exit animations alike; isFirstTime limits
                    // setup to the first end reached.
                    if (isFirstTime) {
                        setUpPager();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        } else if (enter && isFirstTime && viewPager != null) {
            // No animation to wait for.
            setUpPager();
        }
        return anim;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Notify.
        notify = (Notify) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Noticia> noticias = new ArrayList<>();
        if (getArguments() != null) {
            ArrayList<Noticia> argNews = getArguments().getParcelableArrayList(NEWS_KEY);
            if (argNews != null) {
                noticias = argNews;
            }
        }

        // A fresh fragment starts true. A restored one takes the saved value, which is false once
        // the pager was set up.
        isFirstTime = savedInstanceState == null || savedInstanceState.getBoolean(ISFIRST_TIME_KEY);

        // Child fragment manager, so the tabs belong to this fragment.
        newsPageAdapter = new NewsPageAdapter(getChildFragmentManager(), NUMBER_OF_TABS, noticias);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ISFIRST_TIME_KEY, isFirstTime);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewpager);

        // Views built after the first setup (back from the news detail) attach the adapter here.
        if (!isFirstTime) {
            viewPager.setAdapter(newsPageAdapter);
            viewPager.setOffscreenPageLimit(NUMBER_OF_TABS - 1);
            notify.setUpViewPager(viewPager);
        }
    }

    private void setUpPager() {
        // Cleared first so every later view creation takes onViewCreated's path instead.
        isFirstTime = false;
        viewPager.setAdapter(newsPageAdapter);
        viewPager.setOffscreenPageLimit(NUMBER_OF_TABS - 1);
        // The host gets the pager to link its tabs; notify was set in onAttach.
        notify.setUpViewPager(viewPager);
    }
}
