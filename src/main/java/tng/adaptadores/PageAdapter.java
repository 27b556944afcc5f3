/*
 * Serves two tabs of news pages and keeps a live map of their fragments. Both tab fragments are
 * built from the same news list given to the constructor. The tab count comes from the caller
 * rather than from the list. The map of fragments is filled in `instantiateItem` and emptied in
 * `destroyItem`, so `getRegisteredFragment` reflects only pages the pager currently holds.
 */
package tng.adaptadores;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import tng.fragmentos.NewFragment;
import tng.fragmentos.ReadFragment;
import tng.modelo.Noticia;

public class PageAdapter extends FragmentStatePagerAdapter {
    /**
     * Returned unchanged by `getCount`; `getItem` builds fragments only for positions 0 and 1.
     */
    int mNumOfTabs;
    // Sparse array to keep track of registered fragments in memory
    SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
    List<Noticia> noticias;
    public PageAdapter(FragmentManager fm, int NumOfTabs, List<Noticia> noticias) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
        this.noticias = noticias;
    }
    // Register the fragment when the item is instantiated
    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The base class may return a fragment restored from saved state, so that instance is the
        // one stored.
        registeredFragments.put(position, fragment);
        return fragment;
    }

    // Unregister when the item is inactive
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before calling super so a lookup never returns a fragment whose page is being
        // destroyed.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    // Returns the fragment for the position (if instantiated)
    public Fragment getRegisteredFragment(int position) {
        return registeredFragments.get(position);
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        // Position 0 builds a `NewFragment` and position 1 builds a `ReadFragment`. Both receive
        // the same list.
        switch (position) {
            case 0:
                return NewFragment.nuevaInstancia(noticias);
            case 1:
                return ReadFragment.nuevaInstancia(noticias);
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
