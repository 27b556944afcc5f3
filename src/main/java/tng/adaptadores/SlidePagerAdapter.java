/*
 * Feeds a pager with either five tutorial slides or a long repeating run of two selector pages. In
 * selector mode the count is inflated so the user can swipe far in both directions. Each position
 * is folded back onto one of the two pages with a modulo. `FIRST_PAGE` gives a starting point in
 * the middle of that run.
 */
package tng.adaptadores;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import tng.fragmentos.SelectorFragment;
import tng.fragmentos.TutorialFragment;

public class SlidePagerAdapter extends FragmentStatePagerAdapter {
    private static final int NUM_PAGES = 5; // 5 slides
    private static final int SELECTOR_PAGES = 2;
    /**
     * Equals 1000, so selector mode reports 2 × 1000 = 2000 pages.
     */
    private int LOOPS = NUM_PAGES * 200;
    /**
     * Works out to 2 × 1000 / 2 = 1000, the midpoint of 2000. Since 1000 % 2 = 0, starting there
     * shows selector page 0 with about 1000 pages available on each side.
     */
    public int FIRST_PAGE = SELECTOR_PAGES * LOOPS / 2;
    private boolean selector = false;


    public SlidePagerAdapter(FragmentManager fm, boolean isSelector) {
        super(fm);
        selector = isSelector;
    }

    @Override
    public Fragment getItem(int position) {
        if (selector) {
            // The modulo repeats pages 0 and 1 across the whole range, e.g. position 1001 gives
            // 1001 % 2 = 1.
            return SelectorFragment.create(position % SELECTOR_PAGES);
        } else {
            return TutorialFragment.create(position);
        }

    }

    @Override
    public int getCount() {
        if (selector) {
            return SELECTOR_PAGES * LOOPS;
        } else {
            return NUM_PAGES;
        }
    }
}
