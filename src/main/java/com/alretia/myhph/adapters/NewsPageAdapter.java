/*
 * Supplies the fragments of a two-tab news pager: positions 0 and 1 each get a TabNewsFragments
 * built from the same news list, differing only in the boolean flag passed to newInstance.
 * Instantiated fragments are tracked by position in a SparseArray so callers can reach the live
 * instance through getRegisteredFragment.
 */
package com.alretia.myhph.adapters;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alretia.myhph.fragments.news.TabNewsFragments;

import java.util.List;

import tng.modelo.Noticia;

public class NewsPageAdapter extends FragmentStatePagerAdapter {

    private int mNumOfTabs;
    private List<Noticia> noticias;
    private SparseArray<Fragment> registeredFragments;

    public NewsPageAdapter(FragmentManager fm, int mNumOfTabs, List<Noticia> noticias) {
        super(fm);
        this.mNumOfTabs = mNumOfTabs;
        this.noticias = noticias;
        registeredFragments = new SparseArray<>();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment restored from saved state instead of calling
        // getItem, so the registry is filled here rather than in getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // Removing the entry keeps getRegisteredFragment from returning a fragment the pager has
        // already destroyed; for such positions it returns null.
        registeredFragments.remove(position);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return TabNewsFragments.newInstance(noticias, false);
            case 1:
                return TabNewsFragments.newInstance(noticias, true);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }

    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }
}
